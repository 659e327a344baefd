/*
 * Shows a paged, refreshable goods list whose query comes from a shared GoodsWords passed to
 * setData. Page 1 starts the banner request alongside the search, so the goods and the banner
 * header can arrive in either order, and both paths add the header only when the adapter has none
 * yet. The empty view appears only when a request fails and no header is present, so a loaded
 * banner keeps the list from looking empty.
 */
package com.tordenex.mingo.main.page_home.goods_list.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.data.HttpUtils;
import app.goods.GoodsQueryBuilder;
import app.request.MallApiRequests;

import adapter.GoodsAdapter;

import constant.ImageRatio;

import com.enjoy.xbase.qk.bean.ERR;
import com.tordenex.mingo.R;
import com.tordenex.mingo.app.MyApp;
import com.tordenex.mingo.base.xxbase.BaseLitsViewGroup;
import com.tordenex.mingo.bean.base.ResponseData;
import com.tordenex.mingo.bean.common.GoodsWords;
import com.tordenex.mingo.bean.common.HomeItem;
import com.tordenex.mingo.bean.common.HomeUnit;
import com.tordenex.mingo.bean.common.ListGoodsKey;
import com.tordenex.mingo.bean.common.PostGoods;
import com.tordenex.mingo.bean.goods.Goods;
import com.tordenex.mingo.tools.ImageLoader;
import com.tordenex.mingo.tools.JumpUtil;
import com.tordenex.mingo.tools.ListUtils;
import com.tordenex.mingo.tools.SafeClickListener;

import callback.ResponseCallback;

import callback.HttpCallback;
import com.tordenex.mingo.tools.JsonUtils;

import baseadapter.BaseAdapter2;

import model.ApiResponse;

import com.lzy.okgo.model.Response;

import com.tordenex.mingo.tools.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Paged goods list. loadData searches for goods ids and page info, then loadGoods fetches details
 * for those ids. Page 1 also requests a banner header.
 */
public class GoodsAutoListView extends BaseLitsViewGroup {
    /**
     * Query that loadData uses; it stays null until setData receives a non-null value.
     */
    private GoodsWords words;
    /**
     * Banner header built by getBanner; it stays null until a page-1 banner response has items.
     */
    private View headerView;

    public GoodsAutoListView(Context context) {
        super(context);
    }

    public GoodsAutoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsAutoListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected BaseAdapter2 createAdapter() {
        return new GoodsAdapter(new ArrayList<>());
    }

    @Override
    protected int getBackgroundColor() {
        return getContext().getColor(R.color.transparent);
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected boolean isEmptyViewEnabled() {
        return true;
    }

    /**
     * Inflates a new header on each call, with one tappable image per item in list order; each tap
     * jumps to its own item.
     */
    public View createHeaderView(List<HomeItem> items) {
        View headerView = View.inflate(getContext(), R.layout.view_ecx_top, null);
        LinearLayout root = headerView.findViewById(R.id.view_ecx_root);

        root.removeAllViews();

        for (int i = 0; i < items.size(); i++) {
            View itemView = View.inflate(getContext(), R.layout.view_ecx_titem, null);
            ImageView imageView = itemView.findViewById(R.id.view_ecx_img);

            DisplayMetrics dm = getResources().getDisplayMetrics();
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            // Height is the screen width times WIDTH over HEIGHT in integer math; multiplying
            // before dividing keeps precision that dividing first would lose.
            params.height = dm.widthPixels * ImageRatio.WIDTH / ImageRatio.HEIGHT;
            imageView.setLayoutParams(params);
            ImageLoader.load(imageView, items.get(i).img);

            root.addView(itemView);

            // Copied to a final local so each listener keeps its own index.
            int index = i;
            itemView.setOnClickListener(new SafeClickListener() {
                @Override
                protected void onSafeClick(View v) {
                    JumpUtil.jumpToItem(getContext(), items.get(index));
                }
            });
        }

        return headerView;
    }

    /**
     * data must be non-null. The ids are sent as strings in list order. nPage and nCount are
     * passed unchanged to setListData.
     */
    public void loadGoods(List<ListGoodsKey.Item> data, int nPage, int nCount) {
        List<String> goodsList = new ArrayList<>();

        for (ListGoodsKey.Item item : data) {
            goodsList.add(String.valueOf(item.getGoodsId()));
        }

        PostGoods postGoods = new PostGoods();
        postGoods.goodsIdList = goodsList;
        postGoods.columnType = words.columnType;
        postGoods.customizedLabel = words.customizedLabel;

        String json = JsonUtils.toJson(postGoods);

        HttpUtils.postJson(json, "https://api.shop.example/api/goods/goodsInfo/list", new HttpCallback<ApiResponse<List<Goods>>>(MyApp.getInstance()) {
            @Override
            public void onFinish() {
                // Ends the loading state once this request finishes.
                finishLoad();
            }

            @Override
            public void onSuccess(Response<ApiResponse<List<Goods>>> response) {
                // 头部只添加一次
                if (headerView != null && getAdapter().getHeaderCount() == 0) {
                    getAdapter().addHeaderView(headerView);
                }

                setIsEmpty(false);
                // When loadGoods is called from loadData, nPage and nCount hold the search
                // response's pageNumber and totalPage.
                GoodsAutoListView.this.setListData(response.body().content, nPage, nCount);
            }

            @Override
            public void onError(Response<ApiResponse<List<Goods>>> response) {
                // If a banner is already shown, a failed page keeps the list visible and only the
                // toast reports the error.
                if (getAdapter().getHeaderCount() == 0) {
                    setIsEmpty(true);
                }

                ToastUtils.show(response.getException().getMessage());
            }
        });
    }

    public void setData(GoodsWords words) {
        // A null words keeps the current query and list without reloading.
        if (words != null) {
            this.words = words;
            reload();
        }
    }

    private void getBanner() {
        MallApiRequests
                .getAdsByPage("buyFree")
                .submit(new ResponseCallback<ResponseData<HashMap<String, HomeUnit>>>() {
                    @Override
                    public void onSuccess(ResponseData<HashMap<String, HomeUnit>> data) {
                        // A code other than 200 or an empty item list leaves the header unset, and
                        // onError ignores failures, so the list is unchanged.
                        if (data.getCode() == 200) {
                            List<HomeItem> items = data.getContent().get("buyFree").getItems();

                            if (!ListUtils.isEmpty(items)) {
                                headerView = createHeaderView(items);
                                // The goods may have arrived first; the header is added once.
                                if (getAdapter().getHeaderCount() == 0) {
                                    getAdapter().addHeaderView(headerView);
                                }
                                // Clears the empty view so the banner shows even when no goods
                                // have loaded.
                                setIsEmpty(false);
                            }
                        }
                    }

                    @Override
                    public void onError(ERR err) {
                    }
                });
    }

    @Override
    protected void loadData(int nPage) {
        // The search body is built from the page number and the current words, so setData must
        // have run first.
        HttpUtils.postJson(GoodsQueryBuilder.buildQuery(nPage, words), "https://api.shop.example/api/goods/search/onCondition", new HttpCallback<ApiResponse<ListGoodsKey>>(MyApp.getInstance()) {
            @Override
            public void onSuccess(Response<ApiResponse<ListGoodsKey>> response) {
                ListGoodsKey key = response.body().content;
                loadGoods(key.getList(), key.pageNumber, key.totalPage);
            }

            @Override
            public void onError(Response<ApiResponse<ListGoodsKey>> response) {
                if (getAdapter().getHeaderCount() == 0) {
                    setIsEmpty(true);
                }

                // When the search fails, loadGoods is never reached, so the loading state ends
                // here instead.
                finishLoad();
            }
        });

        // Only the first page fetches the banner, while the search is still in progress.
        if (nPage == 1) {
            getBanner();
        }
    }
}
