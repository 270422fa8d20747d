// Replaces the data-binding code generated for layout/item_video.
package com.example.laidianapp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ItemVideoBinding extends ViewDataBinding {
    protected ItemVideoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
