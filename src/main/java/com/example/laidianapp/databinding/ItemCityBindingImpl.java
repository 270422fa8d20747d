// Replaces the data-binding code generated for layout/item_city.
package com.example.laidianapp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ItemCityBindingImpl extends ItemCityBinding {
    public ItemCityBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
