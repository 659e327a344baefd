/*
 * Wires the tv_btn_receive view under a root view to the adapter's onViewClicked through a
 * debouncing listener, and keeps that view so unbind can detach the listener later. Calling unbind
 * twice throws, because the first call nulls the target.
 */
package com.tordenex.mingo.dialog;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tordenex.mingo.R;

public class PeriodRepaymentDialog$CouponAdapter_ViewBinding implements Unbinder {
  private PeriodRepaymentDialog.CouponAdapter target;

  private View receiveView;

  public PeriodRepaymentDialog$CouponAdapter_ViewBinding(
      final PeriodRepaymentDialog.CouponAdapter target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_btn_receive, "method 'onViewClicked'");
    receiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PeriodRepaymentDialog.CouponAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listener drops the anonymous listener's reference to the adapter, so the view
    // no longer keeps it reachable.
    receiveView.setOnClickListener(null);
    receiveView = null;
  }
}
