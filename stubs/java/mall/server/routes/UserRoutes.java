// Endpoints of the mall stand-in server for one area (see MallServer for how to add one).
package mall.server.routes;

import mall.server.MallServer;

public class UserRoutes {
    public static void register(MallServer s) {
    }
}
