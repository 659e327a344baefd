/*
 * Binds each LiveTsBean into an item_live_ts row through chained holder setters, showing its type
 * label, remark and creation time.
 */
package liveadapter;

import com.tordenex.mingo.R;
import com.tordenex.mingo.bean.live_bean.LiveTsBean;

import java.util.List;

import baseadapter.BaseAdapter2;
import baseadapter.BaseViewHolder;

/**
 * 投诉与建议列表的一行: 类型 (1 投诉, 2 建议), 内容, 时间
 */
public class TsListAdapter extends BaseAdapter2<LiveTsBean, BaseViewHolder> {

    public TsListAdapter(List<LiveTsBean> data) {
        super(R.layout.item_live_ts, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveTsBean item) {
        // Any type other than 1, including 0 or unknown values, is shown as 建议.
        helper.setText(R.id.ts_item_type, item.type == 1 ? "投诉" : "建议")
                .setText(R.id.ts_item_content, item.remark)
                .setText(R.id.ts_item_time, item.createtime);
    }
}
