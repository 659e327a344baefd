/*
 * Banner adapter for the timed sale block. Each page holds one BannerXMsBean, and binding a page
 * fills its inner RecyclerView with that bean's goods in a 4-column grid.
 */
package com.tordenex.mingo.main.page_home.home.view.msx_list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordenex.mingo.R;
import com.tordenex.mingo.bean.home_bean.BannerXMsBean;
import com.tordenex.mingo.bean.home_bean.HomeXGoods;
import com.tordenex.mingo.tools.JumpUtil;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import o2.b_2;

public class MsBannerAdapter extends BannerAdapter<BannerXMsBean, MsBannerAdapter.BannerGoodsHolder> {

    public MsBannerAdapter(List<BannerXMsBean> dataList) {
        super(dataList);
    }

    private void setupGoodsList(Context context, RecyclerView recyclerView, List<HomeXGoods> items) {
        // A new MsGoodsAdapter is built on every bind, so a recycled holder never keeps goods from
        // an earlier page.
        MsGoodsAdapter adapter = new MsGoodsAdapter(items);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        // Nested scrolling is turned off so the inner grid does not join in its parents' nested
        // scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(new b_2.h_2() {
            @Override
            public void a(b_2 adapter, View view, int position) {
                // Every item, whatever its position, opens the same special list as the scan
                // button on HomeXMsView.
                JumpUtil.jump(context, 5, "/specialDistrictList?id=32");

            }
        });
    }


    @Override
    public void onBindView(BannerGoodsHolder holder, BannerXMsBean data, int position, int size) {
        // 商品列表
        Context context = holder.itemView.getContext();
        setupGoodsList(context, holder.goodsRecycler, data.list);
    }

    @Override
    public BannerGoodsHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, because the banner attaches the page itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_home_banner_goods, parent, false);
        return new BannerGoodsHolder(view);
    }

    class BannerGoodsHolder extends RecyclerView.ViewHolder {
        RecyclerView goodsRecycler;

        public BannerGoodsHolder(View itemView) {
            super(itemView);
            goodsRecycler = itemView.findViewById(R.id.banner_goods_re);
        }
    }
}
