// Replaces the data-binding code generated for layout/item_address.
package com.example.laidianapp.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.example.laidianapp.R;

public class ItemAddressBindingImpl extends ItemAddressBinding {
    /**
     * Looks up each view by id under root and passes them in the parent constructor's order. A
     * view at one of these ids whose class is not TextView makes the cast throw
     * ClassCastException.
     */
    public ItemAddressBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root,
                (TextView) root.findViewById(R.id.tvAddress),
                (TextView) root.findViewById(R.id.tvDefault),
                (TextView) root.findViewById(R.id.tvEdit),
                (TextView) root.findViewById(R.id.tvName),
                (TextView) root.findViewById(R.id.tvPhone));
    }
}
