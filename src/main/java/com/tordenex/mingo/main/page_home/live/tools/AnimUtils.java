/*
 * Static helpers that animate view properties with ObjectAnimator. Most helpers start the animator
 * at once and return it so the caller can cancel it or add listeners. translateY is the exception
 * and returns an animator that has not been started.
 */
package com.tordenex.mingo.main.page_home.live.tools;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import com.tordenex.mingo.tools.ViewChangeListener;

public class AnimUtils {

    public static ObjectAnimator startRotation(View view) {
        ObjectAnimator rotationAnimation = ObjectAnimator.ofFloat(
                view, "rotationY", 0f, 360f
        );
        // The following call replaces this count. The rotation repeats without end, so the caller
        // must cancel the returned animator to stop it.
        rotationAnimation.setRepeatCount(2);
        rotationAnimation.setRepeatCount(Animation.INFINITE);
        rotationAnimation.setInterpolator(new LinearInterpolator());
        rotationAnimation.setDuration(1000);
        rotationAnimation.start();
        return rotationAnimation;
    }

    /**
     * 淡出动画并在结束后隐藏View
     */
    public static void fadeOutGone(final View view, int duration, ViewChangeListener listener) {
        // The fade has already started when the listener is attached. That still works because the
        // end callback fires later. On end the view becomes GONE and the listener gets code 0 with
        // no args, so listener must not be null.
        ObjectAnimator fadeOut = fadeOut(view, duration);
        fadeOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setVisibility(View.GONE);
                listener.onViewChange(0);
            }
        });
    }

    /**
     * 淡出效果 (Alpha 1->0)
     */
    public static ObjectAnimator fadeOut(View view, int duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        animator.setDuration(duration);
        animator.start();
        return animator;
    }

    /**
     * 淡入效果 (Alpha 0->1)
     */
    public static ObjectAnimator fadeIn(View view, int duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        animator.setDuration(duration);
        animator.start();
        return animator;
    }

    /**
     * 弹跳动画 (缩放 1->0.8->1.2->1)
     */
    public static void bounce(View view) {
        // The four keyframes are spread over the same 250 ms. The view shrinks to 80%, grows to
        // 120% and settles at 100%.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.8f, 1.2f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.8f, 1.2f, 1f);
        scaleX.setDuration(250);
        scaleY.setDuration(250);
        scaleX.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleY.setInterpolator(new AccelerateDecelerateInterpolator());

        AnimatorSet set = new AnimatorSet();
        // play().with() runs the X and Y scaling together, so the view scales evenly.
        set.play(scaleX).with(scaleY);
        set.start();
    }

    /**
     * Y轴位移动画 (未启动)
     */
    public static ObjectAnimator translateY(View view, float fromY, float toY, int duration) {
        // The animator is returned without start(). The caller must start it, possibly inside its
        // own AnimatorSet.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", fromY, toY);
        animator.setDuration(duration);
        return animator;
    }

}
