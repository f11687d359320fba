/* Stand-in server area: news, notices and web pages. */
package stub;

public final class NewsMethods {
    private NewsMethods() {}

    static void register() {
    }
}
