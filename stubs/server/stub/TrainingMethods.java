/* Stand-in server area: training classes and the class message board. */
package stub;

public final class TrainingMethods {
    private TrainingMethods() {}

    static void register() {
    }
}
