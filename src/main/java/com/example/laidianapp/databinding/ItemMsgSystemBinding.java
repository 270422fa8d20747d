// Replaces the data-binding code generated for layout/item_msg_system.
package com.example.laidianapp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ItemMsgSystemBinding extends ViewDataBinding {
    protected ItemMsgSystemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
