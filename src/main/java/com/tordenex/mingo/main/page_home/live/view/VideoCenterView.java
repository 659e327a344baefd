/*
 * Two-column grid of video entries that stays hidden until setData receives a non-empty list.
 * Tapping an entry only shows a fixed toast and sends no event to the view-change listener.
 * setData swaps in the given list and passes it to the adapter.
 */
package com.tordenex.mingo.main.page_home.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordenex.mingo.R;
import com.tordenex.mingo.base.xxbase.BaseXViewGroup;
import com.tordenex.mingo.bean.live_bean.VideoListBean;
import com.tordenex.mingo.tools.ListUtils;
import com.tordenex.mingo.tools.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import app.live.adapter.VideoCenterAdapter;

import baseadapter.BaseAdapter2;

public class VideoCenterView 
extends BaseXViewGroup
{
	private RecyclerView videoRecycler;
	private VideoCenterAdapter centerAdapter;
	private List<VideoListBean> videoList;
	
	@Override
	protected int getLayoutId()
	{
		return R.layout.view_video_list_center;
	}
	
	@Override
	public void initData( Context context )
	{
		super.initData(context);
		
		this.videoList = new ArrayList<>();
		this.centerAdapter = new VideoCenterAdapter(videoList);
	}
	
	@Override
	public void initView()
	{
		super.initView();
		
		this.videoRecycler = findViewById(R.id.view_vdl_center_re);
		this.videoRecycler.setAdapter(centerAdapter);
		// With a span count of 2, entries fill rows left to right, so five entries take three rows
		// and the last row holds one.
		this.videoRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
		this.videoRecycler.setNestedScrollingEnabled(false);
		this.setVisibility(GONE);
	}
	
	@Override
	public void initListener()
	{
		super.initListener();

		centerAdapter.setOnItemClickListener(new BaseAdapter2.OnItemClickListener() {
			@Override
			public void onItemClick(BaseAdapter2 adapter, View view, int position) {
				// The toast ignores position, so every entry shows the same message.
				ToastUtils.show("直播暂未开始");
			}
		});
	}
	public void setData(List<VideoListBean> data){
		// Visibility is only ever turned on here; an empty list leaves a hidden view hidden and a
		// shown view shown.
		if(!ListUtils.isEmpty(data)){
			this.setVisibility(VISIBLE);
		}
		this.videoList = data;
		centerAdapter.setNewData(data);
	}
	public VideoCenterView( Context context ){ super(context); }
	public VideoCenterView( Context context, AttributeSet attrs ){ super(context, attrs); }
	public VideoCenterView( Context context, AttributeSet attrs, int defStyleAttr )
	{
		super(context, attrs, defStyleAttr);
	}
}
