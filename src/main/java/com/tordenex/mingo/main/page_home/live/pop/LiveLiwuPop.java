/*
 * Shows a four-column grid of gifts and sends the chosen one as an IM message. initConfig creates
 * an empty list and the adapter, and initView attaches them to the grid and starts loadLiwuList,
 * which replaces the list on a 200 response. Tapping a row marks it as the only selected item, and
 * tapping its OK child passes that item to sendGift. sendGift builds a "liveRoomLike" IMMsgBean
 * from the group id and the gift's integral and sends it through IMXClass, using the current video
 * details from LivePlayManager.
 */
package com.tordenex.mingo.main.page_home.live.pop;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.enjoy.xbase.qk.bean.ERR;
import com.tordenex.mingo.R;
import com.tordenex.mingo.base.xxbase.BaseXPopup;
import com.tordenex.mingo.bean.base.ResponseData;
import com.tordenex.mingo.main.page_home.live.tools.LivePlayManager;
import com.hezong.live.IMXClass;
import com.hezong.live.bean.IMMsgBean;
import com.hezong.live.bean.LiwuData;
import com.hezong.live.bean.SendRecriverInfo;

import app.live.adapter.LiwuAdapter;
import app.request.MallApiRequests;

import java.util.ArrayList;
import java.util.List;

import callback.ResponseCallback;

import baseadapter.BaseAdapter2;

public class LiveLiwuPop extends BaseXPopup {
    /**
     * Starts empty from initConfig and is replaced by the server list. The click listener indexes
     * it by adapter position, and loadLiwuList gives the adapter this same list.
     */
    private List<LiwuData> liwuList;
    private RecyclerView recyclerView;
    private LiwuAdapter adapter;

    public LiveLiwuPop(Context context) {
        super(context  , 1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_live_liwu;
    }

    @Override
    protected void initConfig() {
        super.initConfig();
        liwuList = new ArrayList<>();
        adapter = new LiwuAdapter(liwuList);
    }

    @Override
    protected void initListener() {
        super.initListener();
        adapter.setOnItemChildClickListener(new BaseAdapter2.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseAdapter2 adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.re_liwu_line:
                        // Selection is single: every flag is cleared and then one is set. For
                        // example, tapping position 2 while 0 is selected leaves 0 false and 2
                        // true, and notifyDataSetChanged redraws all rows.
                        for(int i=0;i<liwuList.size();i++) {
                            liwuList.get(i).isCleck =false;
                        }
                        liwuList.get(position).isCleck =true;
                        adapter.notifyDataSetChanged();
                        break;
                    case R.id.re_liwu_ok:
                        // The IMMsgBean returned by sendGift is not used here.
                        sendGift(liwuList.get(position));
                        break;
                }
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        recyclerView = findViewById(R.id.pop_liwu_re);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext() , 4));
        loadLiwuList();
    }

    /**
     * Errors are ignored with no retry, so the previous list stays; on the first load that is the
     * empty list from initConfig.
     */
    private void loadLiwuList(){
        MallApiRequests.getLiveGiftList()
                .submit(new ResponseCallback<ResponseData<List<LiwuData>>>() {
                    @Override
                    public void onSuccess(ResponseData<List<LiwuData>> response) {
                        if(response.getCode() == 200){
                            liwuList =response.getContent();
                            adapter.setNewData(liwuList);
                        }
                    }

                    @Override
                    public void onError(ERR err) {

                    }
                });
    }


    /**
     * Starts a new asynchronous load but returns the current list straight away. If the response
     * arrives later, the field is replaced and the caller keeps the old reference.
     */
    public List<LiwuData> getLiwuList() {
        loadLiwuList();
        return liwuList;
    }

    public IMMsgBean sendGift(LiwuData data){
        IMMsgBean infoBean  =new IMMsgBean<>();
        SendRecriverInfo recriverInfo =new SendRecriverInfo();
        // The group id and the gift's integral are turned into strings. The integral is sent as
        // likeNum.
        recriverInfo.groupID=""+LivePlayManager.getInstance().getVideoDel().im_group;
        recriverInfo.likeNum= ""+data.integral;
        infoBean.data=recriverInfo;
        infoBean.businessID= "liveRoomLike";
        // The message goes to the robot and im_group values of the current video details. The same
        // bean is returned to the caller.
        IMXClass.getInstance().sendReceiverMsg(LivePlayManager.getInstance().getVideoDel().robot,LivePlayManager.getInstance().getVideoDel().im_group, infoBean);
        return infoBean;
    }
}
