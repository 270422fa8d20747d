// Replaces the data-binding code generated for layout/item_city.
package com.example.laidianapp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract binding with no view fields; the constructor only forwards the component and root to
 * ViewDataBinding.
 */
public abstract class ItemCityBinding extends ViewDataBinding {
    protected ItemCityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
