// Replaces the data-binding code generated for layout/ty_item_message_notice.
package com.example.laidianapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Final references to the four views of a message notice row, one image and three texts, assigned
 * once when the binding is built.
 */
public abstract class TyItemMessageNoticeBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imgNormalContent;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvNormalContent;

    @NonNull
    public final TextView tvNormalTitle;

    protected TyItemMessageNoticeBinding(DataBindingComponent bindingComponent, View root,
            ImageView imgNormalContent,
            TextView tvDate,
            TextView tvNormalContent,
            TextView tvNormalTitle) {
        // The base binding takes the component and root, and the views are stored afterwards;
        // tvDate, tvNormalContent and tvNormalTitle depend on argument position because all three
        // are TextView.
        super(bindingComponent, root);
        this.imgNormalContent = imgNormalContent;
        this.tvDate = tvDate;
        this.tvNormalContent = tvNormalContent;
        this.tvNormalTitle = tvNormalTitle;
    }
}
