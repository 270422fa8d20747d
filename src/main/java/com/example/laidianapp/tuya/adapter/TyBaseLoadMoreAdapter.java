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
 * A data-binding list adapter with a "加载中..." footer shown between startLoadMore and the next
 * refill of the list.
 */
public class TyBaseLoadMoreAdapter<B extends ViewDataBinding, T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int FOOTER = 1;
    private final int layoutId;
    private final List<T> list;
    private OnBindViewHolder onBindViewHolder;
    private boolean loading;

    public TyBaseLoadMoreAdapter(int layoutId, List<T> list) {
        this.layoutId = layoutId;
        this.list = list == null ? new ArrayList<T>() : list;
    }

    public List<T> getList() {
        return list;
    }

    public void addList(List<T> more) {
        loading = false;
        if (more != null) {
            list.addAll(more);
        }
        notifyDataSetChanged();
    }

    public void setOnBindViewHolder(OnBindViewHolder onBindViewHolder) {
        this.onBindViewHolder = onBindViewHolder;
    }

    public void startLoadMore() {
        loading = true;
    }

    @Override
    public int getItemViewType(int position) {
        return position == list.size() ? FOOTER : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FOOTER) {
            TextView footer = new TextView(parent.getContext());
            footer.setGravity(Gravity.CENTER);
            footer.setText("加载中...");
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        B binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false);
        return new BindingHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BindingHolder && onBindViewHolder != null) {
            onBindViewHolder.onBindViewHolder(((BindingHolder) holder).binding, position);
        }
    }

    @Override
    public int getItemCount() {
        return list.size() + (loading ? 1 : 0);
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
}
