/*
 * Shows a mm:ss countdown to the deadline of the current room, read from LivePlayManager each time
 * updateDeadline runs. The view starts hidden. updateDeadline either hides it or starts one
 * CountDownTimer, which rewrites the text each second and hides the view at zero.
 */
package com.tordenex.mingo.main.page_home.live.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tordenex.mingo.R;
import com.tordenex.mingo.base.xxbase.BaseXViewGroup;
import com.tordenex.mingo.bean.live_bean.VideoDelBean;
import com.tordenex.mingo.main.page_home.live.tools.LivePlayManager;
import com.tordenex.mingo.tools.DateUtils;

import java.util.Locale;

/**
 * 结算红包倒计时: 截止时间 = 房间的 time (服务器秒) + delay_time 秒; 已过或没有时间则隐藏
 */
public class LiveJshbView extends BaseXViewGroup {
    private TextView timeText;
    private CountDownTimer timer;

    public LiveJshbView(Context context) {
        super(context);
    }

    public LiveJshbView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_live_jshb;
    }

    @Override
    public void initView() {
        timeText = findViewById(R.id.jshb_time);
        setVisibility(GONE);
    }

    public void updateDeadline() {
        // Cancels the previous timer first, so two timers never write to the same text at once.
        if (timer != null) timer.cancel();
        VideoDelBean room = LivePlayManager.getInstance().getVideoDel();
        // Seconds left, e.g. time "1000" plus delay_time 300 at server time 1200 gives 100; a
        // missing room or empty time gives 0; time must be a decimal integer string or
        // Long.parseLong throws.
        long left = room == null || TextUtils.isEmpty(room.time) ? 0
                : Long.parseLong(room.time) + room.delay_time - DateUtils.getServerTime();
        if (left <= 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        timer = new CountDownTimer(left * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 100000 ms left shows 01:40; integer division floors, so 99999 ms shows 01:39.
                long s = millisUntilFinished / 1000;
                timeText.setText(String.format(Locale.US, "%02d:%02d", s / 60, s % 60));
            }

            @Override
            public void onFinish() {
                setVisibility(GONE);
            }
        }.start();
    }
}
