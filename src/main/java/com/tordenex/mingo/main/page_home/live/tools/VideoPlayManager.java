/*
 * Process-wide holder for one looping NewVideoView and the video it should play. The view is built
 * on the application context. initPlayer creates the view when missing and loads the current URL
 * only into a view that has none. attachTo moves the shared view into a container. release stops
 * playback and drops both the view and the data, so the next access builds a fresh player.
 */
package com.tordenex.mingo.main.page_home.live.tools;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.tordenex.mingo.app.MyApp;
import com.tordenex.mingo.bean.live_bean.VideoListBean;
import com.hezong.live.view.replay.NewVideoView;

import com.tordenex.mingo.tools.LogUtils;

public class VideoPlayManager {
    private static VideoPlayManager instance;
    //全局的视频播放View对象
    private NewVideoView videoView;
    private VideoListBean videoData;

    public static VideoPlayManager getInstance() {
        if (instance == null) {
            synchronized (VideoPlayManager.class) {
                if (instance == null) {
                    instance = new VideoPlayManager();
                    instance.initPlayer();
                }
            }
        }
        return instance;
    }

    /**
     * initPlayer loads the new URL only when the view has no URL yet. Once a URL is set, later
     * data does not change what plays.
     */
    public void setVideoData(VideoListBean videoData) {
        this.videoData = videoData;
        initPlayer();
    }

    public VideoListBean getVideoData() {
        return videoData;
    }

    /**
     * Creates the view with looping on and setVisHP(false). The data's URL is passed in only while
     * the view's url is empty and the data has a non-empty url.
     */
    public void initPlayer() {
        if (videoView == null) {
            LogUtils.debug("mVideoView初始化");
            videoView = new NewVideoView(MyApp.getContext());
            videoView.setIsLoop(true);
            videoView.setVisHP(false);
        }
        if (videoView != null && TextUtils.isEmpty(videoView.url)) {
            if (videoData != null && !TextUtils.isEmpty(videoData.url)) {
                videoView.setData(videoData.url);
            }
        }
    }

    public NewVideoView getVideoView() {
        initPlayer();
        return videoView;
    }


    public void attachTo(FrameLayout videoViewContainer) {
        // 处理View复用
        if (videoViewContainer != null) {
            // Nothing is moved while no video data is set. Otherwise the container is emptied, the
            // player is detached from any FrameLayout parent and then added to this container.
            if (VideoPlayManager.getInstance().getVideoData() != null) {
                //清空原有视图
                videoViewContainer.removeAllViews();

                VideoPlayManager.getInstance().removeFromParent(VideoPlayManager.getInstance().getVideoView());
                //添加播放器到新容器
                videoViewContainer.addView(VideoPlayManager.getInstance().getVideoView());
            }
        }
    }

    public void removeFromParent(View playerView) {
        if (playerView == null) return;
        ViewParent parent = playerView.getParent();
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(playerView);
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        // Stops and clears the player, then nulls it and the data. A later getVideoView builds a
        // new player with no URL until setVideoData is called again.
        if (videoView != null) {
            videoView.stopPlay(false);
            videoView.clearPlay();
            videoView = null;
        }
        if (videoData != null) {
            videoData = null;
        }
    }
}
