// Replaces the data-binding code generated for layout/ty_item_open_lock_record.
package com.example.laidianapp.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tuya.drawee.view.DecryptImageView;

/**
 * Holds the seven views of an open-lock record row; the image field is typed as the imported
 * DecryptImageView rather than ImageView, and two fields are plain View.
 */
public abstract class TyItemOpenLockRecordBinding extends ViewDataBinding {
    /**
     * Callers get DecryptImageView's own methods here without casting, because the Impl already
     * casts the looked-up view to that class.
     */
    @NonNull
    public final DecryptImageView imgNormalContent;

    @NonNull
    public final LinearLayout llBg;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvNormalContent;

    @NonNull
    public final TextView tvNormalTitle;

    @NonNull
    public final View vHideEnd;

    @NonNull
    public final View vHideHead;

    protected TyItemOpenLockRecordBinding(DataBindingComponent bindingComponent, View root,
            DecryptImageView imgNormalContent,
            LinearLayout llBg,
            TextView tvDate,
            TextView tvNormalContent,
            TextView tvNormalTitle,
            View vHideEnd,
            View vHideHead) {
        // Base setup comes first, then the seven fields in parameter order; swapping tvDate and
        // tvNormalTitle, or vHideEnd and vHideHead, would still compile because those parameters
        // share a type.
        super(bindingComponent, root);
        this.imgNormalContent = imgNormalContent;
        this.llBg = llBg;
        this.tvDate = tvDate;
        this.tvNormalContent = tvNormalContent;
        this.tvNormalTitle = tvNormalTitle;
        this.vHideEnd = vHideEnd;
        this.vHideHead = vHideHead;
    }
}
