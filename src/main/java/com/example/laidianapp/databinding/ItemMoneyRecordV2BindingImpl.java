// Replaces the data-binding code generated for layout/item_money_record_v2.
package com.example.laidianapp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ItemMoneyRecordV2BindingImpl extends ItemMoneyRecordV2Binding {
    /**
     * Does no findViewById work; construction consists only of handing the component and root to
     * the parent.
     */
    public ItemMoneyRecordV2BindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
