/*
 * Binds the live-room product list rows. Each row shows product details, an optional gift layout
 * chosen by is_gift_purchase, a price that can stay hidden, a struck-through original price, a
 * stock line, and a buy button whose look and label follow cartBasketStatus.
 */
package app.live.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.tordenex.mingo.R;
import com.tordenex.mingo.bean.live_bean.VideoPShopBean;
import com.tordenex.mingo.main.page_home.live.view.but.GoodsItemLiveButView;
import com.tordenex.mingo.tools.ImageLoader;
import com.tordenex.mingo.tools.PriceFormatter;

import java.util.List;

import baseadapter.BaseAdapter2;
import baseadapter.BaseViewHolder;

public class LiveShopAdapter extends BaseAdapter2<VideoPShopBean, BaseViewHolder> {
    public LiveShopAdapter(List<VideoPShopBean> data) {
        super(R.layout.re_zb_shop_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoPShopBean bean) {
        // Registers the button as a child click so the adapter's item-child click listener
        // receives it.
        helper.addOnClickListener(R.id.re_zbs_ok);
        ImageLoader.loadImage(helper.getView(R.id.re_zbs_img), bean.thumbnail);
        helper.setText(R.id.re_zbs_name, bean.name);       //名字
        helper.setText(R.id.re_zbs_gs, bean.manufacturerName);  //公司
        helper.setText(R.id.re_zbs_gg, "规格: " + bean.specification);
        helper.setText(R.id.re_zbs_xq, "效期: " + bean.expirationDate);
        helper.setText(R.id.re_zbs_num, bean.sequence);
        // is_gift_purchase 1 shows the gift-price layout and 2 shows the gift-description layout;
        // any other value hides both.
        if (bean.is_gift_purchase == 1) {
            helper.setVisible(R.id.re_zbs_hg_lyout, true);
            helper.setText(R.id.re_zbs_hg_price, PriceFormatter.format(bean.giftPrice));
        } else {
            helper.setVisible(R.id.re_zbs_hg_lyout, false);
        }

        if (bean.is_gift_purchase == 2) {
            helper.setVisible(R.id.re_zbs_mz_lyout, true);
            helper.setText(R.id.re_zbs_mz_msg, bean.giftDesc);
        } else {
            helper.setVisible(R.id.re_zbs_mz_lyout, false);
        }


        ((GoodsItemLiveButView) helper.getView(R.id.re_zbs_but_view)).setData(bean);

        double shop_price = Double.parseDouble(bean.price);
        double shop_original_price = Double.parseDouble(bean.selling_price);
        TextView re_zbs_price = helper.getView(R.id.re_zbs_price);
        TextView re_zbs_yprice = helper.getView(R.id.re_zbs_yprice);
        // The real price is shown only when is_show_price is 1; otherwise the "等待揭晓" placeholder
        // is shown.
        re_zbs_price.setText(bean.is_show_price == 1 ? PriceFormatter.format(shop_price) : "等待揭晓");
        // The original price is shown only when the price is above 0.009 and the original is
        // higher; for example price "10" and selling_price "12" show 12 struck through, while
        // price "0" hides it.
        if (shop_price > 0.009 && shop_original_price > shop_price) {
            re_zbs_yprice.setText(PriceFormatter.format(shop_original_price));
            re_zbs_yprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            re_zbs_yprice.setVisibility(View.VISIBLE);
        } else {
            re_zbs_yprice.setVisibility(View.GONE);
        }
        // Stock of 800 or more shows "充足", a lower count shows the raw quantity, and an unparsable
        // quantity leaves "0".
        String kucun = "0";
        try {
            int kc = Integer.parseInt(bean.quantity);
            if(kc>=800){
                kucun="充足";
            }else{
                kucun=bean.quantity;
            }
        } catch (Exception e) {}
        helper.setText(R.id.re_zbs_kc, "库存: " + kucun + "(限购" + bean.maximum + ")");


        // Status 0 uses the highlighted style only when the price is shown, status 1 shows "已抢购",
        // and any other status shows "已抢光" in the dimmed style.
        switch (bean.cartBasketStatus) {
            case 0:
                //可购买
                if (bean.is_show_price == 1) {
                    ImageLoader.loadResource(helper.getView(R.id.re_zbs_cimg), R.drawable.icon_zb_shop_list1);
                    helper.setBackgroundRes(R.id.re_zbs_cbg, R.drawable.icon_radius_c8_right_2dp);
                    helper.setText(R.id.re_zbs_ctxt, "立即抢购");
                } else {
                    ImageLoader.loadResource(helper.getView(R.id.re_zbs_cimg), R.drawable.icon_zb_shop_list2);
                    helper.setBackgroundRes(R.id.re_zbs_cbg, R.drawable.icon_radius_c5_right_2dp);
                    helper.setText(R.id.re_zbs_ctxt, "立即抢购");
                }
                break;
            case 1:
                ImageLoader.loadResource(helper.getView(R.id.re_zbs_cimg), R.drawable.icon_zb_shop_list2);
                helper.setBackgroundRes(R.id.re_zbs_cbg, R.drawable.icon_radius_c5_right_2dp);
                helper.setText(R.id.re_zbs_ctxt, "已抢购");
                break;
            default:
                ImageLoader.loadResource(helper.getView(R.id.re_zbs_cimg), R.drawable.icon_zb_shop_list2);
                helper.setBackgroundRes(R.id.re_zbs_cbg, R.drawable.icon_radius_c5_right_2dp);
                helper.setText(R.id.re_zbs_ctxt, "已抢光");
                break;
        }


    }
}
