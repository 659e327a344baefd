/*
 * Shows live-room chat messages in a vertical RecyclerView and keeps it scrolled to the newest
 * item. init creates msgList and the adapter over it, and initViews attaches that adapter, so init
 * has to run first. reloadMessages replaces the content with LiveManager's stored messages, while
 * addMessage appends a single one.
 */
package com.tordenex.mingo.main.page_home.live.hv_play.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordenex.mingo.R;
import com.tordenex.mingo.base.xxbase.BaseXViewGroup;
import com.tordenex.mingo.bean.live_bean.XMsgBean;
import com.tordenex.mingo.main.page_home.live.hv_play.tool.LiveManager;

import java.util.ArrayList;
import java.util.List;

import l5.MsgAdapter;

import x1.LogUtil;

public class PlayMsgView extends BaseXViewGroup {
    public PlayMsgView(Context context) {
        super(context);
    }

    private RecyclerView msgRecycler;
    private List<XMsgBean> msgList;
    private MsgAdapter adapter;
    @Override
    protected int getLayoutId() {
        return R.layout.view_play_msg;
    }
    @Override
    public void init(Context context) {
        super.init(context);
        msgList=new ArrayList<>();
        adapter=new MsgAdapter(msgList);
    }

    @Override
    public void initViews() {
        super.initViews();
        msgRecycler=(RecyclerView)findViewById(R.id.play_re_msg);
        msgRecycler.setAdapter(adapter);
        LinearLayoutManager layoutManager=new LinearLayoutManager(getContext());
        msgRecycler.setLayoutManager(layoutManager);
    }

    /**
     * Calling notifyDataSetChanged after msgList is refilled makes the adapter redraw every row.
     * Scrolling to the item count minus one shows the newest message.
     */
    public void reloadMessages(){
        msgList.clear();
        msgList.addAll(LiveManager.getInstance().getMessages());
        adapter.notifyDataSetChanged();
        msgRecycler.scrollToPosition(adapter.getItemCount()-1);
    }

    /**
     * Appends through the adapter rather than msgList, logs the message first, then scrolls to the
     * new last row.
     */
    public void addMessage(XMsgBean xMsgBean){
        LogUtil.log(xMsgBean);
        adapter.addItem(xMsgBean);
        msgRecycler.scrollToPosition(adapter.getItemCount()-1);
    }

    public PlayMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public PlayMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
