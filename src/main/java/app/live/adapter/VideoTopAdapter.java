/*
 * Binds video list entries to rows showing cover, anchor avatar, title, create_time and anchor
 * name, each into its own view.
 */
package app.live.adapter;

import com.tordenex.mingo.R;
import com.tordenex.mingo.bean.live_bean.VideoListBean;
import com.tordenex.mingo.tools.ImageLoader;

import java.util.List;

import baseadapter.BaseAdapter2;
import baseadapter.BaseViewHolder;

public class VideoTopAdapter extends BaseAdapter2<VideoListBean, BaseViewHolder> {
    public VideoTopAdapter(List<VideoListBean> data) {
        super(R.layout.re_video_top_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoListBean bean) {
        ImageLoader.loadCover(helper.getView(R.id.vdo_top_img), bean.cover);
        ImageLoader.loadImage(helper.getView(R.id.vdo_top_userimg), bean.avatar);
        helper.setText(R.id.vdo_top_title, bean.title);
        helper.setText(R.id.vdo_top_time, bean.create_time);
        helper.setText(R.id.vdo_top_name, bean.anchor_name);
    }
}
