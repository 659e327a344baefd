/*
 * Animates floating like icons. Each addLike call adds a 30dp ImageView at the bottom centre. It
 * then runs a two-second set that moves the icon up and sideways while fading it out. Every
 * running set is kept in animators so release can cancel them and clear all children. The end
 * listener removes both the icon and its set.
 */
package com.tordenex.mingo.main.page_home.live.tools.ax;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tordenex.mingo.tools.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 点赞飘心: 每次点赞从底部飘起一颗心 (图标随机取自 setLikeIcons), 飘完移除
 */
public class KsgLikeView extends FrameLayout {
    private final List<Animator> animators = new ArrayList<>();
    private final Random random = new Random();
    private int[] likeIcons = new int[0];

    public KsgLikeView(Context context) {
        super(context);
    }

    public KsgLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLikeIcons(int... icons) {
        // The array is stored as passed, not copied, so a caller who changes it later changes
        // which icons are picked.
        likeIcons = icons;
    }

    public void addLike() {
        // random.nextInt(0) would throw, so with no icons the call returns before adding a view.
        if (likeIcons.length == 0) return;
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(likeIcons[random.nextInt(likeIcons.length)]);
        int size = DensityUtil.dp2px(getContext(), 30);
        addView(heart, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        AnimatorSet set = new AnimatorSet();
        // translationY ends at size minus height, which brings the icon's top to the view's top.
        // For example, in a 500px view with 90px icons the icon rises 410px. translationX ends at
        // a random offset within half the width either way.
        set.playTogether(ObjectAnimator.ofFloat(heart, "translationY", 0, size - getHeight()),
                ObjectAnimator.ofFloat(heart, "translationX", 0, (random.nextFloat() - 0.5f) * getWidth()),
                ObjectAnimator.ofFloat(heart, "alpha", 1f, 0f));
        set.setDuration(2000);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(heart);
                animators.remove(animation);
            }
        });
        animators.add(set);
        set.start();
    }

    public void release() {
        // A copy is iterated because cancel fires onAnimationEnd, which removes the set from
        // animators during the loop.
        for (Animator animator : new ArrayList<>(animators)) animator.cancel();
        animators.clear();
        removeAllViews();
    }
}
