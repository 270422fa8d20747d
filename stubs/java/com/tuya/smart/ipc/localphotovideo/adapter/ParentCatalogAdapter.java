// Stand-in for Tuya's ParentCatalogAdapter: an album grid with a header row per day (view type 0) above that day's
// pictures; status 101 browsing, 100 choosing, 102 all chosen.
package com.tuya.smart.ipc.localphotovideo.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.ipc.localphotovideo.bean.IMediaBean;
import com.tuya.smart.ipc.localphotovideo.bean.MediaBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ParentCatalogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final OnItemClickListener listener;
    private final List<Object> rows = new ArrayList<>();
    private final List<MediaBean> media = new ArrayList<>();
    private int status = 101;

    public ParentCatalogAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void updateFiles(List<IMediaBean> files) {
        rows.clear();
        media.clear();
        String day = null;
        for (IMediaBean f : files) {
            if (!(f instanceof MediaBean)) continue;
            MediaBean m = (MediaBean) f;
            String d = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(m.file.lastModified());
            if (!d.equals(day)) rows.add(day = d);
            rows.add(m);
            media.add(m);
        }
        notifyDataSetChanged();
    }

    public List<MediaBean> getAllMediaBean() {
        return media;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** The menu's step: browsing starts choosing, choosing chooses all, all chosen chooses none. */
    public int transformStatus() {
        if (status == 101) {
            status = 100;
        } else if (status == 100) {
            for (MediaBean m : media) m.selected = true;
            status = 102;
        } else {
            selectNone();
            status = 100;
        }
        notifyDataSetChanged();
        return status;
    }

    public boolean checkSelectAll() {
        for (MediaBean m : media) {
            if (!m.selected) return false;
        }
        return !media.isEmpty();
    }

    public void selectNone() {
        for (MediaBean m : media) m.selected = false;
        notifyDataSetChanged();
    }

    public void cancel() {
        selectNone();
        status = 101;
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof String ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = viewType == 0 ? new TextView(context) : new ImageView(context);
        v.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                viewType == 0 ? RecyclerView.LayoutParams.WRAP_CONTENT : 160));
        return new RecyclerView.ViewHolder(v) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object row = rows.get(position);
        if (row instanceof String) {
            ((TextView) holder.itemView).setText((String) row);
            return;
        }
        MediaBean m = (MediaBean) row;
        ImageView image = (ImageView) holder.itemView;
        image.setImageBitmap(BitmapFactory.decodeFile(m.file.getPath()));
        image.setTag(m);
        image.setActivated(m.selected);
        image.setOnClickListener(v -> {
            if (status != 101) {
                m.selected = !m.selected;
                v.setActivated(m.selected);
            }
            listener.onClick(v);
        });
        image.setOnLongClickListener(listener::onLongClick);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    public interface OnItemClickListener {
        void onClick(View v);

        boolean onLongClick(View v);
    }
}
