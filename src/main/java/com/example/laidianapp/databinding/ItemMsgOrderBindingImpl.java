// Replaces the data-binding code generated for layout/item_msg_order.
package com.example.laidianapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.example.laidianapp.R;

/**
 * Looks up ivHead, tvName, tvOrderNo, tvSee and tvTitle under root and passes them to
 * ItemMsgOrderBinding in its parameter order.
 */
public class ItemMsgOrderBindingImpl extends ItemMsgOrderBinding {
    public ItemMsgOrderBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The argument order mirrors the superclass parameters. An id absent from root yields null
        // for that argument.
        super(bindingComponent, root,
                (ImageView) root.findViewById(R.id.ivHead),
                (TextView) root.findViewById(R.id.tvName),
                (TextView) root.findViewById(R.id.tvOrderNo),
                (TextView) root.findViewById(R.id.tvSee),
                (TextView) root.findViewById(R.id.tvTitle));
    }
}
