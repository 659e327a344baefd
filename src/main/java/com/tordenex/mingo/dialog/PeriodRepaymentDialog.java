/*
 * Shows a dialog listing repayment instalments. The constructor stores the activity and the credit
 * list, and initView wires the close and confirm buttons to onClick and attaches a vertical
 * RecyclerView. Its adapter reads the dialog's creditList field directly, with no copy. Each row
 * shows the instalment's due date with a fixed suffix and its amount formatted by PriceFormatter,
 * so the list must be non-null while the dialog is shown.
 */
package com.tordenex.mingo.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordenex.mingo.R;
import com.tordenex.mingo.bean.mod_bean.CreditList;
import com.tordenex.mingo.tools.PriceFormatter;

import dialogbase.BaseDialog;

import java.util.List;

public class PeriodRepaymentDialog extends BaseDialog implements View.OnClickListener {

    private Activity activity;

    /**
     * The list is stored by reference, and getItemCount and onBindViewHolder read it on every
     * call, so later changes show only once the adapter is notified.
     */
    public PeriodRepaymentDialog(Activity activity, List<CreditList> creditList) {
        super(activity, R.style.dialog_common_down);
        this.activity = activity;
        this.creditList = creditList;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_layout_period;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_btn_close).setOnClickListener(this);

        findViewById(R.id.tv_btn_ok).setOnClickListener(this);

        recyclerView = findViewById(R.id.rv_coupon);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        couponAdapter = new CouponAdapter();
        recyclerView.setAdapter(couponAdapter);
    }

    private RecyclerView recyclerView;
    private CouponAdapter couponAdapter;
    private List<CreditList> creditList;

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Both the close icon and the confirm button only dismiss; neither sends a result back.
        if (id == R.id.iv_btn_close || id == R.id.tv_btn_ok) {
            dismiss();
        }
    }

    class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponViewHolder> {


        @Override
        public CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with the activity's inflater and attachToRoot false, because the
            // RecyclerView adds the row itself.
            return new CouponViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_dialog_period, parent, false));
        }

        @Override
        public void onBindViewHolder(CouponViewHolder holder, int position) {
            // Position always lies in 0 to size minus 1, as reported by getItemCount from the same
            // list.
            holder.bind(creditList.get(position));
        }

        @Override
        public int getItemCount() {
            return creditList.size();
        }

        class CouponViewHolder extends RecyclerView.ViewHolder {
            CreditList credit;
            @BindView(R.id.tv_time)
            TextView tvTime;
            @BindView(R.id.tv_price)
            TextView tvPrice;

            public CouponViewHolder(View itemView) {
                super(itemView);
                // ButterKnife.bind fills tvTime and tvPrice; without it bind() would call setText
                // on null views.
                ButterKnife.bind(this, itemView);


            }

            public void bind(CreditList credit) {
                this.credit = credit;
                // The date is shown as stored, followed by a fixed suffix.
                tvTime.setText(credit.repaymentDate+"前应还");
                tvPrice.setText(PriceFormatter.formatAmount(credit.repaymentAmount));
            }

        }

        @OnClick({R.id.tv_btn_receive})
        public void onViewClicked() {

        }

    }

}
