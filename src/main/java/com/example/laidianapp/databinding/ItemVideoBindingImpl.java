// Replaces the data-binding code generated for layout/item_video.
package com.example.laidianapp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ItemVideoBindingImpl extends ItemVideoBinding {
    public ItemVideoBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
