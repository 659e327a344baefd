/*
 * Compound cart button for a goods row: a cart icon whose image shows whether the item is in the
 * cart, plus a count badge. The setters use the views that initView looks up, so initView must run
 * first.
 */
package com.tordenex.mingo.main.page_home.goods_list.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordenex.mingo.R;
import com.tordenex.mingo.base.xxbase.BaseXViewGroup;
import com.tordenex.mingo.bean.goods.Goods;

public class GoodsAddView extends BaseXViewGroup {
    private FrameLayout cartLayout;
    private ImageView cartImage;
    private TextView cartNumText;

    public GoodsAddView(Context context) {
        super(context);
    }

    public GoodsAddView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsAddView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_goods_add;
    }

    @Override
    public void initView() {
        super.initView();

        cartLayout = findViewById(R.id.view_gadd_cart_lyout);
        cartImage = findViewById(R.id.view_gadd_cart);
        cartNumText = findViewById(R.id.view_gadd_num);
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    /**
     * true uses icon_home_shop and false uses icon_home_shop_un; setData makes the same choice
     * from the goods quantity.
     */
    public void setCartImg(boolean selected) {
        if (selected) {
            cartImage.setImageResource(R.drawable.icon_home_shop);
        } else {
            cartImage.setImageResource(R.drawable.icon_home_shop_un);
        }
    }

    public void setCartNum(int num) {
        // Counts above 99 show "99+", counts from 1 to 99 get an "x" prefix (5 shows "x5"), and
        // zero or a negative count hides the badge.
        if (num > 0) {
            if (num > 99) {
                cartNumText.setText("99+");
            } else {
                cartNumText.setText("x" + num);
            }

            cartNumText.setVisibility(View.VISIBLE);
        } else {
            cartNumText.setVisibility(View.GONE);
        }
    }

    public void setData(Goods goods) {
        // A quantity above 0 picks the same icon as setCartImg(true); goods must be non-null.
        cartImage.setImageResource(goods.getQuantity() > 0 ? R.drawable.icon_home_shop : R.drawable.icon_home_shop_un);
    }
}
