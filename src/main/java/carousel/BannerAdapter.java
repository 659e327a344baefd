/*
 * Banner adapter for a list of image URLs; each page loads its URL into the holder's image view
 * through ImageLoader.loadCover.
 */
package carousel;

import com.tordenex.mingo.tools.ImageLoader;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/**
 * 轮播图适配器: 每页一张图片 (url)
 */
public class BannerAdapter extends BannerImageAdapter<String> {

    public BannerAdapter(List<String> urls) {
        super(urls);
    }

    @Override
    public void onBindView(BannerImageHolder holder, String url, int position, int size) {
        ImageLoader.loadCover(holder.imageView, url);
    }
}
