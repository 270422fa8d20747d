// Replaces the data-binding code generated for layout/item_video_user.
package com.example.laidianapp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ItemVideoUserBinding extends ViewDataBinding {
    protected ItemVideoUserBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
