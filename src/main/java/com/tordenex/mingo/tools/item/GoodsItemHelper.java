/*
 * Posts one add-to-cart request for a goods row. On success it copies the server's counts back
 * into the goods, its row view and the toolbar badge.
 */
package com.tordenex.mingo.tools.item;

import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.enjoy.xbase.qk.bean.ERR;
import com.tordenex.mingo.bean.base.ResponseData;
import com.tordenex.mingo.bean.goods.Goods;
import com.tordenex.mingo.main.page_home.goods_list.view.GoodsAddView;
import com.tordenex.mingo.tools.ToastUtils;

import app.request.MallApiRequests;
import callback.ResponseCallback;
import toolbar.RightMenuHelper;

/**
 * 商品行的加购
 */
public class GoodsItemHelper {
    //普通购物车
    private static final int BASKET_NORMAL = 1;

    /**
     * 购物车里该商品加 1 件; 成功后更新商品的数量, 行上的购物车按钮 (view) 和标题栏角标
     */
    public static void addToCart(Activity activity, View view, Goods goods) {
        // Sends the new absolute count, so 2 already in the cart becomes a request for 3.
        double total = goods.getQuantity() + 1;
        MallApiRequests.addCartItem(goods.id, total, BASKET_NORMAL).submit(new ResponseCallback<ResponseData<JSONObject>>() {
            @Override
            public void onSuccess(ResponseData<JSONObject> data) {
                // A non-200 code or missing content shows the server message and changes nothing.
                if (data.getCode() != 200 || data.getContent() == null) {
                    ToastUtils.show(data.getMessage());
                    return;
                }
                // The server's number replaces the local one, even when it differs from the total
                // that was requested.
                goods.quantity = data.getContent().getDoubleValue("number");
                // Other view types are skipped; the int cast drops any fraction of the count.
                if (view instanceof GoodsAddView) {
                    ((GoodsAddView) view).setData(goods);
                    ((GoodsAddView) view).setCartNum((int) goods.quantity);
                }
                // basketCount is the whole cart's count, shown on the title-bar badge.
                RightMenuHelper.setCartCount(data.getContent().getIntValue("basketCount"));
                ToastUtils.show("已加入购物车");
            }

            @Override
            public void onError(ERR err) {
                ToastUtils.show(err.msg);
            }
        });
    }
}
