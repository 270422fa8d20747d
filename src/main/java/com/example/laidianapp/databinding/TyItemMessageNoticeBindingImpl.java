// Replaces the data-binding code generated for layout/ty_item_message_notice.
package com.example.laidianapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.example.laidianapp.R;

public class TyItemMessageNoticeBindingImpl extends TyItemMessageNoticeBinding {
    public TyItemMessageNoticeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Looks up the image and the three text views under root in constructor order; root must
        // hold every id with the cast type, otherwise construction throws ClassCastException or
        // stores null.
        super(bindingComponent, root,
                (ImageView) root.findViewById(R.id.imgNormalContent),
                (TextView) root.findViewById(R.id.tvDate),
                (TextView) root.findViewById(R.id.tvNormalContent),
                (TextView) root.findViewById(R.id.tvNormalTitle));
    }
}
