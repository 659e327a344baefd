/*
 * Single-column list of video entries, hidden until setData receives a non-empty list. A tap sends
 * event 100 to the view-change listener, carrying the tapped entry's id rather than the entry
 * itself. setData replaces the list the click handler reads as well as the adapter data, which
 * keeps positions aligned.
 */
package com.tordenex.mingo.main.page_home.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordenex.mingo.R;
import com.tordenex.mingo.base.xxbase.BaseXViewGroup;
import com.tordenex.mingo.bean.live_bean.VideoListBean;
import com.tordenex.mingo.tools.ListUtils;

import java.util.ArrayList;
import java.util.List;

import app.live.adapter.VideoTopAdapter;

import baseadapter.BaseAdapter2;

public class VideoTopView 
extends BaseXViewGroup
{
	private RecyclerView videoRecycler;
	private VideoTopAdapter topAdapter;
	private List<VideoListBean> videoList;
	
	@Override
	protected int getLayoutId()
	{
		return R.layout.view_video_list_top;
	}
	
	@Override
	public void initData( Context context )
	{
		super.initData(context);
		
		this.videoList = new ArrayList<>();
		this.topAdapter = new VideoTopAdapter(videoList);
	}
	
	@Override
	public void initView()
	{
		super.initView();
		
		this.videoRecycler = findViewById(R.id.view_vdl_top_re);
		this.videoRecycler.setAdapter(topAdapter);
		this.videoRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
		this.videoRecycler.setNestedScrollingEnabled(false);
		// Starts hidden; only a setData call with a non-empty list shows it.
		this.setVisibility(GONE);


	}

	@Override
	public void initListener()
	{
		super.initListener();

		topAdapter.setOnItemClickListener(new BaseAdapter2.OnItemClickListener() {
			@Override
			public void onItemClick(BaseAdapter2 adapter, View view, int position) {
				// Reads from videoList, which setData sets to the same list it gives the adapter;
				// before any setData call it is the empty list from initData.
				getViewChangeListener().onViewChange(100,videoList.get(position).id);
			}
		});
	}
	public void setData(List<VideoListBean> data){
		// An empty list does not hide the view again.
		if(!ListUtils.isEmpty(data)){
			this.setVisibility(VISIBLE);
		}
		this.videoList = data;
		topAdapter.setNewData(data);
	}
	public VideoTopView( Context context ){ super(context); }
	public VideoTopView( Context context, AttributeSet attrs ){ super(context, attrs); }
	public VideoTopView( Context context, AttributeSet attrs, int defStyleAttr )
	{
		super(context, attrs, defStyleAttr);
	}
}
