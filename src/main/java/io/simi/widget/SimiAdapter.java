/*
 * RecyclerView adapter that inflates one data-binding layout per row and hands each binding and
 * its position to the OnBindViewHolder callback. The row count comes from the shared list's size,
 * but the adapter never reads the items itself; the callback fetches them by position. Click and
 * long-click listeners are attached once per holder in onCreateViewHolder and forward to the
 * optional listeners set later.
 */
package io.simi.widget;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 基于 {@link ViewDataBinding} 的 RecyclerView 适配器：每行加载同一布局，由 {@link OnBindViewHolder} 填充数据
 *
 * @param <T> T extends ViewDataBinding
 */
public class SimiAdapter<T extends ViewDataBinding> extends android.support.v7.widget.RecyclerView.Adapter<SimiAdapter.ViewHolder<T>> {

    private Context context;
    private int layoutResId;
    /**
     * Held by reference and typed List<?>, since only its size is read here.
     */
    private List<?> dataList;
    private OnBindViewHolder<T> onBindViewHolder;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    /**
     * @param context          Context
     * @param layoutResId      每行的布局
     * @param dataList         数据（适配器持有同一个 List，数据变化后调用 notify 系列方法）
     * @param onBindViewHolder 绑定回调
     */
    public SimiAdapter(Context context, @LayoutRes int layoutResId, List<?> dataList, OnBindViewHolder<T> onBindViewHolder) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.dataList = dataList;
        this.onBindViewHolder = onBindViewHolder;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public ViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row itself.
        T binding = DataBindingUtil.inflate(LayoutInflater.from(context), layoutResId, parent, false);
        final ViewHolder<T> holder = new ViewHolder<>(binding);
        // The position is read at click time through getAdapterPosition, so a row that has moved
        // reports where it is now, not where it was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_POSITION means the row is being removed or the layout is pending, so the
                // click is dropped; clicks are also dropped while no listener is set.
                if (onItemClickListener != null && holder.getAdapterPosition() != android.support.v7.widget.RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null && holder.getAdapterPosition() != android.support.v7.widget.RecyclerView.NO_POSITION) {
                    onItemLongClickListener.onItemLongClick(v, holder.getAdapterPosition());
                    // Returns true only when a listener took the long click; otherwise false
                    // leaves the event unconsumed.
                    return true;
                }
                return false;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder<T> holder, int position) {
        onBindViewHolder.onBindViewHolder(holder.binding, position);
        // executePendingBindings applies the new values at once, so the row is measured with its
        // data and not one frame later.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of an exception.
        return dataList == null ? 0 : dataList.size();
    }

    public static class ViewHolder<T extends ViewDataBinding> extends android.support.v7.widget.RecyclerView.ViewHolder {
        /**
         * Package-private so onBindViewHolder can pass it straight to the callback.
         */
        final T binding;

        ViewHolder(T binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }
}
