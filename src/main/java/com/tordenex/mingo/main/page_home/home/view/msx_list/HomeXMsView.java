/*
 * Shows a timed sale block on the home page. setData takes a HomeXActTitle and records how far the
 * server's now is from the device clock. refreshBanner then splits the goods into banner pages,
 * loads the backdrop and starts a repeating timer. Each tick calls refreshCountdown, which checks
 * the start and end times against the server-adjusted clock to choose the title text and the
 * seconds shown. The timer stops when the view leaves the window and restarts when it is attached
 * again, but only once refreshBanner has created it, so ticks always see a set actTitle.
 */
package com.tordenex.mingo.main.page_home.home.view.msx_list;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.tordenex.mingo.R;
import com.tordenex.mingo.base.xxbase.BaseXViewGroup;
import com.tordenex.mingo.bean.home_bean.BannerXMsBean;
import com.tordenex.mingo.bean.home_bean.HomeXActTitle;
import com.tordenex.mingo.bean.home_bean.HomeXGoods;
import com.tordenex.mingo.tools.DateUtils;
import com.tordenex.mingo.tools.DrawableUtils;
import com.tordenex.mingo.tools.ImageLoader;
import com.tordenex.mingo.tools.JumpUtil;
import com.tordenex.mingo.tools.ListUtils;
import com.tordenex.mingo.views.SeckillTimeView;
import com.youth.banner.Banner;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import event.RefreshEvent;
import timer.CountDownTimer2;
import uf.c_2;

public class HomeXMsView extends BaseXViewGroup {

    private FrameLayout bgLayout;
    private ImageView imageView;
    private TextView titleView;
    private SeckillTimeView countdownView;
    private Banner banner;
    private MsBannerAdapter adapter;

    /**
     * Set only by setData, after its list has been checked as non-empty. refreshCountdown and
     * refreshBanner read it without a null check.
     */
    private HomeXActTitle actTitle;
    private List<HomeXGoods> goodsList = new ArrayList<>();
    private CountDownTimer2 countDownTimer;
    /**
     * Server-adjusted time of the last RefreshEvent. Because it starts at 0, the first tick after
     * the session ends always sends one.
     */
    private long lastRefreshTime;//刷新防抖

    /**
     * Example: if the server's now is 12:00:05 and the device reads 12:00:00, this is +5000, so
     * getCurrentTime runs 5 s ahead of the device clock.
     */
    private long serverTimeOffset = 0; //服务器时间与本地时间的差值（毫秒）
    /**
     * Parses startTime and endTime in the default time zone, using the same pattern string that
     * setData uses for now.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public HomeXMsView(Context context) {
        super(context);
    }

    private void openSpecialList(View view) {
        JumpUtil.jump(getContext(), 5, "/specialDistrictList?id=32");
    }

    /**
     * The device time shifted by serverTimeOffset, so countdowns follow the server clock even when
     * the phone's clock is off.
     */
    public long getCurrentTime() {
        return System.currentTimeMillis() + serverTimeOffset;
    }

    @Override
    public void findViews() {
        super.findViews();
        bgLayout = findViewById(R.id.msview_bg);
        imageView = findViewById(R.id.msview_img);
        titleView = findViewById(R.id.tv_title);
        countdownView = findViewById(R.id.sv_time);
        banner = findViewById(R.id.rv_ms_banner);
        // Stays hidden until setData supplies goods.
        setVisibility(GONE);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        findViewById(R.id.ll_btn_scan).setOnClickListener(view -> openSpecialList(view));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_home_ms;
    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.e("3333", "已经开启");
        // The timer is null until refreshBanner first runs. This block restarts the countdown when
        // the view comes back after a detach.
        if (null != countDownTimer) {
            // The arguments are 4 hours (14,400,000 ms) and 200 ms, and refreshCountdown runs on
            // each tick. Errors inside a tick are dropped, so later ticks still run.
            countDownTimer.start(4 * 60 * 60 * 1000L, 200L, new CountDownTimer2.CountDownListener() {
                @Override
                public void onTick(long millisUntilFinished) {
                    try {
                        refreshCountdown();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFinish() {

                }
            });
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.e("3333", "已经关闭");
        if (countDownTimer != null) {
            // Stopping the timer here keeps ticks from updating views that are off-screen.
            countDownTimer.stop();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }


// -------------------------------------- 数据设置

    public void refreshCountdown() {
        if (countdownView != null) {
            // With no goods the countdown gets -1, and the title keeps whatever text it had.
            if (actTitle.list.size() < 1) {
                countdownView.setSeconds(-1);
                return;
            }
            try {
                // Example: a start of 10:00:00 and an adjusted now of 09:58:30 give 90000 ms,
                // which shows as 90 seconds before the start. Once the start has passed, the same
                // calculation runs against endTime.
                if (dateFormat.parse(actTitle.startTime).getTime() > getCurrentTime()) {
                    long time = (dateFormat.parse(actTitle.startTime).getTime() - getCurrentTime()) / 1000;
                    countdownView.setSeconds(time);
                    titleView.setText("即将开始");
                } else {
                    if (dateFormat.parse(actTitle.endTime).getTime() > getCurrentTime()) {
                        long time = (dateFormat.parse(actTitle.endTime).getTime() - getCurrentTime()) / 1000;
                        countdownView.setSeconds(time);
                        titleView.setText("本场剩余");
                    } else {
                        // After the session has ended, a RefreshEvent with code 3 goes to c_2 at
                        // most once per 60 s of adjusted time, so ticks every 200 ms do not repeat
                        // it.
                        if (getCurrentTime() - lastRefreshTime > 60000) {//上次刷新时间是否超过60s
                            RefreshEvent refreshEvent = new RefreshEvent(3);
                            c_2.c().i(refreshEvent);
                            lastRefreshTime = getCurrentTime();
                        }
                        countdownView.setSeconds(-1);
                        titleView.setText("本场已结束");
                    }
                }
            } catch (ParseException e) {
                // A date string that fails to parse only blanks the countdown. The title keeps its
                // last text.
                e.printStackTrace();
                countdownView.setSeconds(-1);
            }
        }
    }


    public void refreshBanner() {
        // Cleared and refilled so that calling setData again replaces the goods instead of adding
        // to them.
        goodsList.clear();
        if (actTitle.list.size() > 0) {
            goodsList.addAll(actTitle.list);
        }
        if (goodsList.size() > 0) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }

        // Groups goods by 4. Each group becomes one banner page, which MsBannerAdapter shows as a
        // 4-column grid.
        List<List<HomeXGoods>> partitions = ListUtils.partition(goodsList, 4);

        List<BannerXMsBean> list = new ArrayList<>();
        for (int i = 0; i < partitions.size(); i++) {
            list.add(new BannerXMsBean(partitions.get(i)));
        }
        adapter = new MsBannerAdapter(list);
        // The cast requires the context to be a LifecycleOwner. If it is not, the
        // ClassCastException reaches setData, which hides the view.
        banner.setAdapter(adapter).addBannerLifecycleObserver((LifecycleOwner) getContext());

        // 设置自动轮播时间（毫秒）
        banner.setLoopTime(5000);
        // 不阻止父容器拦截滑动事件
        banner.setIntercept(false);
        if (countDownTimer == null) {
            // One timer is reused across refreshes. start is called again with a new listener each
            // time.
            countDownTimer = new CountDownTimer2();
        }
        countDownTimer.start(4 * 60 * 60 * 1000L, 200L, new CountDownTimer2.CountDownListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                try {
                    refreshCountdown();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinish() {
            }
        });
        // 加载背景图片
        ImageLoader.load(imageView, actTitle.img_backdrop);
        // 按背景色创建 Drawable 并设置到背景上
        Drawable background = DrawableUtils.createBackground(getContext(), R.drawable.icon_radius_c7_mx_10dp, actTitle.color_backdrop);
        bgLayout.setBackground(background);

    }

    public void setData(HomeXActTitle bean) {
        try {
            if (bean == null || ListUtils.isEmpty(bean.list)) {
                setVisibility(View.GONE);
                return;
            }
            actTitle = bean;
            // bean.now is parsed with the same pattern string as dateFormat, so both sides of
            // every time comparison use one format.
            serverTimeOffset = DateUtils.parseMillis(bean.now, "yyyy-MM-dd HH:mm:ss") - System.currentTimeMillis();
            // Any exception from parsing or binding falls to the catch below and hides the view.
            refreshBanner();

            setVisibility(View.VISIBLE);
        } catch (Exception e) {
            setVisibility(View.GONE);
        }
    }

    public HomeXMsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeXMsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
