// Replaces the data-binding code generated for layout/item_video_edit.
package com.example.laidianapp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ItemVideoEditBindingImpl extends ItemVideoEditBinding {
    public ItemVideoEditBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
