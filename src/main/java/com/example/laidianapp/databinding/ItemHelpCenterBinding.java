// Replaces the data-binding code generated for layout/item_help_center.
package com.example.laidianapp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ItemHelpCenterBinding extends ViewDataBinding {
    protected ItemHelpCenterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
