/*
 * STAND-IN (portal): the calls of issue 7's screens.
 */
package portal;

class LifeRoutes {
    static void register(Portal portal) {
    }
}
