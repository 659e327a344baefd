/*
 * Tests the qualification upload screen, QualAddActivity, against a test mall server whose
 * getUserQualification answer can be changed per test through dropped: it can be left as is, given
 * userType 0, or stripped of its authentication. Helpers drive the screen: cells lays the item
 * list out and returns one row's picture cells. pick taps a row's first cell, answers the picker
 * with a registered content uri and waits for the upload. submit taps submit and confirms the
 * dialog. The token picks the stored state: token-refused has a refused application, token-new has
 * none.
 */
package com.tordenex.mingo.main.page_min.qual;

import static mall.server.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.CommonTabLayout;
import com.tordenex.mingo.R;
import com.tordenex.mingo.app.MyApp;
import com.tordenex.mingo.bean.min_bean.qual.QualItemBean;
import com.tordenex.mingo.tools.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import baseadapter.BaseAdapter2;
import mall.server.MallServer;
import mall.server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class QualAddActivityTest {
    private MallServer server;
    // what the qualification answer leaves out: nothing, the user type (sent as 0), or the whole authentication
    private static volatile String dropped;

    @Before
    public void setUp() throws Exception {
        // Reset so neither rewrite of the qualification answer applies unless a test sets it.
        dropped = "";
        server = new MallServer(0) {
            @Override
            public void route(String path, Handler handler) {
                // Only the qualification path is wrapped; its JSON answer is edited in place and
                // returned.
                super.route(path, !path.endsWith("/getUserQualification") ? handler : req -> {
                    JSONObject answer = (JSONObject) handler.handle(req);
                    JSONObject content = answer.getJSONObject("content");
                    // The authentication block is kept and its userType set to 0.
                    if (dropped.equals("userType")) content.getJSONObject("authentication").put("userType", 0);
                    if (dropped.equals("authentication")) content.remove("authentication");
                    return answer;
                });
            }
        }.start();
        System.setProperty("mingo.server", server.url());
    }

    @After
    public void tearDown() {
        TestServer.stop(server);
    }


    private static QualAddActivity open(Intent intent) {
        return Robolectric.buildActivity(QualAddActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static List<QualItemBean> rows(Activity activity, int id) {
        return ((BaseAdapter2<QualItemBean, ?>) ((RecyclerView) activity.findViewById(id)).getAdapter()).getData();
    }

    /** The picture cells of row `row` in the user type's list (laid out first). */
    private static ViewGroup cells(Activity activity, int row) {
        RecyclerView list = activity.findViewById(R.id.qual_item_re);
        // Exact width with unspecified height lays every row out, so child index row matches
        // adapter position row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.getChildAt(row).findViewById(R.id.qual_row_pics);
    }

    /** Taps the row's first cell, answers the picker with a picture and waits for its upload. */
    private static void pick(Activity activity, int row) throws InterruptedException {
        cells(activity, row).getChildAt(0).performClick();
        // The cell tap must have started a picker for a result; that request is taken here to be
        // answered.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        Uri uri = Uri.parse("content://media/external/images/" + row);
        // The content resolver can now open this uri and read its three bytes as the picked
        // picture.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // The upload is done when the row's first picture url carries the upload server's prefix
        // in place of the local uri.
        await(() -> rows(activity, R.id.qual_item_re).get(row).qualifyPicture.get(0).url.startsWith("https://img.mall.example/upload/"));
    }

    private static void submit(Activity activity) {
        activity.findViewById(R.id.qual_btn_submit).performClick();
        // Assumes the confirmation is the latest dialog; its OK button sends the submission.
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_xx_ok).performClick();
    }

    @Test
    public void showsStoredStatusReadOnlyUntilEdit() throws Exception {
        UserManager.saveToken("token-refused");
        QualAddActivity activity = open(new Intent(MyApp.getContext(), QualAddActivity.class));
        // A refused application loads with the refused status text.
        await(() -> text(activity, R.id.qual_status_text).equals("审核未通过"));

        // Refusal and the licence about to expire are listed; editing waits for the edit button.
        TextView refuse = activity.findViewById(R.id.qual_msglist_layout).findViewById(R.id.qua_name);
        assertEquals("1.营业执照照片不清晰", refuse.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.qual_msglist_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.qual_btn_submit).getVisibility());
        assertEquals("重新上传", text(activity, R.id.qual_btn_edit));

        // The stored 诊所 pictures and the 委托办理 materials are shown.
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_apply_2)).isChecked());
        assertEquals("委托书", rows(activity, R.id.qual_user_re).get(0).qualifyTypeName);
        assertEquals("https://img.mall.example/qual/21.jpg", rows(activity, R.id.qual_item_re).get(0).qualifyPicture.get(0).url);
        // While read-only, tapping a picture cell starts no picker.
        cells(activity, 1).getChildAt(0).performClick();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // The edit button shows submit and makes the cells open the picker.
        activity.findViewById(R.id.qual_btn_edit).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.qual_btn_submit).getVisibility());
        cells(activity, 1).getChildAt(0).performClick();
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void submitNeedsEveryRequiredPictureThenReloadsUnderReview() throws Exception {
        UserManager.saveToken("token-new");
        QualAddActivity activity = open(new Intent(MyApp.getContext(), QualAddActivity.class));
        await(() -> text(activity, R.id.qual_status_text).equals("未上传资质"));
        assertEquals("上传资质", text(activity, R.id.qual_btn_submit));

        // 药店: 营业执照 and 药品经营许可证 are required, GSP证书 is not.
        pick(activity, 0);
        submit(activity);
        assertEquals("请完善药品经营许可证信息", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        pick(activity, 1);
        String licence = rows(activity, R.id.qual_item_re).get(1).qualifyPicture.get(0).url;
        // Clears the picker starts so the next started activity below is the reopened screen.
        shadowOf(activity).clearNextStartedActivities();
        submit(activity);
        await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // On success the screen starts a fresh QualAddActivity and finishes itself.
        Intent reopen = shadowOf(activity).getNextStartedActivity();
        assertEquals(QualAddActivity.class.getName(), reopen.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        QualAddActivity next = open(reopen);
        // The reopened screen shows the under-review status, hides submit and keeps the uploaded
        // licence url in row 1.
        await(() -> text(next, R.id.qual_status_text).equals("审核中"));
        assertEquals(View.GONE, next.findViewById(R.id.qual_btn_submit).getVisibility());
        assertEquals(licence, rows(next, R.id.qual_item_re).get(1).qualifyPicture.get(0).url);
    }

    @Test
    public void withoutUserTypeTheFirstTabsItemsAreShown() throws Exception {
        UserManager.saveToken("token-new");
        dropped = "userType";
        QualAddActivity first = open(new Intent(MyApp.getContext(), QualAddActivity.class));
        await(() -> text(first, R.id.qual_status_text).equals("未上传资质"));
        // A userType of 0 falls back to tab 0, whose items are 11, 12 and 13.
        assertEquals(0, ((CommonTabLayout) first.findViewById(R.id.qual_common_tab)).getCurrentTab());
        assertEquals(List.of(11, 12, 13), typeIds(rows(first, R.id.qual_item_re)));

        // No authentication at all: the 药店 tab and its items, the type that is submitted.
        dropped = "authentication";
        QualAddActivity again = open(new Intent(MyApp.getContext(), QualAddActivity.class));
        // With no authentication the status text is not used; the wait is for the loading view to
        // hide.
        await(() -> !again.getLoadingView().isShown());
        assertEquals(List.of(11, 12, 13), typeIds(rows(again, R.id.qual_item_re)));
    }

    private static List<Integer> typeIds(List<QualItemBean> rows) {
        // Maps the rows to their qualifyTypeId in order, so comparisons also check the item order.
        List<Integer> ids = new ArrayList<>();
        for (QualItemBean row : rows) ids.add(row.qualifyTypeId);
        return ids;
    }
}
