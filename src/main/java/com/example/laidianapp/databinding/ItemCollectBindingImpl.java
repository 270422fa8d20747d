// Replaces the data-binding code generated for layout/item_collect.
package com.example.laidianapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.example.laidianapp.R;

public class ItemCollectBindingImpl extends ItemCollectBinding {
    /**
     * Finds the four views by id beneath root and forwards them in the parent's parameter order.
     * Each cast throws ClassCastException if the layout's view has another class.
     */
    public ItemCollectBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root,
                (ImageView) root.findViewById(R.id.imgCollect),
                (ImageView) root.findViewById(R.id.ivHead),
                (TextView) root.findViewById(R.id.tvName),
                (TextView) root.findViewById(R.id.tvPrice));
    }
}
