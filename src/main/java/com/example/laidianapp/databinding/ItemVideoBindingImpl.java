// Replaces the data-binding code generated for layout/item_video.
package com.example.laidianapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.example.laidianapp.R;

/**
 * Looks up ivCover, tvPrice and tvTitle under an item_video root and passes them to
 * ItemVideoBinding in that order.
 */
public class ItemVideoBindingImpl extends ItemVideoBinding {
    public ItemVideoBindingImpl(DataBindingComponent bindingComponent, View root) {
        // If an id is missing, null is passed into the matching final field.
        super(bindingComponent, root,
                (ImageView) root.findViewById(R.id.ivCover),
                (TextView) root.findViewById(R.id.tvPrice),
                (TextView) root.findViewById(R.id.tvTitle));
    }
}
