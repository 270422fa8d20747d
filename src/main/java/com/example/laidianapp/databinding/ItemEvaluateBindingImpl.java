// Replaces the data-binding code generated for layout/item_evaluate.
package com.example.laidianapp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ItemEvaluateBindingImpl extends ItemEvaluateBinding {
    public ItemEvaluateBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
