// Replaces the data-binding code generated for layout/ty_item_camera_record.
package com.example.laidianapp.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.example.laidianapp.R;
import com.tuya.drawee.view.DecryptImageView;

/**
 * Looks up the seven ty_item_camera_record ids under root, casts each to the type its superclass
 * parameter expects, and passes them to TyItemCameraRecordBinding in order.
 */
public class TyItemCameraRecordBindingImpl extends TyItemCameraRecordBinding {
    public TyItemCameraRecordBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The (View) casts cannot fail, because findViewById already returns a View. The other
        // casts throw ClassCastException if the class does not match.
        super(bindingComponent, root,
                (DecryptImageView) root.findViewById(R.id.imgNormalContent),
                (LinearLayout) root.findViewById(R.id.llBg),
                (TextView) root.findViewById(R.id.tvDate),
                (TextView) root.findViewById(R.id.tvNormalContent),
                (TextView) root.findViewById(R.id.tvNormalTitle),
                (View) root.findViewById(R.id.vHideEnd),
                (View) root.findViewById(R.id.vHideHead));
    }
}
