// Replaces the data-binding code generated for layout/item_shopping_cart.
package com.example.laidianapp.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.example.laidianapp.R;

/**
 * Looks up the seven item_shopping_cart ids under root, casts each to its widget class, and passes
 * them to ItemShoppingCartBinding in its parameter order.
 */
public class ItemShoppingCartBindingImpl extends ItemShoppingCartBinding {
    public ItemShoppingCartBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The four TextView arguments sit side by side, so a swap among them compiles silently. A
        // missing id passes null, and a wrong class throws ClassCastException.
        super(bindingComponent, root,
                (CheckBox) root.findViewById(R.id.checkbox),
                (ImageView) root.findViewById(R.id.ivHead),
                (RelativeLayout) root.findViewById(R.id.rlBg),
                (TextView) root.findViewById(R.id.tvAttr),
                (TextView) root.findViewById(R.id.tvCount),
                (TextView) root.findViewById(R.id.tvGoodsName),
                (TextView) root.findViewById(R.id.tvPrice));
    }
}
