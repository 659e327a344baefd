package mall.server;

import static org.junit.Assert.assertTrue;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * Tests' use of the mall stand-in server: one per test, with the app pointed at it.
 */
public final class TestServer {

    public static MallServer start() throws IOException {
        MallServer server = new MallServer(0).start();
        System.setProperty("mingo.server", server.url());
        return server;
    }

    public static void stop(MallServer server) {
        server.stop();
        System.clearProperty("mingo.server");
    }

    /**
     * Idles the main looper, where the answers arrive, until done holds (at most about 10 s).
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }
}
