/*
 * Shows a bundle offer on the home page, built from the first entry of a HomeXActTitle. That
 * entry's name, savings, item count and price fill the text views, and its own goods list fills a
 * horizontal RecyclerView. setData checks the list, stores the bean and calls bindContent, and it
 * hides the whole view on empty input or on any exception. The list adapter is created only after
 * layout, because each row's height is taken from the RecyclerView's measured height. Both the
 * right panel and every list item open the same bundle zone.
 */
package com.tordenex.mingo.main.page_home.home.view.pack_view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordenex.mingo.R;
import com.tordenex.mingo.base.xxbase.BaseXViewGroup;
import com.tordenex.mingo.bean.goods.Goods;
import com.tordenex.mingo.bean.home_bean.HomeXActTitle;
import com.tordenex.mingo.bean.home_bean.HomeXGoods;
import com.tordenex.mingo.tools.DrawableUtils;
import com.tordenex.mingo.tools.ImageLoader;
import com.tordenex.mingo.tools.JumpUtil;
import com.tordenex.mingo.tools.ListUtils;
import com.tordenex.mingo.tools.PriceFormatter;
import com.tordenex.mingo.tools.SafeClickListener;

import java.util.List;

import o2.b_2;

public class HomePackView extends BaseXViewGroup {

    private FrameLayout bgLayout;
    private ImageView imageView;
    private TextView numText;
    private TextView priceText;
    private TextView nameText;
    private TextView splitText;
    private LinearLayout rightLayout;

    private RecyclerView goodsRecycler;
    private PackGoodsAdapter adapter;
    /**
     * Holds the first entry's items once the posted task has run.
     */
    private List<Goods> items;

    private HomeXActTitle actTitle;

    public HomePackView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_home_pack;
    }


    @Override
    public void findViews() {
        super.findViews();
        rightLayout = findViewById(R.id.view_actl_right);
        bgLayout = findViewById(R.id.actview_bg);
        imageView = findViewById(R.id.actview_img);
        goodsRecycler = findViewById(R.id.home_pack_re);
        numText = findViewById(R.id.view_hpack_num);
        priceText = findViewById(R.id.view_hpack_price);
        nameText = findViewById(R.id.view_hpack_name);
        splitText = findViewById(R.id.view_hpack_sheng);
        // Hidden until setData supplies a non-empty list.
        setVisibility(GONE);
    }


    @Override
    protected void bindListeners() {
        super.bindListeners();
        rightLayout.setOnClickListener(new SafeClickListener() {

            @Override
            protected void onSafeClick(View view) {
                JumpUtil.jump(getContext(), 5, "/combZone");
            }
        });
    }


    private void bindContent() {
        // 加载背景图片
        ImageLoader.load(imageView, actTitle.img_backdrop);
        // 按背景色创建 Drawable 并设置到背景上
        Drawable background = DrawableUtils.createBackground(getContext(), R.drawable.icon_radius_c7_act_10dp, actTitle.color_backdrop);
        bgLayout.setBackground(background);
        // Only the first entry is shown. Any further entries in the list are not read.
        HomeXGoods home = actTitle.list.get(0);
        nameText.setText(home.name);
        String string = "组合立省" + PriceFormatter.formatDiff(home.diff_price);
        splitText.setText(string);
        // Concatenating with an empty string turns the count into a String, so setText does not
        // treat it as a resource id.
        numText.setText("" + home.items.size());
        priceText.setText(PriceFormatter.format(home.price));

// 布局完成后再取列表高度
        goodsRecycler.post(new Runnable() {
            @Override
            public void run() {
                int itemHeight = goodsRecycler.getHeight();
                items = home.items;
                // A new adapter is built on each bind. It receives the measured height, which
                // PackGoodsAdapter then forces onto every row.
                adapter = new PackGoodsAdapter(items, itemHeight);
                goodsRecycler.setAdapter(adapter);
                goodsRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                adapter.setOnItemClickListener(new b_2.h_2() {
                    @Override
                    public void a(b_2 adapter, View view, int position) {
                        JumpUtil.jump(getContext(), 5, "/combZone");
                    }
                });
            }
        });
    }

    // -------------------------------------- 数据设置

    /**
     * 设置组合数据并刷新展示
     */
    public void setData(HomeXActTitle bean) {
        // Any failure, such as a first entry whose items is null, hides the view instead of
        // leaving it half bound.
        try {
            if (bean == null || ListUtils.isEmpty(bean.list)) {
                setVisibility(View.GONE);
                return;
            }
            // Made visible before binding so the list can be laid out before the posted task reads
            // its height.
            setVisibility(View.VISIBLE);
            actTitle = bean;
            bindContent(); //数据设置

        } catch (Exception e) {
            setVisibility(View.GONE);
        }
    }

    public HomePackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomePackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
