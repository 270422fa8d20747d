// Replaces the data-binding code generated for layout/item_evaluate_image.
package com.example.laidianapp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ItemEvaluateImageBinding extends ViewDataBinding {
    protected ItemEvaluateImageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
