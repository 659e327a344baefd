/*
 * Plays the replay of the room held in the shared VideoPlayManager singleton, which must have
 * video data before this page opens. initTitle finishes the page when there is no data, and
 * otherwise uses the room's title. initView moves the manager's player into the tback_video_lyout
 * container and starts it. onDestroy releases it.
 */
package com.tordenex.mingo.main.page_home.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tordenex.mingo.R;
import com.tordenex.mingo.base.xxbase.BaseXActivity;
import com.tordenex.mingo.main.page_home.live.tools.VideoPlayManager;

/**
 * 直播回放: 已结束房间的回放, 播放 VideoPlayManager 里房间的 url
 */
public class TBackLivePayActivity extends BaseXActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, TBackLivePayActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tback_live;
    }

    @Override
    protected void initTitle(Bundle savedInstanceState) {
        if (VideoPlayManager.getInstance().getVideoData() == null) {
            // finish does not stop the method, so the return keeps the next line from reading
            // title on null data.
            finish();
            return;
        }
        setTitleText(VideoPlayManager.getInstance().getVideoData().title);
    }

    @Override
    protected void initView() {
        VideoPlayManager.getInstance().attachTo(findViewById(R.id.tback_video_lyout));
        VideoPlayManager.getInstance().getVideoView().startPlay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VideoPlayManager.getInstance().release();
    }
}
