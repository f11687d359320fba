/* Stand-in server area: the course player's study records and video files. */
package stub;

public final class PlayerMethods {
    private PlayerMethods() {}

    static void register() {
    }
}
