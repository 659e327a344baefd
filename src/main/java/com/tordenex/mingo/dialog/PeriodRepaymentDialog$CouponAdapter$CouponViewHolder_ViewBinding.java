/*
 * Binds a coupon row holder to its two text views and later releases them. The constructor looks
 * up tv_time and tv_price under the given root view, and unbind clears both fields. A second
 * unbind throws, because the first one nulls the stored holder.
 */
package com.tordenex.mingo.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordenex.mingo.R;

public class PeriodRepaymentDialog$CouponAdapter$CouponViewHolder_ViewBinding implements Unbinder {
  private PeriodRepaymentDialog.CouponAdapter.CouponViewHolder target;

  public PeriodRepaymentDialog$CouponAdapter$CouponViewHolder_ViewBinding(
      PeriodRepaymentDialog.CouponAdapter.CouponViewHolder target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PeriodRepaymentDialog.CouponAdapter.CouponViewHolder target = this.target;
    // A null target means unbind has already run, so this fails instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvPrice = null;
  }
}
