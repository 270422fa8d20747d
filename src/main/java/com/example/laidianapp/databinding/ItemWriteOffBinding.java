// Replaces the data-binding code generated for layout/item_write_off.
package com.example.laidianapp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ItemWriteOffBinding extends ViewDataBinding {
    protected ItemWriteOffBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
