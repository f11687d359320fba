/* Stand-in server area: registration, passwords, feedback and rankings. */
package stub;

public final class RegisterMethods {
    private RegisterMethods() {}

    static void register() {
    }
}
