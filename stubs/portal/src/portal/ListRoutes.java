/*
 * STAND-IN (portal): the calls of issue 5's screens.
 */
package portal;

class ListRoutes {
    static void register(Portal portal) {
    }
}
