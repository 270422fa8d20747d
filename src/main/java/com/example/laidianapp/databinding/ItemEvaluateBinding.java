// Replaces the data-binding code generated for layout/item_evaluate.
package com.example.laidianapp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ItemEvaluateBinding extends ViewDataBinding {
    protected ItemEvaluateBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
