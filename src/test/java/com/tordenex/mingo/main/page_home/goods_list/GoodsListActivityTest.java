/*
 * Robolectric tests of GoodsListActivity's paged goods list: the first page and load more, sort
 * toggling, a search result, the filter drawer, add to cart, banner ordering, and refresh after a
 * null query. setUp subclasses MallServer and wraps three routes. search/onCondition records its
 * params in SEARCHES, so tests check what was sent through lastSearch. goodsInfo/list counts down
 * goodsAnswered after answering, and ad/byPage waits on that latch when it is set. start opens the
 * list through GoodsListActivity.start from a GuideActivity and waits for the first rows. The
 * local await and settle step the main looper, because these tests wait on the looper clock.
 */
package com.tordenex.mingo.main.page_home.goods_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.tordenex.mingo.R;
import com.tordenex.mingo.bean.common.GoodsWords;
import com.tordenex.mingo.bean.goods.Goods;
import com.tordenex.mingo.main.page_afront.start.GuideActivity;
import com.tordenex.mingo.main.page_home.goods_list.view.GoodsAutoListView;
import com.tordenex.mingo.module.hunt_list.HuntNewActivity;
import com.tordenex.mingo.tools.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import mall.server.MallServer;
import mall.server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class GoodsListActivityTest {
    // params of every search/onCondition request the server answered
    private static final List<JSONObject> SEARCHES = Collections.synchronizedList(new ArrayList<>());
    // when set, the list's banner is answered only after the goods details
    private static volatile CountDownLatch goodsAnswered;
    private MallServer server;

    @Before
    public void setUp() throws Exception {
        // Both fields are static, so they are reset before each test; a latch left over from
        // another test would hold up the banner request.
        SEARCHES.clear();
        goodsAnswered = null;
        server = new MallServer(0) {
            @Override
            public void route(String path, Handler handler) {
                // Only these three paths are wrapped; every other route is registered with its
                // handler unchanged.
                super.route(path, path.endsWith("/search/onCondition") ? req -> {
                    // Params are stored before the handler runs, so a search is recorded even if
                    // handling it fails.
                    SEARCHES.add(req.params);
                    return handler.handle(req);
                } : path.endsWith("/goodsInfo/list") ? req -> {
                    // The latch counts down only after the goods answer is built.
                    Object answer = handler.handle(req);
                    if (goodsAnswered != null) goodsAnswered.countDown();
                    return answer;
                } : path.endsWith("/ad/byPage") ? req -> {
                    // With a latch set, the banner waits up to 5 s for the goods answer and then
                    // 300 ms more, so it arrives after the list; if the wait times out, or no
                    // latch is set, it answers without that delay.
                    if (goodsAnswered != null && goodsAnswered.await(5, TimeUnit.SECONDS)) Thread.sleep(300);
                    return handler.handle(req);
                } : handler);
            }
        }.start();
        System.setProperty("mingo.server", server.url());
    }

    @After
    public void tearDown() {
        TestServer.stop(server);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 50 ms looper time plus 10 ms real sleep, which gives the server
        // threads real time to answer; the final assert fails the test if the condition never
        // held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    // Robolectric draws no frames: run the drawer's slide (computeScroll) until it settles
    private static void settle(DrawerLayout drawer, boolean open) {
        // Up to 100 steps of 20 ms, each calling computeScroll to move the slide forward; the
        // assert fails if the drawer never reaches the wanted state.
        for (int i = 0; i < 100 && drawer.isDrawerOpen(Gravity.RIGHT) != open; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        assertEquals(open, drawer.isDrawerOpen(Gravity.RIGHT));
    }

    private static GoodsListActivity start(GoodsWords words) throws InterruptedException {
        // GoodsListActivity.start needs a calling activity. The intent it starts is taken from the
        // caller's shadow and built here, so the list gets exactly the extras that start put in.
        GuideActivity caller = Robolectric.buildActivity(GuideActivity.class).setup().get();
        GoodsListActivity.start(caller, "感冒药", words);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        GoodsListActivity activity = Robolectric.buildActivity(GoodsListActivity.class, intent).setup().get();
        await(() -> rows(activity).size() > 0);
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static List<Goods> rows(GoodsListActivity activity) {
        // Tests compare this list by identity (!=) to detect a reload that replaced it.
        return ((GoodsAutoListView) activity.findViewById(R.id.goods_list_view)).getAdapter().getData();
    }

    private static JSONObject lastSearch() {
        // Latest recorded search; it throws if no search has been sent yet.
        return SEARCHES.get(SEARCHES.size() - 1);
    }

    @Test
    public void loadsFirstPageForQueryThenNextOnLoadMore() throws Exception {
        GoodsWords words = new GoodsWords();
        words.newCategoryLabelId = 1;
        GoodsListActivity activity = start(words);

        // 40 rows is a full first page, matching the pageSize of 40 in the query.
        assertEquals(40, rows(activity).size());
        assertEquals(1, lastSearch().getIntValue("pageNumber"));
        assertEquals(1, lastSearch().getIntValue("newCategoryLabelId"));
        assertFalse(lastSearch().containsKey("pharmaCategoryId"));
        // page 1 also brings the ad header and, for column 0, the poster banner
        GoodsAutoListView list = activity.findViewById(R.id.goods_list_view);
        View banner = (View) activity.findViewById(R.id.goods_banner).getParent();
        // The header and banner come from their own requests, so they are awaited separately from
        // the rows.
        await(() -> list.getAdapter().getHeaderCount() == 1 && banner.getVisibility() == View.VISIBLE);

        // the user scrolls past the end of the list

        RecyclerView recycler = activity.findViewById(R.id.base_list_re);
        // The recycler is scrolled far past the end and then 300 px more while a touch-type nested
        // scroll is active.
        recycler.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);
        recycler.scrollBy(0, 100000);
        recycler.scrollBy(0, 300);
        recycler.stopNestedScroll(ViewCompat.TYPE_TOUCH);
        // 42 rows means page 2 added 2 rows to the first 40, and the label id is kept for the next
        // page.
        await(() -> rows(activity).size() == 42);
        assertEquals(2, lastSearch().getIntValue("pageNumber"));
        assertEquals(1, lastSearch().getIntValue("newCategoryLabelId"));
    }

    @Test
    public void sortOptionReloadsInThatOrder() throws Exception {
        GoodsListActivity activity = start(new GoodsWords());

        List<Goods> first = rows(activity);
        activity.findViewById(R.id.goods_top_price).performClick();
        // rows() != first requires a new list object, so the wait does not pass on the page that
        // is already shown.
        await(() -> rows(activity) != first && rows(activity).size() == 40);
        // The price option sends sortType 3; the first tap sends sortOrder 1, and prices come back
        // non-increasing.
        assertEquals(3, lastSearch().getIntValue("sortType"));
        assertEquals(1, lastSearch().getIntValue("sortOrder"));
        List<Goods> desc = rows(activity);
        for (int i = 1; i < desc.size(); i++) assertTrue(desc.get(i - 1).price >= desc.get(i).price);

        // a second tap on the same option turns the order round
        activity.findViewById(R.id.goods_top_price).performClick();
        await(() -> rows(activity) != desc && rows(activity).size() == 40);
        // The second tap sends sortOrder 0, and prices come back non-decreasing.
        assertEquals(0, lastSearch().getIntValue("sortOrder"));
        List<Goods> asc = rows(activity);
        for (int i = 1; i < asc.size(); i++) assertTrue(asc.get(i - 1).price <= asc.get(i).price);
    }

    @Test
    public void searchResultReloadsWithItsKeywords() throws Exception {
        GoodsListActivity activity = start(new GoodsWords());

        activity.findViewById(R.id.iv_btn_hunt).performClick();
        ShadowActivity.IntentForResult hunt = shadowOf(activity).getNextStartedActivityForResult();
        // The search screen is started for result with request code 122 and must finish with
        // result code 56. That result is then handed back through receiveResult with the same
        // intent.
        assertEquals(122, hunt.requestCode);
        HuntNewActivity huntActivity = Robolectric.buildActivity(HuntNewActivity.class, hunt.intent).setup().get();
        ((EditText) huntActivity.findViewById(R.id.hunt_edit)).setText("维生素");
        huntActivity.findViewById(R.id.hunt_btn).performClick();
        assertEquals(56, shadowOf(huntActivity).getResultCode());

        shadowOf(activity).receiveResult(hunt.intent, 56, shadowOf(huntActivity).getResultIntent());
        // The server answers two rows for this keyword; each must contain it, and keyWords and
        // searchType 0 must be sent.
        await(() -> rows(activity).size() == 2);
        assertEquals("维生素", lastSearch().getString("keyWords"));
        assertEquals(0, lastSearch().getIntValue("searchType"));
        for (Goods goods : rows(activity)) assertTrue(goods.goodsName.contains("维生素"));
    }

    @Test
    public void closedDrawerWithUnchangedFiltersSendsNoRequest() throws Exception {
        GoodsListActivity activity = start(new GoodsWords());
        DrawerLayout drawer = activity.findViewById(R.id.drawerlayout);
        activity.findViewById(R.id.goods_top_hot).performClick();
        // Choosing the hot option first (sortType 2) gives a sort that the filter reload must
        // keep, as the last assert checks.
        await(() -> lastSearch().getIntValue("sortType") == 2);
        // The number of searches before the drawer is used; closing it with unchanged filters must
        // add none.
        int sent = SEARCHES.size();

        activity.findViewById(R.id.goods_top_filter).performClick();
        settle(drawer, true);
        activity.findViewById(R.id.filter_ok).performClick();
        settle(drawer, false);
        // Real time and looper time let any late request reach the server before the count is
        // compared.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(sent, SEARCHES.size());

        // a changed filter reloads once the drawer closes
        activity.findViewById(R.id.goods_top_filter).performClick();
        settle(drawer, true);
        // Turning on the preferential filter is the change; closing the drawer then sends exactly
        // one search with preferential 1 and the earlier sortType 2.
        activity.findViewById(R.id.filter_preferential).performClick();
        activity.findViewById(R.id.filter_ok).performClick();
        settle(drawer, false);
        await(() -> SEARCHES.size() == sent + 1);
        assertEquals(1, lastSearch().getIntValue("preferential"));
        assertEquals(2, lastSearch().getIntValue("sortType"));
    }

    @Test
    public void addToCartRaisesRowCount() throws Exception {
        UserManager.saveToken("token-goods");
        GoodsListActivity activity = start(new GoodsWords());
        RecyclerView recycler = activity.findViewById(R.id.base_list_re);
        // Child 1 is taken while quantity is read from rows().get(0), so child 0 is treated as the
        // header row.
        await(() -> recycler.getChildCount() > 1);
        View add = recycler.getChildAt(1).findViewById(R.id.item_goods_add);
        TextView num = add.findViewById(R.id.view_gadd_num);
        // The count badge stays hidden until the row is added to the cart.
        assertEquals(View.GONE, num.getVisibility());

        add.performClick();
        // Each tap raises the row's quantity by one, and the badge shows it as "x" plus the count.
        await(() -> rows(activity).get(0).quantity == 1);
        assertEquals("x1", num.getText().toString());
        add.performClick();
        await(() -> rows(activity).get(0).quantity == 2);
        assertEquals("x2", num.getText().toString());
        // After the adds, iv_btn_more must be selected.
        assertTrue(activity.findViewById(R.id.iv_btn_more).isSelected());
    }

    @Test
    public void bannerAnsweredAfterTheGoodsStillHeadsTheList() throws Exception {
        // Set before start, so the banner request is answered only after the goods; the header
        // must still be added.
        goodsAnswered = new CountDownLatch(1);
        GoodsListActivity activity = start(new GoodsWords());
        GoodsAutoListView list = activity.findViewById(R.id.goods_list_view);
        await(() -> list.getAdapter().getHeaderCount() == 1);
    }

    @Test
    public void nullQueryKeepsTheLastOneForAPull() throws Exception {
        GoodsWords words = new GoodsWords();
        words.newCategoryLabelId = 1;
        GoodsListActivity activity = start(words);
        GoodsAutoListView list = activity.findViewById(R.id.goods_list_view);
        int sent = SEARCHES.size();

        // setData(null) must not clear the last query: the pull that follows resends label id 1.
        list.setData(null);
        list.getRefresh().autoRefresh();
        await(() -> SEARCHES.size() == sent + 1);
        assertEquals(1, lastSearch().getIntValue("newCategoryLabelId"));
        // Waits for a full 40-row page and for the refresh to close, so no refresh is still
        // running when the test ends.
        await(() -> rows(activity).size() == 40 && !list.getRefresh().getState().isOpening);
    }
}
