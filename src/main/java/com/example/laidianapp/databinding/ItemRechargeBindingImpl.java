// Replaces the data-binding code generated for layout/item_recharge.
package com.example.laidianapp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Forwards bindingComponent and root unchanged. It does no view lookups because
 * ItemRechargeBinding declares no view fields.
 */
public class ItemRechargeBindingImpl extends ItemRechargeBinding {
    public ItemRechargeBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
