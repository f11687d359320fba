/* Stand-in server area: home page, settings and the update file. */
package stub;

public final class HomeMethods {
    private HomeMethods() {}

    static void register() {
    }
}
