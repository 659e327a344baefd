/*
 * Fills each bundle Goods into a horizontal row whose height HomePackView fixes. Each row then
 * gets its image, name, fixed buy quantity and price.
 */
package com.tordenex.mingo.main.page_home.home.view.pack_view;

import android.widget.LinearLayout;

import com.enjoy.xbase.view.RatioLayout;
import com.tordenex.mingo.R;
import com.tordenex.mingo.bean.goods.Goods;
import com.tordenex.mingo.tools.ImageLoader;
import com.tordenex.mingo.tools.PriceFormatter;

import java.util.List;

import o2.b_2;
import o2.c_2;

public class PackGoodsAdapter extends b_2<Goods, c_2> {
    // itemHeight 用来统一设置每个 item 的高度
    private int itemHeight;
    
    public PackGoodsAdapter(List<Goods> data, int itemHeight) {
        super(R.layout.re_home_pack, data);
        this.itemHeight = itemHeight;
    }

    @Override
    protected void r(c_2 helper, Goods item) {
        // 统一设置每个 item 的高度
        RatioLayout layout = helper.e(R.id.re_hpack_lyout);
        // The cast requires the parent of re_hpack_lyout to be a LinearLayout. The height is set
        // again on every bind, so recycled rows keep the same height.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layout.getLayoutParams();
        lp.height = itemHeight;
        layout.setLayoutParams(lp);
        // 加载图片
        ImageLoader.loadImage(helper.e(R.id.re_hpack_img), item.getImg());
        // 设置文本
        helper.l(R.id.re_hpack_name, item.getName());
        // Shown as 数量 followed by the fixed buy count, for example 数量2 for a count of 2.
        helper.l(R.id.re_hpack_num, "数量" + item.getFixed_buy());
        helper.l(R.id.re_hpack_price, PriceFormatter.format(item.getSellingPrice()));
    }


}
