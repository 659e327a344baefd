/*
 * Binds video list entries to rows showing cover, anchor avatar, title, anchor name and the preset
 * start time rather than the creation time.
 */
package app.live.adapter;

import com.tordenex.mingo.R;
import com.tordenex.mingo.bean.live_bean.VideoListBean;
import com.tordenex.mingo.tools.ImageLoader;

import java.util.List;

import baseadapter.BaseAdapter2;
import baseadapter.BaseViewHolder;

public class VideoCenterAdapter extends BaseAdapter2<VideoListBean, BaseViewHolder> {
    public VideoCenterAdapter(List<VideoListBean> data) {
        super(R.layout.re_video_center_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoListBean bean) {
        ImageLoader.loadCover(helper.getView(R.id.vdo_center_img), bean.cover);
        ImageLoader.loadImage(helper.getView(R.id.vdo_center_userimg), bean.avatar);
        helper.setText(R.id.vdo_center_title, bean.title);
        helper.setText(R.id.vdo_center_time, bean.preset_start_time);
        helper.setText(R.id.vdo_center_name, bean.anchor_name);
    }
}
