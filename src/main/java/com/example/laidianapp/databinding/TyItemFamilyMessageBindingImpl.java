// Replaces the data-binding code generated for layout/ty_item_family_message.
package com.example.laidianapp.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.example.laidianapp.R;

public class TyItemFamilyMessageBindingImpl extends TyItemFamilyMessageBinding {
    /**
     * Looks up the three text views by id under root and passes them to the superclass in content,
     * date, title order; all three are TextView, so a swap would compile and bind the wrong views.
     */
    public TyItemFamilyMessageBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root,
                (TextView) root.findViewById(R.id.tvContent),
                (TextView) root.findViewById(R.id.tvDate),
                (TextView) root.findViewById(R.id.tvTitle));
    }
}
