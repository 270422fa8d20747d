// Replaces the data-binding code generated for layout/item_money_record.
package com.example.laidianapp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Declares no view fields, so this binding gives access to the row only through its root view.
 */
public abstract class ItemMoneyRecordBinding extends ViewDataBinding {
    protected ItemMoneyRecordBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
