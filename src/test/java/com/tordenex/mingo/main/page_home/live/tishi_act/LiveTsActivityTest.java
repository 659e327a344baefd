/*
 * Tests the live feedback list, LiveTsActivity, and the feedback form, TsDelActivity, against the
 * test mall server. The token saved before each activity is built decides which feedback the
 * server lists: token-ts has three stored rows, token-none and token-new start empty, and
 * token-many gets 34 rows created in the test itself. Rows are read straight from the list
 * adapter. settle advances the main looper's clock so the refresh layout's animated pull and
 * load-more can finish. The last test follows the whole path from the list to the form and its
 * popup, then back to the list.
 */
package com.tordenex.mingo.main.page_home.live.tishi_act;

import static mall.server.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.enjoy.xbase.qk.bean.ERR;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.tordenex.mingo.R;
import com.tordenex.mingo.base.xxbase.XXPopup;
import com.tordenex.mingo.bean.live_bean.LiveTsBean;
import com.tordenex.mingo.tools.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.request.MallApiRequests;
import callback.ResponseCallback;

import mall.server.MallServer;
import mall.server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class LiveTsActivityTest {
    private MallServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        TestServer.stop(server);
    }


    @SuppressWarnings("unchecked")
    private static List<LiveTsBean> rows(LiveTsActivity activity) {
        LiveTsListView list = activity.findViewById(R.id.ts_list_view);
        return list.getAdapter().getData();
    }

    @Test
    public void listShowsStoredFeedbackNewestFirstAndEmptyViewWhenNone() throws Exception {
        UserManager.saveToken("token-ts");
        LiveTsActivity activity = Robolectric.buildActivity(LiveTsActivity.class, new Intent()).setup().get();
        // Rows arrive newest first: the last stored remark is at index 0 and the first at index 2.
        await(() -> rows(activity).size() == 3);
        assertEquals("红包雨时间可以再长一点", rows(activity).get(0).remark);
        assertEquals("希望直播间能回放商品讲解", rows(activity).get(2).remark);
        // The empty view is added only when there are no rows, so its lookup returns null here.
        assertNull(activity.findViewById(R.id.ts_empty));

        RecyclerView recycler = activity.findViewById(R.id.base_list_re);
        // The recycler is measured and laid out at a fixed size so its child views exist; child 1
        // is then the second row, a complaint.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 800);
        View second = recycler.getChildAt(1);
        assertEquals("投诉", ((TextView) second.findViewById(R.id.ts_item_type)).getText().toString());
        assertEquals("下单后优惠券没有抵扣", ((TextView) second.findViewById(R.id.ts_item_content)).getText().toString());

        UserManager.saveToken("token-none");
        LiveTsActivity empty = Robolectric.buildActivity(LiveTsActivity.class, new Intent()).setup().get();
        // With no stored feedback the empty view appears and the adapter stays empty.
        await(() -> empty.findViewById(R.id.ts_empty) != null);
        assertTrue(empty.findViewById(R.id.ts_empty).isShown());
        assertEquals(0, rows(empty).size());
    }

    @Test
    public void pagesLoadAgainAfterLoadMoreAndPull() throws Exception {
        UserManager.saveToken("token-many");
        int[] created = {0};
        // Creates 34 suggestions of type 2 for this token and counts the successes, so the list
        // has more than one page to load.
        for (int i = 1; i <= 34; i++) {
            MallApiRequests.createLive(2, "建议" + i).submit(new ResponseCallback<Object>() {
                @Override
                public void onError(ERR err) {
                }

                @Override
                public void onSuccess(Object data) {
                    created[0]++;
                }
            });
        }
        await(() -> created[0] == 34);
        LiveTsActivity activity = Robolectric.buildActivity(LiveTsActivity.class, new Intent()).setup().get();
        // The first load shows 30 rows, one page.
        await(() -> rows(activity).size() == 30);
        SmartRefreshLayout refresh = activity.findViewById(R.id.base_list_refresh);

        // Load-more adds the remaining 4 rows (34). Pulling to refresh goes back to the first 30,
        // and a second load-more reaches 34 again, so paging restarts after a refresh.
        assertTrue(refresh.autoLoadMore());
        settle(() -> rows(activity).size() == 34 && refresh.getState() == RefreshState.None);
        assertTrue(refresh.autoRefresh());
        settle(() -> rows(activity).size() == 30 && refresh.getState() == RefreshState.None);
        assertTrue(refresh.autoLoadMore());
        settle(() -> rows(activity).size() == 34 && refresh.getState() == RefreshState.None);
    }

    // the refresh layout's pull and load-more animate: move the clock on until done holds
    private static void settle(BooleanSupplier done) throws InterruptedException {
        // Each round moves the looper clock 50 ms and sleeps 10 ms for network callbacks. That
        // gives at most 10 s of virtual time over 200 rounds, and the final assert fails the test
        // when done never holds.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void emptyTextIsRefusedWithToast() throws Exception {
        UserManager.saveToken("token-ts");
        TsDelActivity activity = Robolectric.buildActivity(TsDelActivity.class, new Intent()).setup().get();
        // Submitting with no text only shows the toast asking for content.
        activity.findViewById(R.id.ts_ok).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        // Waits and idles so a dialog posted late would show up; none appears and the form stays
        // open.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void complaintIsStoredWithTypeOneAndListedOnReturn() throws Exception {
        UserManager.saveToken("token-new");
        ActivityController<LiveTsActivity> list = Robolectric.buildActivity(LiveTsActivity.class, new Intent()).setup();
        // token-new starts with no feedback, so the empty view must appear before the form is
        // opened.
        await(() -> list.get().findViewById(R.id.ts_empty) != null);

        list.get().findViewById(R.id.txt_right).performClick();
        Intent next = Shadows.shadowOf(list.get()).getNextStartedActivity();
        assertEquals(TsDelActivity.class.getName(), next.getComponent().getClassName());
        // Pausing the list lets the resume below reload it, the way returning from the form does.
        list.pause();
        TsDelActivity del = Robolectric.buildActivity(TsDelActivity.class, next).setup().get();
        ((RadioGroup) del.findViewById(R.id.ts_redio)).check(R.id.ts_redio_but2);
        ((EditText) del.findViewById(R.id.ts_edt)).setText("主播讲解太快");
        del.findViewById(R.id.ts_ok).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof XXPopup);

        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("反馈发送成功", ((TextView) popup.findViewById(R.id.pop_xx_msg)).getText().toString());
        // The form stays open while the success popup is shown and finishes only once its OK is
        // tapped.
        assertTrue(!del.isFinishing());
        popup.findViewById(R.id.pop_xx_ok).performClick();
        assertTrue(del.isFinishing());

        list.resume();
        // On resume the list holds the new complaint with its type and text, and the empty view is
        // gone.
        await(() -> rows(list.get()).size() == 1);
        assertEquals(1, rows(list.get()).get(0).type);
        assertEquals("主播讲解太快", rows(list.get()).get(0).remark);
        assertNull(list.get().findViewById(R.id.ts_empty));
    }
}
