/*
 * Process-wide holder for live-room playback state. It keeps one LivePlayView and one FloatView,
 * both built on the application context so they can move between screens. It also holds the
 * current room details, a chat message buffer limited to the newest 100 and a palette of seven
 * colors. init creates whatever is missing, and getPlayView calls it, so the player is rebuilt on
 * demand after release. release tears down the player, messages and IM session. releaseFloat
 * handles the floating window separately.
 */
package com.tordenex.mingo.main.page_home.live.tools;

import android.os.Handler;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.tordenex.mingo.app.MyApp;
import com.tordenex.mingo.bean.live_bean.VideoDelBean;
import com.tordenex.mingo.bean.live_bean.XMsgBean;
import com.tordenex.mingo.main.page_home.live.view.FloatView;
import com.tordenex.mingo.tools.ListUtils;
import com.hezong.live.IMXClass;
import com.hezong.live.view.liveplay.LivePlayView;

import java.util.ArrayList;
import java.util.List;

import com.tordenex.mingo.tools.LogUtils;

public class LivePlayManager {
    private static LivePlayManager instance;
    //全局的视频播放View对象
    private LivePlayView playView;
    private VideoDelBean videoDel;

    private FloatView floatView;

    public List<XMsgBean> messages;

    public List<String> colors;

    /**
     * Starts true. LivePayHelper sets it to true again before opening the pay screen.
     */
    public boolean autoRefresh = true;

    /**
     * Set to true when init builds a new play view and to false in release.
     */
    public boolean playerCreated;

    /**
     * Checks for null both outside and inside the class lock. On first creation init runs inside
     * the lock, so the instance returned on that call already has its views.
     */
    public static LivePlayManager getInstance() {
        if (instance == null) {
            synchronized (LivePlayManager.class) {
                if (instance == null) {
                    instance = new LivePlayManager();
                    instance.init();
                }
            }
        }
        return instance;
    }

    public void setVideoDel(VideoDelBean videoDel) {
        this.videoDel = videoDel;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public VideoDelBean getVideoDel() {
        return videoDel;
    }

    /**
     * Each piece is created only when missing, so repeated calls are cheap and a released player
     * is rebuilt.
     */
    public void init() {
        if (floatView == null) {
            floatView = new FloatView(MyApp.getContext(), 0, 0);
        }
        if (playView == null) {
            LogUtils.debug("mVideoView初始化");
            playView = new LivePlayView(MyApp.getContext());
            playerCreated = true;
        }

        // Filled only when colors is null or empty, with seven fixed hex colors.
        if (ListUtils.isEmpty(colors)) {
            colors = new ArrayList<>();
            colors.add("#224b8f");
            colors.add("#f47920");
            colors.add("#1d953f");
            colors.add("#f05b72");
            colors.add("#6950a1");
            colors.add("#9d9087");
            colors.add("#aa2116");
        }

    }

    /**
     * Detaches the view only when its parent is a FrameLayout. A view under any other parent type
     * stays attached.
     */
    public void removeFromParent(View playerView) {
        if (playerView == null) return;
        ViewParent parent = playerView.getParent();
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(playerView);
        }
    }

    /**
     * Calls init first, so after release this returns a newly built view and does not return null.
     */
    public LivePlayView getPlayView() {
        init();
        return playView;
    }

    public List<XMsgBean> setMessages(List<XMsgBean> messages) {
        this.messages = messages;
        return this.messages;
    }

    /**
     * An empty list, including one passed to setMessages, is swapped for a new ArrayList. Callers
     * should use the returned list.
     */
    public List<XMsgBean> getMessages() {
        if (ListUtils.isEmpty(messages)) {
            messages = new ArrayList<>();
        }
        return messages;
    }

    /**
     * Keeps the newest 100 messages. For example, the 101st add grows the list to 101 and then
     * drops index 0, leaving 100.
     */
    public void addMessage(XMsgBean msgBean) {
        if (ListUtils.isEmpty(messages)) {
            messages = new ArrayList<>();
        }
        messages.add(msgBean);
        if (messages.size() > 100) {
            messages.remove(0);
        }
    }


    /**
     * 释放资源
     */
    public void release() {
        // Clears the player and message list. The IM session is cleared for the room's im_group
        // when room details are set, otherwise IMClearLogin is called. videoDel and floatView stay
        // set.
        if (playView != null) {
            playView.clear();
            playView = null;
        }
        if (!ListUtils.isEmpty(messages)) {
            messages.clear();
            messages = null;
        }
        //IM释放资源
        if (getVideoDel() != null) {
            IMXClass.getInstance().IMClear(getVideoDel().im_group);
        } else {
            IMXClass.getInstance().IMClearLogin();
        }
        playerCreated = false;
    }

    /**
     * After this, floatView is null until init runs again. showFloat must not be called before
     * getPlayView or init has rebuilt it.
     */
    public void releaseFloat() {
        if (floatView != null) {
            floatView.dismiss();
            floatView.removeContent();
            floatView = null;
        }
    }

    private int intervalMs = 1000;
    private int tickCount = 0;

    /**
     * Built with no-arg Handler(), so it uses the looper of the thread that first creates the
     * manager.
     */
    private Handler handler = new Handler();
    /**
     * Once posted to the handler, it reposts itself every intervalMs (1000 ms) and logs a running
     * count until it is removed from the handler.
     */
    Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(this, intervalMs);
            tickCount++;
            LogUtils.debug("-------------- 第" + tickCount + "次执行 --------------");
        }
    };

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public int goodsNum;

    /**
     * Clears the floating window's previous content, puts the shared play view into it and shows
     * it.
     */
    public void showFloat() {
        floatView.removeContent();
        floatView.setContent(playView);
        floatView.show();
    }
}
