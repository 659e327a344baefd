/*
 * Renders one qualification row per QualItemBean and, for editable rows, lets the user replace a
 * picture slot. A tap registers a one-off GetContent launcher on the hosting ComponentActivity;
 * the chosen image is copied into the cache directory and uploaded through MallApiRequests, and
 * the first returned URL is written into the PictureItem before every row is redrawn. The picture
 * objects inside the data list are therefore changed in place.
 */
package qualadapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.enjoy.xbase.qk.bean.ERR;
import com.tordenex.mingo.R;
import com.tordenex.mingo.bean.base.ResponseData;
import com.tordenex.mingo.bean.min_bean.qual.PictureItem;
import com.tordenex.mingo.bean.min_bean.qual.QualItemBean;
import com.tordenex.mingo.tools.DensityUtil;
import com.tordenex.mingo.tools.ImageLoader;
import com.tordenex.mingo.tools.ListUtils;
import com.tordenex.mingo.tools.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import app.request.MallApiRequests;
import baseadapter.BaseAdapter2;
import baseadapter.BaseViewHolder;
import callback.ResponseCallback;

/**
 * 资质项的行: 名称, 是否必传, 每个图片位一格. 可编辑 (item.edit) 时点一格选图, 上传后换成该图
 */
public class QualItemAdapter extends BaseAdapter2<QualItemBean, BaseViewHolder> {

    public QualItemAdapter(List<QualItemBean> data) {
        super(R.layout.item_qual_row, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QualItemBean item) {
        helper.setText(R.id.qual_row_name, item.qualifyTypeName);
        helper.setVisible(R.id.qual_row_must, item.qualifyTypeMust == 1);
        LinearLayout pictures = helper.getView(R.id.qual_row_pics);
        // Rows are recycled, so the previous item's cells are removed before this item's are
        // added.
        pictures.removeAllViews();
        Context context = pictures.getContext();
        // Each cell is a fixed 72dp square with an 8dp gap on its right, converted to pixels once
        // per bind.
        int size = DensityUtil.dp2px(context, 72);
        for (PictureItem picture : item.qualifyPicture) {
            ImageView cell = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = DensityUtil.dp2px(context, 8);
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (TextUtils.isEmpty(picture.url)) {
                // An empty slot shows the add icon only when editable, otherwise a plain empty
                // placeholder.
                cell.setImageResource(item.edit ? R.drawable.qual_pic_add : R.drawable.qual_pic_empty);
            } else {
                ImageLoader.loadCover(cell, picture.url);
            }
            if (item.edit) {
                // The row's context must be a ComponentActivity; the cast runs at tap time and
                // fails there otherwise.
                cell.setOnClickListener(v -> pickPicture((ComponentActivity) context, picture));
            }
            pictures.addView(cell, params);
        }
    }

    private void pickPicture(ComponentActivity activity, PictureItem picture) {
        // One-element array so the result lambda can reach the launcher it belongs to, which is
        // not yet assigned when the lambda is created.
        ActivityResultLauncher<String>[] launcher = new ActivityResultLauncher[1];
        // Registering on the registry without a lifecycle owner also works after the Activity has
        // started, so it can happen on a tap; the nanoTime suffix keeps the key of each tap
        // distinct.
        launcher[0] = activity.getActivityResultRegistry().register("qual_pic_" + System.nanoTime(),
                new ActivityResultContracts.GetContent(), uri -> {
                    // Unregistered on the first result so each launcher serves a single pick; a
                    // null uri means nothing was chosen and nothing is uploaded.
                    launcher[0].unregister();
                    if (uri != null) upload(activity, uri, picture);
                });
        launcher[0].launch("image/*");
    }

    private void upload(Context context, Uri uri, PictureItem picture) {
        // Each pick gets its own cache file, named by the current time.
        File file = new File(context.getCacheDir(), "qual_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until the stream ends.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // A read or write failure stops here with a toast, and no request is sent.
            ToastUtils.show("图片读取失败");
            return;
        }
        MallApiRequests.uploadPicture(file).submit(new ResponseCallback<ResponseData<List<String>>>() {
            @Override
            public void onSuccess(ResponseData<List<String>> data) {
                // An empty or missing URL list counts as failure and shows the server's message.
                if (ListUtils.isEmpty(data.getContent())) {
                    ToastUtils.show(data.getMessage());
                    return;
                }
                // Only the first URL is used; it replaces the old URL in the PictureItem held by
                // the data list.
                picture.url = data.getContent().get(0);
                // Redraws every row, since the picture's position in the list is not known here.
                notifyDataSetChanged();
            }

            @Override
            public void onError(ERR err) {
                ToastUtils.show(err.msg);
            }
        });
    }
}
