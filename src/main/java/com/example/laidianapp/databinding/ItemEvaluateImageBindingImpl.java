// Replaces the data-binding code generated for layout/item_evaluate_image.
package com.example.laidianapp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ItemEvaluateImageBindingImpl extends ItemEvaluateImageBinding {
    public ItemEvaluateImageBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
