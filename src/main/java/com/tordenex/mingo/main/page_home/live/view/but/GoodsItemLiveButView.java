/*
 * Binds one live-room product: setData gets the step from PriceCalculator through the product's
 * NumBean, writes the rule text and then sets visibility. initView must run before setData so that
 * stepText is found.
 */
package com.tordenex.mingo.main.page_home.live.view.but;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tordenex.mingo.R;
import com.tordenex.mingo.base.xxbase.BaseXViewGroup;
import com.tordenex.mingo.bean.live_bean.VideoPShopBean;
import com.tordenex.mingo.main.page_home.live.tools.PriceCalculator;
import com.tordenex.mingo.tools.AppInitializer;

/**
 * 直播商品行底部的购买规则: 加减步长大于 1 时 (倍数购买/中包装) 显示, 否则隐藏
 */
public class GoodsItemLiveButView extends BaseXViewGroup {
    private TextView stepText;

    public GoodsItemLiveButView(Context context) {
        super(context);
    }

    public GoodsItemLiveButView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsItemLiveButView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_goods_item_live_but;
    }

    @Override
    public void initView() {
        super.initView();
        stepText = findViewById(R.id.goods_live_but_step);
    }

    public void setData(VideoPShopBean bean) {
        double step = PriceCalculator.getStep(PriceCalculator.toNumBean(bean));
        // formatNumber drops trailing zeros, so a step of 2.0 reads 按2盒递增购买 and 2.5 reads
        // 按2.5盒递增购买.
        stepText.setText("按" + AppInitializer.formatNumber(step) + "盒递增购买");
        // A step of 1 or less, such as 1.0, hides the line; the text is set anyway, so it is up to
        // date whenever the view shows.
        setVisibility(step > 1 ? VISIBLE : GONE);
    }
}
