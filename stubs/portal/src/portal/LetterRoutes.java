/*
 * STAND-IN (portal): the calls of issue 6's screens.
 */
package portal;

class LetterRoutes {
    static void register(Portal portal) {
    }
}
