// Replaces the data-binding code generated for layout/item_juli.
package com.example.laidianapp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract binding with no view fields; its constructor only passes the component and root on to
 * ViewDataBinding.
 */
public abstract class ItemJuliBinding extends ViewDataBinding {
    protected ItemJuliBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
