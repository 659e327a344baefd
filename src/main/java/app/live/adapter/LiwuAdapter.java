/*
 * Binds gift items to rows with their name, point cost, icon and a selectable frame. The isCleck
 * flag on each item picks the frame image and which of the two buttons is visible.
 */
package app.live.adapter;

import com.tordenex.mingo.R;
import com.tordenex.mingo.tools.ImageLoader;
import com.hezong.live.bean.LiwuData;

import java.util.List;

import baseadapter.BaseAdapter2;
import baseadapter.BaseViewHolder;

public class LiwuAdapter extends BaseAdapter2<LiwuData, BaseViewHolder> {
    public LiwuAdapter(List<LiwuData> data) {
        super(R.layout.re_live_liwu, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiwuData bean) {
        helper.addOnClickListener(R.id.re_liwu_ok).addOnClickListener(R.id.re_liwu_line);
        helper.setText(R.id.re_liwu_name, bean.name);
        helper.setText(R.id.re_liwu_jf, bean.integral + "积分");
        helper.setText(R.id.re_liwu_jf2, bean.integral + "积分");
        ImageLoader.loadImage(helper.getView(R.id.re_liwu_img), bean.icon);

        // The selected state swaps the frame image and shows but2 instead of but1; the two buttons
        // are never visible together.
        if (bean.isCleck) {
            helper.setImageResource(R.id.re_liwu_line, R.drawable.bg_liwu_img_lin);
            helper.setVisible(R.id.re_liwu_but2, true);
            helper.setVisible(R.id.re_liwu_but1, false);
        } else {
            helper.setImageResource(R.id.re_liwu_line, R.drawable.bg_liwu_img_lin2);
            helper.setVisible(R.id.re_liwu_but2, false);
            helper.setVisible(R.id.re_liwu_but1, true);
        }

    }

}
