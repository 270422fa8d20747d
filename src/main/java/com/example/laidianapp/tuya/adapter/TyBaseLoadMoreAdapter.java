/*
 * Binds a list through one data-binding layout and, while loadingMore is set, appends one footer
 * row after the last item. getItemCount counts that row, getItemViewType marks position
 * list.size() as the footer, and onCreateViewHolder builds a plain TextView for it instead of
 * inflating the layout. Item content is filled in by the OnBindViewHolder callback, and clicks
 * reach OnItemClickListener with the current adapter position.
 */
package com.example.laidianapp.tuya.adapter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseAdapter with a "加载中..." footer row shown between startLoadMore() and finishLoadMore().
 */
public class TyBaseLoadMoreAdapter<B extends ViewDataBinding, T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_FOOTER = 1;
    private final int layoutId;
    private final List<T> list;
    private boolean loadingMore;
    private OnBindViewHolder onBindViewHolder;
    private OnItemClickListener onItemClickListener;

    public TyBaseLoadMoreAdapter(int layoutId, List<T> list) {
        this.layoutId = layoutId;
        // The caller's list is kept, not copied, so getList returns that same object and changes
        // made to it from outside show up here. A null list becomes an empty one.
        this.list = list == null ? new ArrayList<T>() : list;
    }

    public List<T> getList() {
        return list;
    }

    public void addList(List<T> more) {
        if (more != null) {
            list.addAll(more);
        }
        // Notifies even when more is null, so a call made after finishLoadMore also removes the
        // footer from the screen.
        notifyDataSetChanged();
    }

    /**
     * These two methods only flip the flag. The footer appears or disappears at the next notify
     * call, such as addList.
     */
    public void startLoadMore() {
        loadingMore = true;
    }

    public void finishLoadMore() {
        loadingMore = false;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public void setOnBindViewHolder(OnBindViewHolder onBindViewHolder) {
        this.onBindViewHolder = onBindViewHolder;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 items and loadingMore set, getItemCount is 4 and position 3 gets
        // TYPE_FOOTER; item rows use type 0.
        return position == list.size() ? TYPE_FOOTER : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            TextView footer = new TextView(parent.getContext());
            footer.setText("加载中...");
            footer.setGravity(Gravity.CENTER);
            footer.setPadding(0, 30, 0, 30);
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // ViewHolder is abstract, so the footer uses an empty anonymous subclass.
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        // DataBindingUtil.inflate returns the binding for layoutId, typed here as B.
        B binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false);
        return new BindingHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer row has no binding, gets no bind callback and has no click handling.
        if (!(holder instanceof BindingHolder)) {
            return;
        }
        if (onBindViewHolder != null) {
            onBindViewHolder.onBindViewHolder(((BindingHolder) holder).binding, position);
        }
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the click happens, so an item moved after binding reports
            // where it is now. NO_POSITION, which is returned while a layout is pending, is
            // ignored.
            int at = holder.getAdapterPosition();
            if (onItemClickListener != null && at != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClickListener(at);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size() + (loadingMore ? 1 : 0);
    }

    static class BindingHolder extends RecyclerView.ViewHolder {
        final ViewDataBinding binding;

        BindingHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface OnBindViewHolder {
        void onBindViewHolder(ViewDataBinding binding, int position);
    }

    public interface OnItemClickListener {
        void onItemClickListener(int position);
    }
}
