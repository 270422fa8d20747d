// Replaces the data-binding code generated for layout/item_money_record_v2.
package com.example.laidianapp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Declares no view fields, like its sibling without the V2 suffix; the constructor merely forwards
 * the component and root.
 */
public abstract class ItemMoneyRecordV2Binding extends ViewDataBinding {
    protected ItemMoneyRecordV2Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
