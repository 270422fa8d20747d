// Replaces the data-binding code generated for layout/item_test_0.
package com.example.laidianapp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for item_test_0 with no view fields. It forwards bindingComponent and root to
 * ViewDataBinding, which keeps root as the binding's root view.
 */
public abstract class ItemTest0Binding extends ViewDataBinding {
    protected ItemTest0Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
