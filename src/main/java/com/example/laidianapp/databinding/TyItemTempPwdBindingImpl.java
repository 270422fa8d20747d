// Replaces the data-binding code generated for layout/ty_item_temp_pwd.
package com.example.laidianapp.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.example.laidianapp.R;

public class TyItemTempPwdBindingImpl extends TyItemTempPwdBinding {
    public TyItemTempPwdBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Finds llBg and the four text views by id under root and passes them in the superclass
        // order; the layout must contain each id with the cast type, or construction throws
        // ClassCastException or stores null.
        super(bindingComponent, root,
                (LinearLayout) root.findViewById(R.id.llBg),
                (TextView) root.findViewById(R.id.tvAddTempPwd),
                (TextView) root.findViewById(R.id.tvSubTitle),
                (TextView) root.findViewById(R.id.tvTime),
                (TextView) root.findViewById(R.id.tvTitle));
    }
}
