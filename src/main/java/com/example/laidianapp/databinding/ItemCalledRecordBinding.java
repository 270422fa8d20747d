// Replaces the data-binding code generated for layout/item_called_record.
package com.example.laidianapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder for the views of one call record row: three ImageViews followed by five
 * TextViews, all final and assigned once in the constructor.
 */
public abstract class ItemCalledRecordBinding extends ViewDataBinding {
    @NonNull
    public final ImageView isCode;

    @NonNull
    public final ImageView ivCall;

    @NonNull
    public final ImageView ivVideo;

    @NonNull
    public final TextView tvAddress;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvPhone;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvTime;

    /**
     * Argument order is the ImageViews isCode, ivCall and ivVideo, then the TextViews in
     * alphabetical order. Swapping two arguments of the same type compiles silently but mixes up
     * which view each field refers to.
     */
    protected ItemCalledRecordBinding(DataBindingComponent bindingComponent, View root,
            ImageView isCode,
            ImageView ivCall,
            ImageView ivVideo,
            TextView tvAddress,
            TextView tvName,
            TextView tvPhone,
            TextView tvPrice,
            TextView tvTime) {
        super(bindingComponent, root);
        this.isCode = isCode;
        this.ivCall = ivCall;
        this.ivVideo = ivVideo;
        this.tvAddress = tvAddress;
        this.tvName = tvName;
        this.tvPhone = tvPhone;
        this.tvPrice = tvPrice;
        this.tvTime = tvTime;
    }
}
