/*
 * STAND-IN (portal): the calls of issue 4's screens.
 */
package portal;

class ArticleRoutes {
    static void register(Portal portal) {
    }
}
