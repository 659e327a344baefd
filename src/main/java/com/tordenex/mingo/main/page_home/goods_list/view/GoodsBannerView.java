/*
 * Displays an auto-scrolling image carousel of HomeBanner items; a tap jumps to the tapped
 * banner's target. The view stays hidden from initData until setAdvDatas gets a non-empty list,
 * and hides again when it receives an empty one. banners and imageUrls are filled in the same
 * order, so a click position from the carousel indexes straight back into banners.
 */
package com.tordenex.mingo.main.page_home.goods_list.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.tordenex.mingo.R;
import com.tordenex.mingo.base.xxbase.BaseXViewGroup;
import com.tordenex.mingo.bean.home_bean.HomeBanner;
import com.tordenex.mingo.tools.DensityUtil;
import com.tordenex.mingo.tools.JumpUtil;
import com.tordenex.mingo.tools.ListUtils;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import carousel.BannerAdapter;

import constant.ImageRatio;

public class GoodsBannerView extends BaseXViewGroup {
    private Banner banner;
    private BannerAdapter bannerAdapter;
    /**
     * Image URLs at the same indexes as banners, rebuilt on every call to setAdvDatas.
     */
    private List<String> imageUrls;
    private List<HomeBanner> banners;

    public GoodsBannerView(Context context) {
        super(context);
    }

    public GoodsBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_goods_banner;
    }

    @Override
    public void initData(Context context) {
        super.initData(context);
        banners = new ArrayList<>();
        imageUrls = new ArrayList<>();
        // Stays hidden until data arrives, so an unused banner slot takes no space.
        setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        super.initView();
        banner = findViewById(R.id.goods_banner);

        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        ViewGroup.LayoutParams params = banner.getLayoutParams();
        // Height follows the screen width with the same ratio used for the list header images.
        params.height = dm.widthPixels * ImageRatio.WIDTH / ImageRatio.HEIGHT;
        banner.setLayoutParams(params);
        banner.setIndicator(new CircleIndicator(getContext()));
        // Pages to the next image every 5000 ms.
        banner.setLoopTime(5000);
        // Registered once per view: getContext() must be a LifecycleOwner, such as the hosting
        // activity, or the cast fails.
        banner.addBannerLifecycleObserver((LifecycleOwner) getContext());
    }


    public void setAdvDatas(List<HomeBanner> _banners) {
        // _banners must be non-null because addAll reads it. Both lists are cleared first so old
        // entries never mix with new ones.
        setVisibility(View.VISIBLE);
        banners.clear();
        imageUrls.clear();

        banners.addAll(_banners);

        if(ListUtils.isEmpty(banners)) {
            setVisibility(View.GONE);
            return;
        }

        for (int i = 0; i < _banners.size(); i++) {
            imageUrls.add(_banners.get(i).img);
        }

        // A new adapter is built on each call instead of updating the old one.
        bannerAdapter = new BannerAdapter(imageUrls);
        banner.setAdapter(bannerAdapter);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // position indexes banners directly because imageUrls was built in the same order.
                JumpUtil.jumpToBanner(getContext(), banners.get(position));
            }
        });
        // Indicator dots are 8 dp wide, or 10 dp when selected.
        banner.setIndicatorWidth(DensityUtil.dp2px(getContext(),8),DensityUtil.dp2px(getContext(), 10));
        banner.setIndicatorSelectedColor(getResources().getColor(R.color.C1));//选中点的颜色
        banner.setIndicatorSpace(DensityUtil.dp2px(getContext(), 6));//点之间距离
    }
}
