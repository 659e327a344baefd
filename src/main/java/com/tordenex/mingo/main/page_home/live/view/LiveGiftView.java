/*
 * Holds the gift bars in flight and drives their animators as a group: the page calls pause when
 * it goes to the background, resume when it returns, and release on destroy.
 */
package com.tordenex.mingo.main.page_home.live.view;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物飘屏: 子控件是正在飘过的礼物条; 页面在后台时动画暂停, 回来继续, 销毁时清空
 */
public class LiveGiftView extends FrameLayout {
    /**
     * Animators of the bars now on screen; pause, resume and release each walk every entry.
     */
    private final List<Animator> animators = new ArrayList<>();

    public LiveGiftView(Context context) {
        super(context);
    }

    public LiveGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void pause() {
        for (Animator animator : animators) animator.pause();
    }

    public void resume() {
        for (Animator animator : animators) animator.resume();
    }

    public void release() {
        // Cancel runs the animators' end listeners at once, so the loop walks a copy and stays
        // valid if those listeners edit the list.
        for (Animator animator : new ArrayList<>(animators)) animator.cancel();
        // Cleared after cancelling, so a later pause or resume finds nothing left to act on.
        animators.clear();
        removeAllViews();
    }
}
