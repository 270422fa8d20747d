// Replaces the data-binding code generated for layout/item_video_edit.
package com.example.laidianapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.example.laidianapp.R;

/**
 * Finds ivCover, tvPost and tvTitle under an item_video_edit root and passes them to
 * ItemVideoEditBinding in its parameter order.
 */
public class ItemVideoEditBindingImpl extends ItemVideoEditBinding {
    public ItemVideoEditBindingImpl(DataBindingComponent bindingComponent, View root) {
        // A view of a class other than its cast throws ClassCastException here.
        super(bindingComponent, root,
                (ImageView) root.findViewById(R.id.ivCover),
                (TextView) root.findViewById(R.id.tvPost),
                (TextView) root.findViewById(R.id.tvTitle));
    }
}
