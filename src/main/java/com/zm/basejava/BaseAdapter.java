/*
 * A RecyclerView adapter that inflates one data-binding layout per row and hands each binding and
 * position to an OnBindViewHolder callback to fill. Rows come from a list that addList extends,
 * and maxCount can cap how many are shown. A click on a row is reported through
 * OnItemClickListener with the row's position at click time.
 */
package com.zm.basejava;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * One layout per row, inflated through data binding; rows are filled by the OnBindViewHolder.
 */
public class BaseAdapter<B extends ViewDataBinding, T> extends RecyclerView.Adapter<BaseAdapter.BindingHolder> {
    private final int layoutId;
    private final int maxCount;
    private List<T> list;
    private OnBindViewHolder onBindViewHolder;
    private OnItemClickListener onItemClickListener;

    public BaseAdapter(int layoutId, List<T> list) {
        this.layoutId = layoutId;
        // -1 means no cap, so getItemCount returns the full list size.
        this.maxCount = -1;
        // The given list is kept as is, so addList grows that same list object.
        this.list = list == null ? new ArrayList<T>() : list;
    }

    /**
     * @param maxCount shows at most this many rows of the list
     */
    public BaseAdapter(int layoutId, int maxCount) {
        this.layoutId = layoutId;
        this.maxCount = maxCount;
        this.list = new ArrayList<>();
    }

    public List<T> getList() {
        return list;
    }

    public void addList(List<T> more) {
        if (more != null) {
            list.addAll(more);
        }
        // The whole list is refreshed, even when more is null.
        notifyDataSetChanged();
    }

    public void setOnBindViewHolder(OnBindViewHolder onBindViewHolder) {
        this.onBindViewHolder = onBindViewHolder;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public BindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        B binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false);
        return new BindingHolder(binding);
    }

    @Override
    public void onBindViewHolder(final BindingHolder holder, int position) {
        if (onBindViewHolder != null) {
            onBindViewHolder.onBindViewHolder(holder.binding, position);
        }
        // The position is read when the click happens rather than captured at bind time, since
        // rows can move after binding; NO_POSITION means the row is being removed or not yet laid
        // out.
        holder.itemView.setOnClickListener(v -> {
            int at = holder.getAdapterPosition();
            if (onItemClickListener != null && at != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClickListener(at);
            }
        });
    }

    @Override
    public int getItemCount() {
        // With maxCount 3 and 5 items this shows 3; with maxCount 3 and 2 items, 2; a cap of 0
        // shows nothing.
        return maxCount >= 0 ? Math.min(maxCount, list.size()) : list.size();
    }

    public static class BindingHolder extends RecyclerView.ViewHolder {
        /**
         * Held as the base type, so OnBindViewHolder receives a ViewDataBinding and not B.
         */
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
