/*
 * RecyclerView that removes the fading edge at the bottom by returning strength 0. The left and
 * right edges keep their default strength, and the top is not overridden.
 */
package com.tordenex.mingo.main.page_home.live.tools;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class RecycleViewCustomer extends RecyclerView {
    public RecycleViewCustomer(@NonNull Context context) {
        super(context);
    }

    public RecycleViewCustomer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecycleViewCustomer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Passes straight through to the default strength.
     */
    @Override
    protected float getLeftFadingEdgeStrength() {
        return super.getLeftFadingEdgeStrength();
    }

    @Override
    protected float getRightFadingEdgeStrength() {
        return super.getRightFadingEdgeStrength();
    }

    /**
     * A strength of 0 means no fade is drawn at the bottom, even when fading edges are enabled.
     */
    @Override
    protected float getBottomFadingEdgeStrength() {
        return 0;
    }

}
