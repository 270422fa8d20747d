// Replaces the data-binding code generated for layout/item_order_list.
package com.example.laidianapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.example.laidianapp.R;

/**
 * Finds the seven views of an item_order_list row under root, casts each to its widget class, and
 * passes them to ItemOrderListBinding in the order of its parameters.
 */
public class ItemOrderListBindingImpl extends ItemOrderListBinding {
    public ItemOrderListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The two Buttons and the three TextViews share types, so a mismatched order compiles. An
        // id absent from root yields null rather than an error.
        super(bindingComponent, root,
                (Button) root.findViewById(R.id.btnExt),
                (Button) root.findViewById(R.id.btnFinish),
                (RecyclerView) root.findViewById(R.id.recyclerView),
                (RelativeLayout) root.findViewById(R.id.rlWaybill),
                (TextView) root.findViewById(R.id.tvOrderNo),
                (TextView) root.findViewById(R.id.tvOrderStatus),
                (TextView) root.findViewById(R.id.tvWaybill));
    }
}
