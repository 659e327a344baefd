/*
 * Fills one grid cell per HomeXGoods on the banner pages: a thumbnail, the current price, a
 * struck-through crossed price, the name and the specification.
 */
package com.tordenex.mingo.main.page_home.home.view.msx_list;

import android.graphics.Paint;
import android.widget.TextView;

import com.tordenex.mingo.R;
import com.tordenex.mingo.bean.home_bean.HomeXGoods;
import com.tordenex.mingo.tools.ImageLoader;
import com.tordenex.mingo.tools.PriceFormatter;

import java.util.List;

import o2.b_2;
import o2.c_2;

public class MsGoodsAdapter extends b_2<HomeXGoods, c_2> {
    public MsGoodsAdapter(List<HomeXGoods> data) {
        super(R.layout.item_skillx_goods, data);
    }

    @Override
    protected void r(c_2 helper, HomeXGoods item) {
        ImageLoader.loadThumb(helper.e(R.id.iv_img), item.pic);
        helper.l(R.id.tv_price, PriceFormatter.format(item.price));
        // The crossed price is formatted with the same PriceFormatter as the current price, so the
        // two read alike.
        helper.l(R.id.tv_price_0, PriceFormatter.format(item.crossed_price));
        TextView tvContent1 = helper.e(R.id.tv_price_0);
        // Strike-through is added to the existing paint flags, so anti-aliasing stays.
        tvContent1.getPaint().setFlags(tvContent1.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        helper.l(R.id.tv_name, item.name);
        helper.l(R.id.tv_model, item.specification);
        // Both price views receive the same priceEnable flag, so they always follow one switch.
        helper.j(R.id.tv_price_0, item.priceEnable);
        helper.j(R.id.tv_price, item.priceEnable);
    }
}
