/*
 * Shows a list of Goods for the key in ids, fetched through ShopApi.fetchGoods whenever the list
 * loads; setIds stores the key and then refreshes.
 */
package com.tordenex.mingo.main.page_home.live.hv_play.view;

import android.content.Context;
import android.util.AttributeSet;

import com.enjoy.xbase.qk.bean.ERR;
import com.tordenex.mingo.base.xxbase.BaseLitsViewGroup;
import com.tordenex.mingo.bean.base.ResponseData;
import com.tordenex.mingo.bean.goods.Goods;

import e4.ShopApi;

import java.util.ArrayList;
import java.util.List;

import k3.ResponseCallback;

import l5.TjShopAdapter;

import o2.AdapterBase;

public class PlayTjShopListView extends BaseLitsViewGroup {
    public PlayTjShopListView(Context context) {
        super(context);
    }
    private String ids;
    @Override
    protected boolean isPullEnabled() {
        return true;
    }
    @Override
    protected void loadData(int page) {
        ShopApi.fetchGoods(ids).submit(new ResponseCallback<ResponseData<List<Goods>>>() {
            @Override
            public void onSuccess(ResponseData<List<Goods>> content) {
                showData(content.getContent(),0,0);
            }

            @Override
            public void onError(ERR err) {

            }
        });
    }
    @Override
    protected AdapterBase createAdapter() {
         // The adapter starts empty; rows arrive through showData.
         return new TjShopAdapter(new ArrayList<Goods>());
    }

    public PlayTjShopListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayTjShopListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIds(String ids) {
        this.ids = ids;
        refresh();
    }
}
