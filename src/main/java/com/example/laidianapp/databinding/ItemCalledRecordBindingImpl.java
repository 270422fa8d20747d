// Replaces the data-binding code generated for layout/item_called_record.
package com.example.laidianapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.example.laidianapp.R;

public class ItemCalledRecordBindingImpl extends ItemCalledRecordBinding {
    /**
     * Resolves all eight views with findViewById on root and casts each to the type its parameter
     * slot expects, in the same order as the parent constructor. A layout view of a different
     * class makes the cast throw ClassCastException during construction.
     */
    public ItemCalledRecordBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root,
                (ImageView) root.findViewById(R.id.isCode),
                (ImageView) root.findViewById(R.id.ivCall),
                (ImageView) root.findViewById(R.id.ivVideo),
                (TextView) root.findViewById(R.id.tvAddress),
                (TextView) root.findViewById(R.id.tvName),
                (TextView) root.findViewById(R.id.tvPhone),
                (TextView) root.findViewById(R.id.tvPrice),
                (TextView) root.findViewById(R.id.tvTime));
    }
}
