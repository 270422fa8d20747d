// Replaces the data-binding code generated for layout/ty_item_family_room.
package com.example.laidianapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds typed references to the five views of one family-room row; each is set once in the
 * constructor and never reassigned.
 */
public abstract class TyItemFamilyRoomBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imgSelect;

    @NonNull
    public final LinearLayout llBg;

    @NonNull
    public final TextView tvAddOthers;

    @NonNull
    public final TextView tvName;

    /**
     * Typed only as View, so callers get no widget-specific methods on it without a cast.
     */
    @NonNull
    public final View vLine;

    protected TyItemFamilyRoomBinding(DataBindingComponent bindingComponent, View root,
            ImageView imgSelect,
            LinearLayout llBg,
            TextView tvAddOthers,
            TextView tvName,
            View vLine) {
        // The base binding is set up with the component and root before the view fields are
        // stored; the Impl subclass supplies the views from id lookups under that root.
        super(bindingComponent, root);
        this.imgSelect = imgSelect;
        this.llBg = llBg;
        this.tvAddOthers = tvAddOthers;
        this.tvName = tvName;
        this.vLine = vLine;
    }
}
