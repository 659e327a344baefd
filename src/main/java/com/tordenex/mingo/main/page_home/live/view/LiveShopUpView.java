package com.tordenex.mingo.main.page_home.live.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordenex.mingo.R;
import com.tordenex.mingo.base.xxbase.BaseXViewGroup;
import com.tordenex.mingo.tools.ImageLoader;
import com.tordenex.mingo.tools.PriceFormatter;
import com.tordenex.mingo.tools.SafeClickListener;
import com.hezong.live.bean.GoodsData;

/**
 * Live shop popup view that hides itself after a countdown
 */
public class LiveShopUpView 
extends BaseXViewGroup
{
	private LinearLayout rootLayout;
	private LinearLayout clickLayout;
	private ImageView goodsImage;
	private TextView nameView;
	private TextView priceView;
	
	private GoodsData goodsData;
	private ShopCountDown countDownTimer;
	
	/**
	 * Countdown timer that hides the popup when it finishes
	 */
	class ShopCountDown extends CountDownTimer
	{
		public ShopCountDown( long millisInFuture, long countDownInterval )
		{
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick( long millisUntilFinished )
		{
		}

		@Override
		public void onFinish()
		{
			rootLayout.setVisibility(View.GONE);
			getViewChangeListener().onViewChange(115);
			// Cancels the timer so a direct onFinish call also stops a countdown still running.
			cancel();
		}
	}
	
	@Override
	protected int getLayoutId()
	{
		return R.layout.pop_live_up_shop;
	}
	
	@Override
	public void initView()
	{
		super.initView();
		
		rootLayout = findViewById(R.id.pop_sup_root);
		clickLayout = findViewById(R.id.pop_sup_lyout);
		goodsImage = findViewById(R.id.pop_sup_img);
		nameView = findViewById(R.id.pop_sup_name);
		priceView = findViewById(R.id.pop_sup_price);
		
		// The popup starts hidden until setShopData shows it.
		rootLayout.setVisibility(View.GONE);
	}
	
	@Override
	public void initListener()
	{
		super.initListener();
		
		clickLayout.setOnClickListener(new SafeClickListener()
		{
			@Override
			protected void onSafeClick(View v)
			{
				// Action 120 passes the goods shown most recently.
				getViewChangeListener().onViewChange(120, goodsData);
			}
		});
	}
	
	/**
	 * Set shop data and display with countdown
	 */
	public void setShopData(GoodsData goods)
	{
		this.goodsData = goods;
		
		if (countDownTimer != null && isShowing())
		{
			// Finishing the old countdown by hand hides the popup, reports 115 and cancels the
			// timer before the new goods are shown. A countdown that already ran out reported it.
			countDownTimer.onFinish();
		}

		// Load goods information
		ImageLoader.load(goodsImage, goods.goods.thumbnail);
		nameView.setText(goods.goods.name);
		// A price is shown only when is_show_price is 1; otherwise a placeholder text appears.
		priceView.setText(goods.goods.is_show_price == 1? PriceFormatter.format(goods.goods.price): "等待揭晓");
		
		// Show and start countdown
		rootLayout.setVisibility(View.VISIBLE);
		
		// When the root carries a tag, no countdown starts and the popup stays until hidden some
		// other way.
		if (rootLayout.getTag() == null)
		{
			if (countDownTimer == null)
				countDownTimer = new ShopCountDown(1000 * 10, 1 * 1000);
			
			countDownTimer.start();			
		}
	}

	public LiveShopUpView( Context context ){ super(context); }
	public LiveShopUpView( Context context, AttributeSet attrs ){ super(context, attrs); }
	public LiveShopUpView( Context context, AttributeSet attrs, int defStyleAttr )
	{
		super(context, attrs, defStyleAttr);
	}

	// Leaving the screen stops the countdown, so it no longer reports to a closed screen.
	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		if (countDownTimer != null)
			countDownTimer.cancel();
	}

	/** True while a goods card is on screen (from setShopData until its countdown ends). */
	public boolean isShowing()
	{
		return rootLayout.getVisibility() == View.VISIBLE;
	}
}
