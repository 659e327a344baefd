// Endpoints of the mall stand-in server for one area (see MallServer for how to add one).
package mall.server.routes;

import mall.server.MallServer;

public class FeedbackRoutes {
    public static void register(MallServer s) {
    }
}
