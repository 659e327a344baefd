/*
 * Tests of the request layer that run against the local mall server. The requests name public
 * URLs, while the mingo.server property set by TestServer decides where they go.
 * CommonModel.submit delivers typed ResponseData, or an ERR, to a ResponseCallback; HttpUtils
 * calls an HttpCallback's hooks in a fixed order. The tests cover typed GET and multipart POST,
 * that order, dropping the older of two requests with the same tag, and the error given when
 * nothing listens.
 */
package network;

import static mall.server.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.model.CommonModel;
import com.lzy.okgo.model.Response;
import com.tordenex.mingo.app.MyApp;
import com.tordenex.mingo.bean.base.ResponseData;
import com.tordenex.mingo.tools.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.data.HttpUtils;
import callback.HttpCallback;
import callback.ResponseCallback;
import mall.server.MallServer;
import mall.server.TestServer;
import model.ApiResponse;

@RunWith(RobolectricTestRunner.class)
public class RequestLayerTest {
    private static final String CONFIG = "https://pc.mall.example/api/common/getConfig";
    private MallServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // The upload below needs a signed-in user, so every test starts with token-1 stored.
        UserManager.saveToken("token-1");
    }

    @After
    public void tearDown() {
        TestServer.stop(server);
    }


    private static CommonModel model(CommonModel.Method method, String url) {
        CommonModel model = new CommonModel();
        model.setMethod(method);
        model.setUrl(url);
        return model;
    }

    /**
     * Puts either the content or the ERR into one list, so await can count either outcome; the
     * test tells them apart by type.
     */
    private static ResponseCallback<ResponseData<HashMap<String, Object>>> into(List<Object> answers) {
        return new ResponseCallback<ResponseData<HashMap<String, Object>>>() {
            @Override
            public void onSuccess(ResponseData<HashMap<String, Object>> data) {
                answers.add(data.getContent());
            }

            @Override
            public void onError(ERR err) {
                answers.add(err);
            }
        };
    }

    @Test
    public void commonModelGetAndPostComeBackTyped() throws Exception {
        List<Object> config = new ArrayList<>();
        model(CommonModel.Method.GET, CONFIG).submit(into(config));
        await(() -> config.size() == 1);
        // The content is an untyped map, so the value is read through a cast.
        assertEquals("400-800-1234", ((HashMap<?, ?>) config.get(0)).get("service_phone"));

        // Multipart upload: only signed-in users (the token header) may upload.
        File file = File.createTempFile("licence", ".png");
        // A three-byte temp file; only its name is checked once it comes back.
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        CommonModel upload = model(CommonModel.Method.POST, "https://pc.mall.example/api/common/uploadPicture");
        upload.put("image[]", file);
        upload.put("type", 4);
        List<ResponseData<List<String>>> urls = new ArrayList<>();
        // onError adds nothing, so a failed upload makes the await below fail after about 10 s
        // instead of passing.
        upload.submit(new ResponseCallback<ResponseData<List<String>>>() {
            @Override
            public void onSuccess(ResponseData<List<String>> data) {
                urls.add(data);
            }

            @Override
            public void onError(ERR err) {
            }
        });
        await(() -> urls.size() == 1);
        assertEquals(200, urls.get(0).getCode());
        // The returned URL ends with the temp file's name.
        assertTrue(urls.get(0).getContent().get(0).endsWith("/" + file.getName()));
    }

    @Test
    public void httpUtilsAnswersResponseThenSuccessThenFinish() throws Exception {
        List<String> events = new ArrayList<>();
        HttpUtils.get(CONFIG, new HttpCallback<ApiResponse<HashMap<String, Object>>>(MyApp.getInstance()) {
            @Override
            public void onResponse(Response<ApiResponse<HashMap<String, Object>>> response) {
                events.add("response");
            }

            @Override
            public void onSuccess(Response<ApiResponse<HashMap<String, Object>>> response) {
                // Encodes the code and one content value into the event, e.g. "success 200 800",
                // so the order check below also checks the values.
                events.add("success " + response.body().code + " " + response.body().content.get("min_order_amount"));
            }

            @Override
            public void onFinish() {
                events.add("finish");
            }
        });
        await(() -> events.contains("finish"));
        // Exact list equality: any extra, missing or reordered callback fails the test.
        assertEquals(Arrays.asList("response", "success 200 800", "finish"), events);
    }

    @Test
    public void olderRequestWithSameTagIsDropped() throws Exception {
        List<Object> older = new ArrayList<>(), newer = new ArrayList<>();
        CommonModel first = model(CommonModel.Method.GET, CONFIG);
        // Both requests get the same tag and the same second argument, so only the submit order
        // tells them apart.
        first.setTag("config", 200L);
        first.submit(into(older));
        CommonModel second = model(CommonModel.Method.GET, CONFIG);
        second.setTag("config", 200L);
        second.submit(into(newer));
        await(() -> newer.size() == 1);
        // The sleep gives the older request time to finish, and the looper is idled again so its
        // callback would run if it were delivered.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertTrue(older.isEmpty());
    }

    @Test
    public void unreachableServerGivesNetError() throws Exception {
        // Binds a free port and closes it at once, so nothing listens there when the request is
        // made; tearDown clears the property afterwards.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("mingo.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
        List<Object> answers = new ArrayList<>();
        model(CommonModel.Method.GET, CONFIG).submit(into(answers));
        await(() -> answers.size() == 1);
        // assertSame because ERR_NET is expected as that very constant, not as an equal copy.
        assertSame(ERR.ERR_NET, answers.get(0));
    }
}
