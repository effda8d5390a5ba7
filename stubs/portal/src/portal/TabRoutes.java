/*
 * STAND-IN (portal): the calls of issue 9's screens.
 */
package portal;

class TabRoutes {
    static void register(Portal portal) {
    }
}
