/*
 * Shows chat messages in a RecyclerView backed by a list shared with ChatMsgAdapter. The list is
 * filled either in one go from LivePlayManager or one message at a time. initData must run before
 * initView, because initView hands the adapter built in initData to the recycler. setMessages
 * writes to the manager first and reloadMessages reads back from it, so the manager holds the full
 * list. setDmVisible shows or hides the whole view and keeps a caller's toggle icon in step.
 */
package com.tordenex.mingo.main.page_home.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordenex.mingo.R;
import com.tordenex.mingo.base.xxbase.BaseXViewGroup;
import com.tordenex.mingo.bean.live_bean.XMsgBean;
import com.tordenex.mingo.main.page_home.live.tools.LivePlayManager;

import java.util.ArrayList;
import java.util.List;

import app.live.adapter.ChatMsgAdapter;

import com.tordenex.mingo.tools.LogUtils;

/**
 * Live message view that displays chat messages
 */
public class LiveMsgView 
extends BaseXViewGroup
{
	private RecyclerView msgRecycler;
	private ChatMsgAdapter msgAdapter;
	private List<XMsgBean> msgList;
	/**
	 * Holds the state last passed to setDmVisible; it is false before the first call.
	 */
	boolean dmVisible;
	
	@Override
	protected int getLayoutId()
	{
		return R.layout.view_tlive_msg;
	}
	
	@Override
	public void initData( Context context )
	{
		super.initData(context);
		
		msgList = new ArrayList<>();
		msgAdapter = new ChatMsgAdapter(msgList);
	}
	
	@Override
	public void initView()
	{
		super.initView();
		
		msgRecycler = findViewById(R.id.play_re_msg);
		msgRecycler.setAdapter(msgAdapter);
		
		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
		// Stacking from the end keeps a short message list pinned to the bottom, as in a chat.
		layoutManager.setStackFromEnd(true); 
		msgRecycler.setLayoutManager(layoutManager);
	}
	
	/**
	 * Reload messages from manager
	 */
	public void reloadMessages()
	{
		// Clearing and refilling the same list instance, rather than assigning a new one, keeps
		// the adapter reading from msgList.
		msgList.clear();
		msgList.addAll(LivePlayManager.getInstance().getMessages());
		msgAdapter.notifyDataSetChanged();
		msgRecycler.scrollToPosition(msgAdapter.getItemCount() - 1);
	}
	
	/**
	 * Add single message to display
	 */
	public void addMessage(XMsgBean message)
	{
		LogUtils.log(message);
		msgAdapter.addData(message);
		msgRecycler.scrollToPosition(msgAdapter.getItemCount() - 1);
	}
	
	/**
	 * Set messages and refresh display
	 */
	public void setMessages(List<XMsgBean> messages)
	{
		LivePlayManager.getInstance().setMessages(messages);
		reloadMessages();
	}

	public LiveMsgView( Context context ){ super(context); }
	public LiveMsgView( Context context, AttributeSet attrs ){ super(context, attrs); }
	public LiveMsgView( Context context, AttributeSet attrs, int defStyleAttr )
	{
		super(context, attrs, defStyleAttr);
	}

	public boolean setDmVisible(boolean visible, ImageView imageView) {
		dmVisible = visible;
		setVisibility(visible?VISIBLE:GONE);
		imageView.setImageResource(dmVisible? R.drawable.icon_zb_danm_yes: R.drawable.icon_zb_danm_no);

		return dmVisible;
	}

	public boolean getDmVis() {return dmVisible;}
}
