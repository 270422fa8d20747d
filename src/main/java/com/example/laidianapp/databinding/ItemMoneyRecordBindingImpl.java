// Replaces the data-binding code generated for layout/item_money_record.
package com.example.laidianapp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ItemMoneyRecordBindingImpl extends ItemMoneyRecordBinding {
    /**
     * Performs no view lookups; it just forwards the component and root to the parent constructor.
     */
    public ItemMoneyRecordBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
