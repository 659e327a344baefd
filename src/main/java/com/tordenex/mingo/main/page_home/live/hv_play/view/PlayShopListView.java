/*
 * Lists the goods of a live room and keeps their stock state current. loadData fetches the goods
 * for ids, keeps the result in shopList, stores the count in LiveManager and reports the list to
 * the listener as event 112. While the view is visible, a Handler polls the quantity endpoint,
 * first after 350 and then 10000 after each answer or error, updating quantity and
 * cartBasketStatus of matching rows. Hiding or detaching the view stops the chain, and
 * refreshStock performs a single such update on demand.
 */
package com.tordenex.mingo.main.page_home.live.hv_play.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.enjoy.xbase.qk.bean.ERR;
import com.tordenex.mingo.R;
import com.tordenex.mingo.base.xxbase.BaseLitsViewGroup;
import com.tordenex.mingo.bean.base.ResponseData;
import com.tordenex.mingo.bean.live_bean.VGoodsQuant;
import com.tordenex.mingo.bean.live_bean.VideoPShopBean;
import com.tordenex.mingo.main.page_home.live.hv_play.tool.LiveManager;
import com.tordenex.mingo.tools.ListUtils;

import e4.ShopApi;

import java.util.ArrayList;
import java.util.List;

import k3.ResponseCallback;

import l5.ShopAdapter;

import o2.AdapterBase;

public class PlayShopListView extends BaseLitsViewGroup {
    public PlayShopListView(Context context) {
        super(context);
    }
    /**
     * Key sent with every ShopApi call here; it has to be set through setIds before loading or
     * polling sends it.
     */
    private String ids;
    /**
     * Last list from loadData. The poll compares this reference to tell whether a reload arrived
     * while a quantity request was running.
     */
    private List<VideoPShopBean> shopList;

    @Override
    protected boolean isPullEnabled() {
        return true;
    }
    @Override
    protected int getEmptyColor() {
        return getContext().getColor(R.color.transparent);
    }
    @Override
    protected void loadData(int page) {
        ShopApi.fetchShops(ids).submit(new ResponseCallback<ResponseData<List<VideoPShopBean>>>() {
            @Override
            public void onSuccess(ResponseData<List<VideoPShopBean>> content) {
                shopList=content.getContent();
                LiveManager.getInstance().setShopCount(content.getContent().size());
                showData(content.getContent(), 0,0);
                // Event 112 hands the new list to the listener after it is shown.
                getListener().onMessage(112,content.getContent());
            }

            @Override
            public void onError(ERR err) {

            }
        });
    }

    /**
     * handler and refreshTask are non-null only while polling runs; startPolling treats a null
     * handler as the signal to start.
     */
    private Handler handler;
    private Runnable refreshTask;
    @Override
    protected AdapterBase createAdapter() {
        return new ShopAdapter(new ArrayList<VideoPShopBean>());
    }



    public PlayShopListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayShopListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Does nothing while polling already runs. The task reads the adapter's current items on each
     * run, so rows loaded later are included.
     */
    public void startPolling() {
        if (handler==null) {
            handler = new Handler();
        refreshTask = new Runnable() {
            @Override
            public void run() {
                // With an empty adapter (the list may still be loading) the task only reschedules.
                if(ListUtils.isNullOrEmpty(getAdapter().getItems())){
                    handler.postDelayed(refreshTask,10000);
                    return;
                }
                List<VideoPShopBean> shopList= ListUtils.toList(getAdapter().getItems());
                // A reload that lands before the answer makes this copy stale.
                List<VideoPShopBean> loadedList= PlayShopListView.this.shopList;
                List<String> ids1=new ArrayList<>();
                // Goods ids in display order. The answer is matched to rows by index, so it has to
                // come back in the same order.
                for(int i=0;i<shopList.size();i++){
                    ids1.add(shopList.get(i).goodsId);
                }
                ShopApi.fetchQuantities(ids,ids1).submit(new ResponseCallback<ResponseData<List<VGoodsQuant>>>() {
                    @Override
                    public void onSuccess(ResponseData<List<VGoodsQuant>> content) {
                        List<VGoodsQuant> list=content.getContent();
                        if(!ListUtils.isEmpty(list)){
                            for(int i=0;i<list.size();i++){
                                // A row is updated only when the goodsId at the same index
                                // matches. Status: a quantity below maximum gives 2 (for example
                                // "3" with maximum 5); otherwise buy 1 gives 0, buy 0 gives 1, and
                                // any other buy leaves the status unchanged. quantity has to parse
                                // as a decimal int.
                                if(shopList.get(i).goodsId.equals(list.get(i).goodsId)){
                                    shopList.get(i).quantity=list.get(i).quantity;
                                    if(Integer.parseInt(shopList.get(i).quantity)<shopList.get(i).maximum){
                                        shopList.get(i).cartBasketStatus=2;
                                    }else{
                                        if(list.get(i).buy==1){
                                            shopList.get(i).cartBasketStatus=0;
                                        }
                                        if(list.get(i).buy==0){
                                            shopList.get(i).cartBasketStatus=1;
                                        }
                                    }
                                }
                            }
                        }
                        if (loadedList==PlayShopListView.this.shopList) {
                            showData(shopList, 0,0);
                        }
                        // polling may have been stopped while the request was running; a poll
                        // already pending is replaced, so no second chain starts
                        if (handler!=null) {
                            handler.removeCallbacks(refreshTask);
                            handler.postDelayed(refreshTask,10000);
                        }
                    }

                    @Override
                    public void onError(ERR err) {
                        // An error keeps the chain going with the same 10000 delay.
                        if (handler!=null) {
                            handler.removeCallbacks(refreshTask);
                            handler.postDelayed(refreshTask,10000);
                        }
                    }
                });
            }
        };
        // The first poll comes shortly after starting; later ones are paced by the answers.
        handler.postDelayed(refreshTask, 350);
        }
    }

    /**
     * Clearing and nulling handler lets a later startPolling build a fresh chain, and makes any
     * answer still in flight skip rescheduling.
     */
    public void stopPolling() {
        if (handler!=null) {
            handler.removeCallbacks(refreshTask);
            handler.removeCallbacksAndMessages(null);
            refreshTask=null;
            handler=null;
        }
    }

    /**
     * The reload is skipped while ids is null or empty.
     */
    public void reloadIfIdsSet() {
        if (!TextUtils.isEmpty(ids)) {
            reload();
        }
    }


    /**
     * One-off stock update. Like the poll, it matches rows by index, but it only sets status 2
     * when quantity is below maximum, leaves other statuses as they are, and shows the result even
     * if a reload happened in the meantime.
     */
    public void refreshStock(){
        if(ListUtils.isNullOrEmpty(getAdapter().getItems())){
            return;
        }
        List<VideoPShopBean> shopList= ListUtils.toList(getAdapter().getItems());
        List<String> ids1=new ArrayList<>();
        for(int i=0;i<shopList.size();i++){
            ids1.add(shopList.get(i).goodsId);
        }
        ShopApi.fetchQuantities(ids,ids1).submit(new ResponseCallback<ResponseData<List<VGoodsQuant>>>() {
            @Override
            public void onSuccess(ResponseData<List<VGoodsQuant>> content) {
                List<VGoodsQuant> list=content.getContent();
                if(!ListUtils.isEmpty(list)){
                    for(int i=0;i<list.size();i++){
                        if(shopList.get(i).goodsId.equals(list.get(i).goodsId)){
                            shopList.get(i).quantity=list.get(i).quantity;
                            if(Integer.parseInt(shopList.get(i).quantity)<shopList.get(i).maximum){
                                shopList.get(i).cartBasketStatus=2;
                            }
                        }
                    }
                }
                showData(shopList, 0,0);
            }

            @Override
            public void onError(ERR err) {

            }
        });
    }


    /**
     * Never returns null: a missing or empty list gives a new empty list, and otherwise the field
     * itself is returned.
     */
    public List<VideoPShopBean> getList() {
        if(ListUtils.isEmpty(shopList)){
            return new ArrayList<>();
        }else{
            return shopList;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching stops polling the same way stopPolling does.
        super.onDetachedFromWindow();
        if (handler!=null) {
            handler.removeCallbacks(refreshTask);
            handler.removeCallbacksAndMessages(null);
            refreshTask=null;
            handler=null;
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Becoming visible tears down any old chain and starts a new one, so the first poll runs
        // 350 after the view is shown again.
        if (visibility == VISIBLE) {
            if (handler!=null) {
                handler.removeCallbacks(refreshTask);
                handler.removeCallbacksAndMessages(null);
                refreshTask=null;
                handler=null;
            }
            startPolling();
        } else {
            stopPolling();
        }
    }

    /**
     * refresh runs right after ids is stored, so the reload uses the new key.
     */
    public void setIds(String ids) {
        this.ids = ids;
        refresh();
    }
}
