/*
 * Robolectric tests that build requests with MallApiRequests, submit them to a local MallServer,
 * and inspect what the server received. setUp starts the server and saves a token before each
 * test. record installs a route that stores each Req and answers an empty success. The shared
 * callback `into` appends the outcome to answers, so each test first waits for one answer and then
 * reads received.get(0) for the method, params and file parts.
 */
package app.request;

import static mall.server.TestServer.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.enjoy.xbase.qk.bean.ERR;
import com.tordenex.mingo.bean.base.ResponseData;
import com.tordenex.mingo.bean.cart_bean.CartGoods;
import com.tordenex.mingo.tools.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import callback.ResponseCallback;
import mall.server.MallServer;
import mall.server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class MallApiRequestsTest {
    private MallServer server;
    /**
     * Requests the recorded routes got, in arrival order; each test sends one and reads index 0.
     */
    private final List<MallServer.Req> received = new ArrayList<>();
    /**
     * Holds a ResponseData on success or an ERR on failure; its size is the only sign the tests
     * use that a call has finished.
     */
    private final List<Object> answers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        UserManager.saveToken("token-1");
    }

    @After
    public void tearDown() {
        TestServer.stop(server);
    }

    /** Records what the stand-in server receives on the path. */
    private void record(String path) {
        server.route(path, req -> {
            received.add(req);
            // An empty success answer lets the call complete, so the await on answers can end.
            return MallServer.ok(null);
        });
    }

    /**
     * Success and error both land in answers, so a failed call still ends the wait and the test
     * then fails on its request assertions.
     */
    private final ResponseCallback<ResponseData<Object>> into = new ResponseCallback<ResponseData<Object>>() {
        @Override
        public void onSuccess(ResponseData<Object> data) {
            answers.add(data);
        }

        @Override
        public void onError(ERR err) {
            answers.add(err);
        }
    };


    @Test
    public void updateCartGoodsSendsItsFieldsAsJson() throws Exception {
        record("/api/goods/cart/updateGoodsCart");
        CartGoods goods = new CartGoods();
        goods.id = 15;
        goods.basketType = 2;
        goods.group_purchase_sale_id = 7;
        // 3.5 is expected back as "number", and basketType 2 is expected in both "type" and
        // "oldBasketType".
        MallApiRequests.updateCartGoods(goods, 3.5).submit(into);
        await(() -> answers.size() == 1);

        MallServer.Req req = received.get(0);
        assertEquals("POST", req.method);
        // JSON keeps the value types: numbers arrive as numbers, not as form strings.
        assertEquals(15, req.params.get("goodsId"));
        assertEquals(2, req.params.get("type"));
        assertEquals(2, req.params.get("oldBasketType"));
        assertEquals(7, req.params.get("group_purchase_sale_id"));
        assertEquals(3.5, req.params.getDoubleValue("number"), 0);
        // A JSON body carries no file parts.
        assertTrue(req.files.isEmpty());
    }

    @Test
    public void uploadPictureSendsTheFileAsMultipart() throws Exception {
        record("/api/common/uploadPicture");
        File file = File.createTempFile("licence", ".jpg");
        // Three known bytes so the uploaded part can be compared byte for byte below.
        Files.write(file.toPath(), new byte[]{7, 8, 9});
        MallApiRequests.uploadPicture(file).submit(into);
        await(() -> answers.size() == 1);

        MallServer.Req req = received.get(0);
        assertEquals("POST", req.method);
        assertEquals(1, req.files.size());
        assertEquals("image[]", req.files.get(0).field);
        assertEquals(file.getName(), req.files.get(0).filename);
        assertArrayEquals(new byte[]{7, 8, 9}, req.files.get(0).bytes);
        // Multipart form fields arrive as strings, so "type" is compared as "4", unlike the
        // numbers in the JSON test above.
        assertEquals("4", req.params.get("type"));
    }
}
