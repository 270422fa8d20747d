// Replaces the data-binding code generated for layout/item_video_edit.
package com.example.laidianapp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ItemVideoEditBinding extends ViewDataBinding {
    protected ItemVideoEditBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
