package com.tordenex.mingo.main.page_home.live.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.enjoy.xbase.qk.bean.ERR;
import com.tordenex.mingo.R;
import com.tordenex.mingo.base.xxbase.BaseLitsViewGroup;
import com.tordenex.mingo.bean.base.ResponseData;
import com.tordenex.mingo.bean.live_bean.VGoodsQuant;
import com.tordenex.mingo.bean.live_bean.VideoPShopBean;
import com.tordenex.mingo.tools.ListUtils;
import com.tordenex.mingo.tools.SafeClickListener;

import app.request.MallApiRequests;

import java.util.ArrayList;
import java.util.List;

import callback.ResponseCallback;

import app.live.adapter.LiveShopAdapter;

import baseadapter.BaseAdapter2;

/**
 * Live broadcast pop shop list view with quantity update functionality
 */
public class ZbPopListView 
extends BaseLitsViewGroup
{
	private String keyword;
	private String roomId;
	private Handler handler;
	private List<VideoPShopBean> shopList;
	private Runnable refreshTask;

	@Override
	protected int getBackgroundColor()
	{
		return getContext().getColor(R.color.transparent);
	}
	
	@Override
	protected BaseAdapter2 createAdapter()
	{
		return new LiveShopAdapter(new ArrayList<>());
	}
	
	@Override
	protected View createErrorView()
	{
		return getErrorView();
	}
	
	private View getErrorView()
	{
		View errorView = FrameLayout.inflate(getContext(), R.layout.re_pop_wheel_error, null);
		errorView.setOnClickListener(new SafeClickListener()
		{
			@Override
			protected void onSafeClick(View v)
			{
				reload();
			}
		});
		
		return errorView;
	}
	
	/**
	 * Start quantity refresh timer
	 */
	public void startRefresh()
	{
		// A non-null handler means polling is already set up, so repeated calls do nothing. The
		// first poll runs after 350 ms.
		if (handler == null)
		{
			handler = new Handler();
			refreshTask = new Runnable()
			{
				@Override
				public void run()
				{
					refreshQuantities();
				}
			};
			handler.postDelayed(refreshTask, 350);
		}
	}
	
	/**
	 * Stop quantity refresh timer
	 */
	public void stopRefresh()
	{
		if (handler != null)
		{
			handler.removeCallbacks(refreshTask);
			// Passing null clears every callback and message posted on this handler.
			handler.removeCallbacksAndMessages(null);
			refreshTask = null;
			// Pending request callbacks check handler for null, so clearing it stops them from
			// rescheduling.
			handler = null;
		}
	}
	
	/**
	 * Reload data with parameters
	 */
	public void reloadWithParams(String roomId, String keyword)
	{
		this.roomId = roomId;
		this.keyword = keyword;
		
		reload();
	}
	
	/**
	 * Refresh product quantities from server
	 */
	public void refreshQuantities()
	{
		if (ListUtils.isEmpty(getAdapter().getData()))
			return;
		
		// Works on a copy, so adapter data changes only through setListData below. The list loaded
		// at this point is kept: a load that lands before the answer makes the copy stale.
		List<VideoPShopBean> adapterList = ListUtils.copy(getAdapter().getData());
		List<VideoPShopBean> loadedList = shopList;
		List<String> goodsIds = new ArrayList<>();
		
		for (int i = 0; i < adapterList.size(); i++) 
		{
			goodsIds.add(adapterList.get(i).goodsId);
		}
		
		MallApiRequests.updateLiveGoodsQuantity(roomId, goodsIds).submit(new ResponseCallback<ResponseData<List<VGoodsQuant>>>()
		{
			@Override
			public void onSuccess( ResponseData<List<VGoodsQuant>> responseData )
			{
				List<VGoodsQuant> list = responseData.getContent();
				
				if (!ListUtils.isEmpty(list))
				{									
					for (int i = 0; i < list.size(); i++) 
					{
						// Matches by position: a quantity is applied only when the ids at the same
						// index agree.
						if (adapterList.get(i).goodsId.equals(list.get(i).goodsId))
						{
							adapterList.get(i).quantity = list.get(i).quantity;
							
							// 判断是否数量不足
							if(Integer.parseInt(adapterList.get(i).quantity) < adapterList.get(i).minimum){
								adapterList.get(i).cartBasketStatus = 2; // 数量不足
							}else{
								if (list.get(i).buy == 1)
								{
									adapterList.get(i).cartBasketStatus = 0;
								}else{
									adapterList.get(i).cartBasketStatus = 1;
								}
							}
						}
					}
				}
				
				// 移动当前商品列表 需要将 状态为不足的商品列表 置底
				List<VideoPShopBean> remList = new ArrayList<>();
				// Walks backwards so removals don't shift indices still to be visited. Inserting
				// at 0 keeps the original order, e.g. statuses [2a,0,2c,1] become [0,1,2a,2c].
				for(int i = adapterList.size() -1 ;i >=0 ;i--){
					if(adapterList.get(i).cartBasketStatus == 2){
						remList.add(0,adapterList.get(i));
						adapterList.remove(adapterList.get(i));
					}
				}
				adapterList.addAll(adapterList.size(), remList);

				//重新加载列表
				if (loadedList == shopList)
					setListData(adapterList, 0, 0);

				// Polls again every 20 s, on success and on error alike, only while the handler
				// exists. A poll already pending is replaced, so loads add no second chain.
				if (handler != null)
				{
					handler.removeCallbacks(refreshTask);
					handler.postDelayed(refreshTask, 1000 * 20);
				}
			}
			
			@Override
			public void onError( ERR err )
			{
				if (handler != null)
				{
					handler.removeCallbacks(refreshTask);
					handler.postDelayed(refreshTask, 1000 * 20);
				}
			}
		});
	}

	public List<VideoPShopBean> getList(){
		// Null or empty returns a new empty list each time; the field is left unchanged.
		if(ListUtils.isEmpty(shopList)){
			return new ArrayList<>();
		}else{
			return shopList;
		}
	}
	
	/**
	 * Goods changed in the room: loads the room's goods again (the room and keyword it holds)
	 */
	public void clearData()
	{
		reload();
	}

	@Override
	protected void loadData(int page)
	{
		// A null keyword is normalised to an empty string before the request.
		this.keyword = TextUtils.isEmpty(keyword)? "": keyword;
		
		MallApiRequests.getLiveGoods(roomId, keyword).submit(new ResponseCallback<ResponseData<List<VideoPShopBean>>>()
		{
			@Override
			public void onSuccess( ResponseData<List<VideoPShopBean>> responseData )
			{
				// Keeps the list as the server returned it, not the reordered copy that
				// refreshQuantities displays.
				shopList = responseData.getContent();
				setListData(responseData.getContent(), 0, 0);
				getViewChangeListener().onViewChange(112, responseData.getContent());
				// Fetches quantities right away instead of waiting for the next scheduled poll.
				refreshQuantities();
				finishLoad();
			}
			
			@Override
			public void onError( ERR err )
			{
				// The old goods are not kept as the answer, so the error view with its retry shows.
				getAdapter().setNewData(new ArrayList<>());
				finishLoad();
			}
		});
	}
	
	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		if (handler != null)
		{
			handler.removeCallbacks(refreshTask);
			handler.removeCallbacksAndMessages(null);
			refreshTask = null;
			handler = null;
		}
	}
	
	@Override
	protected void onWindowVisibilityChanged( int visibility )
	{
		super.onWindowVisibilityChanged(visibility);
		
		// On becoming visible, any old polling is torn down so startRefresh builds a fresh handler
		// and first polls after 350 ms.
		if (visibility == View.VISIBLE)
		{
			if (handler != null)
			{
				handler.removeCallbacks(refreshTask);
				handler.removeCallbacksAndMessages(null);
				refreshTask = null;
				handler = null;
			}
			
			startRefresh();
		}
		else
			stopRefresh();
	}

	public ZbPopListView( Context context ){ super(context);	}
	public ZbPopListView( Context context, AttributeSet attrs ){ super(context, attrs); }
	public ZbPopListView( Context context, AttributeSet attrs, int defStyleAttr ){ super(context, attrs, defStyleAttr); }
}
