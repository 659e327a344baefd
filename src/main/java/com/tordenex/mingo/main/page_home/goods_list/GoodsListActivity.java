/*
 * Hosts a paged goods list screen driven by one GoodsWords query object that holds the sort,
 * search, filter and column settings. The query arrives as JSON in the launching intent and is
 * parsed in initParams. After that, the sort bar, the hunt search screen and the right-hand filter
 * drawer (through getWords) each change it, and every change reaches the list when the activity
 * passes it back through listView.setData. A promotion request fills a single-poster banner above
 * the list, and columnType decides whether the sort bar shows and which refresh layout handles
 * pull-to-refresh. Most filter-callback methods simply forward to the drawer's FilterFragment.
 */
package com.tordenex.mingo.main.page_home.goods_list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import com.alibaba.fastjson.JSON;
import com.tordenex.mingo.R;
import com.tordenex.mingo.base.xxbase.BaseXActivity;
import com.tordenex.mingo.bean.common.GoodsWords;
import com.tordenex.mingo.bean.common.NewCateBean;
import com.tordenex.mingo.bean.goods.Goods;
import com.tordenex.mingo.bean.home_bean.GoodsTopBean;
import com.tordenex.mingo.bean.home_bean.HomeBanner;
import com.tordenex.mingo.main.page_home.goods_list.view.GoodsBannerView;
import com.tordenex.mingo.main.page_home.goods_list.view.GoodsAutoListView;
import com.tordenex.mingo.main.page_home.goods_list.view.GoodsTopView;
import com.tordenex.mingo.module.hunt_list.HuntNewActivity;
import com.tordenex.mingo.tools.AppInitializer;
import com.tordenex.mingo.tools.SafeClickListener;
import com.tordenex.mingo.tools.ViewChangeListener;
import com.tordenex.mingo.tools.item.GoodsItemHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.data.HttpUtils;
import goodsfilter.GoodsFilterCallback;
import toolbar.RightMenuHelper;

import filter.FilterFragment;

import com.lzy.okgo.model.Response;

import model.ApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import callback.HttpCallback;
import com.tordenex.mingo.tools.JsonUtils;

import menu.MoreMenu;

import baseadapter.BaseAdapter2;

public class GoodsListActivity extends BaseXActivity implements GoodsFilterCallback, ViewChangeListener {
    private LinearLayout bannerContainer;
    private SmartRefreshLayout refreshLayout;

    private DrawerLayout drawerLayout;
    private FilterFragment filterFragment;

    private LinearLayout searchLayout;
    private GoodsTopView topView;
    private GoodsBannerView bannerView;
    private GoodsAutoListView listView;

    /**
     * Launch title, compared against "全部商品" in createRightView and initView, so it must be set
     * before either of them runs.
     */
    private String title;
    /**
     * Single query object that sorting, searching and the filter drawer edit in place; it is
     * non-null after initParams.
     */
    private GoodsWords words;

    private RightMenuHelper rightMenuHelper;
    private MoreMenu moreMenu;

    /**
     * Builds the toolbar's right-side buttons and is called from initParams once title is known;
     * the more menu is created on the first tap and reused after that.
     */
    private View createRightView() {
        View view = View.inflate(this, R.layout.view_goods_right_top, null);
        ImageView moreBtn = view.findViewById(R.id.iv_btn_more);
        ImageView huntBtn = view.findViewById(R.id.iv_btn_hunt);

        // The "全部商品" screen shows its own search bar instead (see initView), so the hunt button
        // is hidden there.
        huntBtn.setVisibility(title.equals("全部商品") ? View.GONE : View.VISIBLE);

        // Released in onDestroy.
        rightMenuHelper = new RightMenuHelper(this, moreBtn);

        moreBtn.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                if (moreMenu == null) {
                    moreMenu = new MoreMenu(GoodsListActivity.this);
                }

                moreMenu.show();
            }
        });

        huntBtn.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Request code 122 is matched in onActivityResult; the search bar in initListener
                // uses the same code.
                HuntNewActivity.startForResult(GoodsListActivity.this, 122);
            }
        });

        return view;
    }

    @Override
    public void resetFilter() {
        filterFragment.resetFilter();
    }

    private void initBannerView() {
        // The banner view is created only once, so later calls re-add the same instance instead of
        // building a new one.
        if (bannerView == null) {
            bannerView = new GoodsBannerView(this);
        }

        // 避免重复添加
        bannerContainer.removeAllViews();
        bannerContainer.addView(bannerView);
    }

    /**
     * Sends words as a JSON string, which initParams parses back. A null title is stored as an
     * empty string, so the title checks in this screen do not hit null.
     */
    public static void start(Context context, String title, GoodsWords words) {
        Intent intent = new Intent(context, GoodsListActivity.class);
        intent.putExtra("title", title == null ? "" : title);
        intent.putExtra("words", JSON.toJSON(words).toString());
        context.startActivity(intent);
    }

    @Override
    public void updateFilterState(boolean wait, boolean check) {
        filterFragment.updateFilterState(wait, check);
    }

    public void loadAdvertisement() {
        // A columnType below 1 (for example 0) shows the sort bar and lets the inner list handle
        // pull-to-refresh. A columnType of 1 or more hides the bar and moves pull-to-refresh to
        // the outer layout, so only one of the two refresh layouts is enabled.
        if (words.columnType < 1) {
            topView.setVisibility(View.VISIBLE);
            refreshLayout.setEnableRefresh(false);
            listView.getRefresh().setEnableRefresh(true);
        } else {
            topView.setVisibility(View.GONE);
            refreshLayout.setEnableRefresh(true);
            listView.getRefresh().setEnableRefresh(false);
        }

        // The page is named by columnType, and client_type is fixed at "1".
        Map map = new HashMap();
        map.put("page_name", words.columnType);
        map.put("client_type", "1");

        HttpUtils.getWithParams(map, "https://api.shop.example/api/promotion/ad/index", new HttpCallback<ApiResponse<GoodsTopBean>>(this) {
            @Override
            public void onSuccess(Response<ApiResponse<GoodsTopBean>> response) {
                GoodsTopBean data = response.body().content;

                // With no content or no poster, the banner keeps its current state, which is
                // hidden until it first gets data.
                if (data == null) return;

                if (data.specialPoster != null) {
                    // The single poster is wrapped in a one-element list because setAdvDatas takes
                    // a list.
                    List<HomeBanner> banners = new ArrayList<>();
                    banners.add(response.body().content.specialPoster);
                    bannerView.setAdvDatas(banners);
                }
            }
        });
    }

    @Override
    // 接受筛选指令
    public void onViewChange(int status, Object... vals) {
        // Only status 101 from the sort bar is handled, and vals[0] picks the tab. Tabs 0 to 2
        // also read vals[1] as the direction, so they need two values. A direction of 2 maps to
        // sortOrder 0 and any other value to 1; for example, (1, 2) gives sortType 1 and sortOrder
        // 0.
        if (vals.length < 1) return;

        if (status == 101) {
            switch ((int) vals[0]) {
                case 0:
                    words.sortType = 2;
                    words.sortOrder = (int) vals[1] == 2 ? 0 : 1;
                    listView.setData(words);
                    break;
                case 1:
                    words.sortType = 1;
                    words.sortOrder = (int) vals[1] == 2 ? 0 : 1;
                    listView.setData(words);
                    break;
                case 2:
                    words.sortType = 3;
                    words.sortOrder = (int) vals[1] == 2 ? 0 : 1;
                    listView.setData(words);
                    break;
                // Tab 3 has no direction, and sortType 6 always uses sortOrder 1.
                case 3:
                    words.sortType = 6;
                    words.sortOrder = 1;
                    listView.setData(words);
                    break;
                // Tab 4 only opens the filter drawer; the list reloads when the drawer closes, and
                // only if the query changed.
                case 4:
                    drawerLayout.openDrawer(Gravity.RIGHT);
                    break;
            }
        }
    }

    @Override
    public GoodsWords getWords() {
        return words;
    }

    @Override
    public void applyCategory(boolean toChild, NewCateBean bean, boolean selected) {
        filterFragment.applyCategory(toChild, bean, selected);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a hunt result that carries data updates the search fields, and searchType defaults
        // to 0 when absent. The list reloads below for every result that reaches this method.
        if (requestCode == 122 && resultCode == HuntNewActivity.RESULT_HUNT && data != null) {
            words.searchType = data.getIntExtra("searchType", 0);
            words.keyWords = data.getStringExtra("keyWords");
        }

        listView.setData(words);
    }

    @Override
    public void onBackPressed() {
        // Back goes to the filter fragment first, then closes an open drawer, and only then leaves
        // the screen.
        if (filterFragment != null && filterFragment.handleBackPressed())
            return;

        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        } else {
            finish();
        }
    }

    @Override
    public void closeDrawer() {
        drawerLayout.closeDrawer(Gravity.RIGHT);
    }

    @Override
    public void clearFilter() {
        filterFragment.clearFilter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (rightMenuHelper != null) {
            rightMenuHelper.release();
        }
    }

    @Override
    protected void initParams(Bundle savedInstanceState) {
        super.initParams(savedInstanceState);

        Intent intent = getIntent();

        if (intent != null) {
            title = intent.getStringExtra("title");
            String json = intent.getStringExtra("words");
            setTitleText(title);

            // If parsing fails, the code shows a toast and finishes the screen, but words is still
            // set so the code after this block does not hit null.
            try {
                words = JsonUtils.parse(json, GoodsWords.class);

                if (words == null)
                    words = new GoodsWords();
            } catch (Exception e) {
                Toast.makeText(this, "参数错误,请重新进入", Toast.LENGTH_SHORT).show();
                finish();
                words = new GoodsWords();
            }
        } else {
            words = new GoodsWords();
        }

        // Takes the baseline that onDrawerClosed compares against through getOldString;
        // onDrawerOpened takes it again.
        words.saveInitValue();

        // Uses title, so it must run after title is read above.
        setToolbarRightView(createRightView());

        AppInitializer.init(this);
    }

    @Override
    protected void loadData() {
        super.loadData();

        // Starts the first list load with the parsed query, then links the list to the outer
        // refresh layout and banner container. loadAdvertisement runs last and switches refresh on
        // for the layout chosen by columnType.
        listView.setData(words);
        listView.bindOuterViews(refreshLayout, bannerContainer);
        loadAdvertisement();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_list;
    }

    @Override
    protected void initView() {
        bannerContainer = findViewById(R.id.goods_lyout_view);
        refreshLayout = findViewById(R.id.goods_refresh);
        // Both outer gestures start off; loadAdvertisement may turn refresh on later, depending on
        // columnType.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);

        searchLayout = findViewById(R.id.goods_search);
        topView = findViewById(R.id.goods_top_view);
        listView = findViewById(R.id.goods_list_view);
        drawerLayout = findViewById(R.id.drawerlayout);
        filterFragment = FilterFragment.newInstance();

        initBannerView();

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_srceen, filterFragment)
                .commit();

        // title must already be set by initParams, or this equals call throws.
        searchLayout.setVisibility(title.equals("全部商品") ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initListener() {
        super.initListener();
        topView.setOnViewChangeListener(this);

        listView.getAdapter().setOnItemChildClickListener(new BaseAdapter2.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseAdapter2 adapter, View view, int position) {
                // A tap on a row child adds that row's Goods, looked up by adapter position, to
                // the cart.
                Goods item = (Goods) listView.getAdapter().getData().get(position);
                GoodsItemHelper.addToCart(GoodsListActivity.this, view, item);
            }
        });

        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Records the query as it was when the drawer opened.
                words.saveInitValue();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                filterFragment.updateFilterState(false, false);
                filterFragment.applyCategory(false, null, false);

                // Reloads only when the filter changed the query, that is, when its toString
                // differs from the snapshot taken on open, so closing the drawer without edits
                // sends no request.
                if (words != null && !words.toString().equals(words.getOldString())) {
                    listView.setData(words);
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

        searchLayout.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                HuntNewActivity.startForResult(GoodsListActivity.this, 122);
            }
        });
    }
}
