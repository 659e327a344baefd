/*
 * Row holder for BaseAdapter2 that finds views by id inside the row and offers chainable setters.
 * addOnClickListener hands child clicks back to the owning adapter with the holder's current
 * adapter position, and the adapter turns that position into a data index.
 */
package baseadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 行控件的查找和常用设置; addOnClickListener 的控件点击交给适配器的 OnItemChildClickListener
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final BaseAdapter2 adapter;

    public BaseViewHolder(View itemView, BaseAdapter2 adapter) {
        super(itemView);
        this.adapter = adapter;
    }

    public <V extends View> V getView(int viewId) {
        // The lookup runs on every call. The return type is inferred at the call site, so a wrong
        // view type fails there with ClassCastException.
        return itemView.findViewById(viewId);
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    public BaseViewHolder setVisible(int viewId, boolean visible) {
        // Hidden views use GONE, so they take no space in the row.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setBackgroundRes(int viewId, int resId) {
        getView(viewId).setBackgroundResource(resId);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int resId) {
        ((ImageView) getView(viewId)).setImageResource(resId);
        return this;
    }

    public BaseViewHolder addOnClickListener(int viewId) {
        // The position is read when clicked, not when bound, so a recycled row reports the item it
        // currently shows.
        getView(viewId).setOnClickListener(v -> adapter.onChildClick(v, getAdapterPosition()));
        return this;
    }
}
