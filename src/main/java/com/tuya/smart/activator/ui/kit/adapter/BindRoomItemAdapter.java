/*
 * Shows a list of entries as tag-style text items, each displaying the entry's description, with
 * its background and theme text colour chosen by the selected flag. Clicks are passed to an
 * optional listener with the item's position. The adapter does not change the selection itself, so
 * a caller updates the entries and calls setData to redraw.
 */
package com.tuya.smart.activator.ui.kit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.activator.ui.kit.R;
import com.tuya.smart.activator.ui.kit.viewutil.ChooseFamilyView;
import com.tuya.smart.theme.TyTheme;

import java.util.List;

/**
 * 标签适配器
 *
 */
class BindRoomItemAdapter extends RecyclerView.Adapter<BindRoomItemAdapter.ViewHolder> {
    private Context mContext;
    private List<ChooseFamilyView.Entry> mDataList;
    private OnItemClickListener onItemClickListener;

    public BindRoomItemAdapter(Context context, List<ChooseFamilyView.Entry> mDataList) {
        mContext = context;
        this.mDataList = mDataList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * Replaces the list reference and rebinds every item; the list must not be null, because
     * getItemCount calls size() on it.
     */
    public void setData(List<ChooseFamilyView.Entry> mDataList) {
        this.mDataList = mDataList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.config_text_view_item, null));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Selected entries get the second shape and the M1 theme colour, and all others get the
        // plain shape and the B6 colour. Both branches set both properties, so a recycled view
        // never keeps the other state's look.
        holder.tvTag.setText(mDataList.get(position).getDesc());
        if (mDataList.get(position).isSelected()) {
            holder.tvTag.setBackgroundResource(R.drawable.config_text_view_shape2);
            holder.tvTag.setTextColor(TyTheme.INSTANCE.M1().getN1());
        } else {
            holder.tvTag.setBackgroundResource(R.drawable.config_text_view_shape);
            holder.tvTag.setTextColor(TyTheme.INSTANCE.B6().getN3());
        }
        // Reports the position captured when the item was bound, and does nothing when no listener
        // is set.
        holder.tvTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTag;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTag = itemView.findViewById(R.id.tvTag);
        }
    }

    interface OnItemClickListener {
        void onItemClick(int position);
    }
}
