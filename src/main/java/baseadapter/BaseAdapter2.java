/*
 * Generic RecyclerView adapter that owns the data list, one optional header container and the
 * click listeners. Adapter positions count the header row, but data indices and listener positions
 * do not, so each lookup subtracts getHeaderCount. Every data or header change calls
 * notifyDataSetChanged, which rebinds all rows.
 */
package baseadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 适配器: 每行布局 layoutResId, 由 convert(holder, item) 绑定.
 * 可加头部控件; 点击回调里的 position 是数据下标 (不含头部).
 */
public abstract class BaseAdapter2<T, K extends BaseViewHolder> extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * View type of the single header row; every data row uses type 0.
     */
    private static final int TYPE_HEADER = -1;

    private final int layoutResId;
    private List<T> data;
    /**
     * All added headers stack in this one vertical layout at adapter position 0, so the header
     * count is only ever 0 or 1.
     */
    private LinearLayout headerLayout;
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;

    public interface OnItemClickListener {
        void onItemClick(BaseAdapter2 adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseAdapter2 adapter, View view, int position);
    }

    public BaseAdapter2(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        // A null list becomes an empty ArrayList so getItemCount and addData never meet null. A
        // non-null list is kept as given, not copied.
        this.data = data == null ? new ArrayList<>() : data;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return data;
    }

    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void addData(T item) {
        data.add(item);
        notifyDataSetChanged();
    }

    public void addData(List<T> list) {
        if (list != null) data.addAll(list);
        notifyDataSetChanged();
    }

    public void addHeaderView(View header) {
        if (headerLayout == null) {
            // The container is created lazily, using the first header's context.
            headerLayout = new LinearLayout(header.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headerLayout.addView(header);
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        // An empty container counts as no header, so positions shift only once a header view has
        // been added.
        return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    void onChildClick(View view, int adapterPosition) {
        // NO_POSITION means the holder has no current position, for example during a layout
        // change, so the click is ignored.
        if (onItemChildClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
            // Adapter position to data index: with a header, adapter position 3 becomes index 2;
            // without one it stays 3.
            onItemChildClickListener.onItemChildClick(this, view, adapterPosition - getHeaderCount());
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position < getHeaderCount() ? TYPE_HEADER : 0;
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + data.size();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // The same header layout is reused for every header holder. A view can have only one
            // parent, so it is detached from any earlier parent first.
            if (headerLayout.getParent() != null) {
                ((ViewGroup) headerLayout.getParent()).removeView(headerLayout);
            }
            return new BaseViewHolder(headerLayout, this);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        BaseViewHolder holder = new BaseViewHolder(view, this);
        // The listener is set once per holder and reads the position at click time, so it stays
        // right after the row is rebound.
        view.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(this, v, position - getHeaderCount());
            }
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Header rows bind nothing; for a data row, index = position minus header count.
        if (getItemViewType(position) != TYPE_HEADER) {
            convert((K) holder, data.get(position - getHeaderCount()));
        }
    }
}
