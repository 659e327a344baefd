/*
 * Binds video list entries to rows showing cover, anchor avatar, title, anchor name and
 * create_time. A status icon also reflects is_live.
 */
package app.live.adapter;

import com.tordenex.mingo.R;
import com.tordenex.mingo.bean.live_bean.VideoListBean;
import com.tordenex.mingo.tools.ImageLoader;

import java.util.List;

import baseadapter.BaseAdapter2;
import baseadapter.BaseViewHolder;

public class VideoButAdapter extends BaseAdapter2<VideoListBean, BaseViewHolder> {
    public VideoButAdapter(List<VideoListBean> data) {
        super(R.layout.re_video_but_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoListBean bean) {
        // is_live 2 shows the icon_live_hf resource; every other value, including unknown ones,
        // shows icon_live_no.
        if (bean.is_live == 2) {
            ImageLoader.loadResource(helper.getView(R.id.vdo_center_noimg), R.drawable.icon_live_hf);
        } else {
            ImageLoader.loadResource(helper.getView(R.id.vdo_center_noimg), R.drawable.icon_live_no);
        }
        ImageLoader.loadCover(helper.getView(R.id.vdo_but_img), bean.cover);
        ImageLoader.loadImage(helper.getView(R.id.vdo_but_userimg), bean.avatar);
        helper.setText(R.id.vdo_but_title, bean.title);
        helper.setText(R.id.vdo_but_name, bean.anchor_name);
        helper.setText(R.id.vdo_but_time, bean.create_time);
    }
}
