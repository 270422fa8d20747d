// Replaces the data-binding code generated for layout/item_video_user.
package com.example.laidianapp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ItemVideoUserBindingImpl extends ItemVideoUserBinding {
    public ItemVideoUserBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
