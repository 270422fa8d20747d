// Replaces the data-binding code generated for layout/item_address.
package com.example.laidianapp.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder for five TextViews of one address row. Subclasses find the views and pass them
 * up, and because the fields are final they are fixed once constructed.
 */
public abstract class ItemAddressBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvAddress;

    @NonNull
    public final TextView tvDefault;

    @NonNull
    public final TextView tvEdit;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvPhone;

    /**
     * Parameters come in alphabetical field order. Since all five are TextViews, a caller that
     * swaps two of them still compiles but binds the wrong view.
     */
    protected ItemAddressBinding(DataBindingComponent bindingComponent, View root,
            TextView tvAddress,
            TextView tvDefault,
            TextView tvEdit,
            TextView tvName,
            TextView tvPhone) {
        super(bindingComponent, root);
        this.tvAddress = tvAddress;
        this.tvDefault = tvDefault;
        this.tvEdit = tvEdit;
        this.tvName = tvName;
        this.tvPhone = tvPhone;
    }
}
