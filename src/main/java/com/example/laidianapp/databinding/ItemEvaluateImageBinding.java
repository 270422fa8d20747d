// Replaces the data-binding code generated for layout/item_evaluate_image.
package com.example.laidianapp.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder for a single ImageView. The field is final, so the subclass must supply the view
 * at construction and cannot replace it later.
 */
public abstract class ItemEvaluateImageBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivImage;

    protected ItemEvaluateImageBinding(DataBindingComponent bindingComponent, View root,
            ImageView ivImage) {
        super(bindingComponent, root);
        this.ivImage = ivImage;
    }
}
