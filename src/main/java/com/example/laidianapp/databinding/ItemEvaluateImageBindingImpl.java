// Replaces the data-binding code generated for layout/item_evaluate_image.
package com.example.laidianapp.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import com.example.laidianapp.R;

public class ItemEvaluateImageBindingImpl extends ItemEvaluateImageBinding {
    /**
     * Finds the one ImageView by id under root and hands it to the parent; another view class at
     * that id makes the cast throw.
     */
    public ItemEvaluateImageBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root,
                (ImageView) root.findViewById(R.id.ivImage));
    }
}
