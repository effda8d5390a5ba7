/*
 * STAND-IN (portal): the calls of issue 8's screens.
 */
package portal;

class AccountRoutes {
    static void register(Portal portal) {
    }
}
