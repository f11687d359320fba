/* Stand-in server area: e-books. */
package stub;

public final class BookMethods {
    private BookMethods() {}

    static void register() {
    }
}
