/*
 * Hidden list of video entries, one per row, that appears once setData receives a non-empty list.
 * A tapped entry goes to the view-change listener as event 101, carrying that entry. setData
 * replaces both the list the click handler reads and the adapter's data, so adapter positions
 * index into the same list.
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

import app.live.adapter.VideoButAdapter;

import baseadapter.BaseAdapter2;

/**
 * Video button view container
 */
public class VideoButView 
extends BaseXViewGroup
{
	private RecyclerView videoRecycler;
	private VideoButAdapter buttonAdapter;
	private List<VideoListBean> videoList;
	
	@Override
	protected int getLayoutId()
	{
		return R.layout.view_video_list_but;
	}
	
	@Override
	public void initData( Context context )
	{
		super.initData(context);
		
		videoList = new ArrayList<>();
		buttonAdapter = new VideoButAdapter(videoList);
	}
	
	@Override
	public void initView()
	{
		super.initView();
		
		videoRecycler = findViewById(R.id.view_vdl_but_re);
		videoRecycler.setAdapter(buttonAdapter);
		videoRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
		// Nested scrolling is off, so the list scrolls with its parent rather than on its own.
		videoRecycler.setNestedScrollingEnabled(false);
		// Starts hidden; only setData makes it visible, and nothing here hides it again.
		setVisibility(View.GONE);
	}
	
	@Override
	public void initListener()
	{
		super.initListener();
		
		buttonAdapter.setOnItemClickListener(new BaseAdapter2.OnItemClickListener()
		{
			@Override
			public void onItemClick(BaseAdapter2 adapter, View view, int position)
			{
				getViewChangeListener().onViewChange(101, videoList.get(position));
			}
		});
	}
	
	/**
	 * Set video list data
	 */
	public void setData(List<VideoListBean> data)
	{
		// A list that ListUtils.isEmpty reports as empty leaves the visibility as it was, so a
		// view already shown stays shown with no rows.
		if(!ListUtils.isEmpty(data)){
			setVisibility(View.VISIBLE);
		}
		this.videoList = data;
		buttonAdapter.setNewData(data);
	}

	public VideoButView( Context context ){ super(context); }
	public VideoButView( Context context, AttributeSet attrs ){ super(context, attrs); }
	public VideoButView( Context context, AttributeSet attrs, int defStyleAttr )
	{
		super(context, attrs, defStyleAttr);
	}
}
