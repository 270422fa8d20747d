// Replaces the data-binding code generated for layout/item_recharge.
package com.example.laidianapp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for item_recharge that exposes no views. It only passes root and the component to
 * ViewDataBinding, so callers reach children through the root.
 */
public abstract class ItemRechargeBinding extends ViewDataBinding {
    protected ItemRechargeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
