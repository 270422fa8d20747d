// Replaces the data-binding code generated for layout/ty_item_family_room_manager.
package com.example.laidianapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for the two views of a room-manager row, a delete image and a name text, both fixed
 * at construction.
 */
public abstract class TyItemFamilyRoomManagerBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imgDelete;

    @NonNull
    public final TextView tvName;

    protected TyItemFamilyRoomManagerBinding(DataBindingComponent bindingComponent, View root,
            ImageView imgDelete,
            TextView tvName) {
        // Superclass setup runs first, as Java requires, and then the two views supplied by the
        // Impl subclass are stored.
        super(bindingComponent, root);
        this.imgDelete = imgDelete;
        this.tvName = tvName;
    }
}
