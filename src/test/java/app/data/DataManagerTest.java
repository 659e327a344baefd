/*
 * Robolectric tests that run DataManager against a local mall server started for each test,
 * watching both the per-call listeners and the global StatusReporter. Results come back through
 * the main looper, so tests either poll with await or drain the looper with settle. The asserts
 * expect 17 once a user is stored, a result code (18, or 20 for an uploaded picture) followed by
 * 19, and one unread request at a time.
 */
package app.data;

import static mall.server.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lzy.okgo.model.HttpParams;
import com.tordenex.mingo.bean.invo_bean.InvoBean;
import com.tordenex.mingo.tools.UserManager;
import com.tordenex.mingo.tools.ViewChangeListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import event.StatusReporter;
import mall.server.MallServer;
import mall.server.TestServer;
import message.UnreadInfo;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {
    private MallServer server;
    private final List<Object[]> reported = new ArrayList<>();
    /**
     * Records every status posted during a test as a pair of code and data array.
     */
    private final ViewChangeListener reporter = (type, data) -> reported.add(new Object[]{type, data});

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // Registered for each test and removed in tearDown so one test's reports do not reach the
        // next.
        StatusReporter.register(reporter);
    }

    @After
    public void tearDown() {
        StatusReporter.unregister(reporter);
        TestServer.stop(server);
    }


    /**
     * Runs the main looper 30 times with 10 ms pauses, about 300 ms, giving background requests
     * time to post back; used where a test must show that nothing more arrives, which await
     * cannot.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    private long count(int code) {
        // Counts the reports with one code; r[0] holds the boxed int from the reporter lambda.
        return reported.stream().filter(r -> (int) r[0] == code).count();
    }

    @Test
    public void refreshHomePageSkipsWithoutTokenAndStoresUserWithOne() throws Exception {
        DataManager manager = DataManager.getInstance();
        List<Integer> finished = new ArrayList<>();
        manager.setOnViewChangeListener((type, data) -> finished.add(type));

        // Without a token refreshHomePage returns the manager itself and, after settling, has
        // neither called the listener nor stored a user.
        assertSame(manager, manager.refreshHomePage());
        settle();
        assertTrue(finished.isEmpty());
        assertNull(UserManager.getUser());

        UserManager.saveToken("token-1");
        manager.refreshHomePage();
        // Code 17 arrives once the user is stored; the expected fields come from the test server's
        // data.
        await(() -> finished.contains(17));
        assertEquals("康宁大药房", UserManager.getUser().user_info.username);
        assertEquals("KN2024", UserManager.getUser().contact_info.invitation_code);
    }

    @Test
    public void getInvoHttpReportsDataThenEnd() throws Exception {
        UserManager.saveToken("token-1");
        List<Object[]> results = new ArrayList<>();
        DataManager.getInstance().getInvoHttp((code, data) -> results.add(new Object[]{code, data}));
        // Three reports are expected: one 18 carrying the invoice, then two 19.
        await(() -> results.size() == 3);

        assertEquals(Arrays.asList(18, 19, 19), Arrays.asList(results.get(0)[0], results.get(1)[0], results.get(2)[0]));
        // The second element is the varargs array, so the bean is its first entry.
        InvoBean invo = (InvoBean) ((Object[]) results.get(0)[1])[0];
        assertEquals("康宁大药房有限公司", invo.invoice_title);
        assertEquals("91330100MA2XXXXX1K", invo.tax_number);
    }

    @Test
    public void uploadPictureReportsTheStoredUrl() throws Exception {
        UserManager.saveToken("token-1");
        File file = File.createTempFile("invoice", ".png");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        HttpParams params = new HttpParams();
        // The file and the type go into the same params as separate fields.
        params.put("image[]", file);
        params.put("type", 4);
        List<Object[]> results = new ArrayList<>();
        DataManager.getInstance().uploadPicture(params, (code, data) -> results.add(new Object[]{code, data}));
        await(() -> results.size() == 3);

        assertEquals(20, results.get(0)[0]);
        String url = (String) ((Object[]) results.get(0)[1])[0];
        // The URL must lie under the server's upload path and end in the temp file's name; the URL
        // itself is the failure message.
        assertTrue(url, url.startsWith("https://img.mall.example/upload/") && url.endsWith("/" + file.getName()));
        assertEquals(19, results.get(1)[0]);
        // The same URL must also have gone out globally through StatusReporter with code 20.
        Object[] posted = reported.stream().filter(r -> (int) r[0] == 20).findFirst().get();
        assertEquals(url, ((Object[]) posted[1])[0]);
    }

    @Test
    public void checkUnreadMessagesSendsNoSecondRequestWhileOneRuns() throws Exception {
        UserManager.saveToken("token-1");
        DataManager manager = DataManager.getInstance();
        manager.checkUnreadMessages();
        // Second call while the first is still running; the asserts below require that it sends
        // nothing.
        manager.checkUnreadMessages();
        await(() -> count(19) == 1);
        // Gives a possible second request time to report before counting again.
        settle();
        assertEquals(1, count(19));
        assertEquals(1, count(18));
        // The first global report's data must begin with an UnreadInfo.
        assertTrue(((Object[]) reported.get(0)[1])[0] instanceof UnreadInfo);

        // Once the first has finished, the next check goes out again.
        manager.checkUnreadMessages();
        // The count reaches 2 only if a new request goes out, showing that the running-request
        // guard was released.
        await(() -> count(19) == 2);
    }
}
