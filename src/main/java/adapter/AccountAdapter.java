/*
 * Binds each AccountItem to an item_account row that shows only its username; inflation, click
 * routing and list handling come from BaseAdapter2.
 */
package adapter;

import com.tordenex.mingo.R;
import com.tordenex.mingo.bean.min_bean.AccountItem;

import java.util.List;

import baseadapter.BaseAdapter2;
import baseadapter.BaseViewHolder;

/**
 * 切换会员: 同一手机号下的其他会员
 */
public class AccountAdapter extends BaseAdapter2<AccountItem, BaseViewHolder> {

    public AccountAdapter(List<AccountItem> data) {
        super(R.layout.item_account, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccountItem item) {
        helper.setText(R.id.item_account_name, item.username);
    }
}
