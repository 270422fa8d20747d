// Replaces the data-binding code generated for layout/item_evaluate.
package com.example.laidianapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.example.laidianapp.R;

public class ItemEvaluateBindingImpl extends ItemEvaluateBinding {
    /**
     * Looks up five views under root by id and forwards them in parameter order. The RecyclerView
     * cast fails with ClassCastException if the layout puts another view class at that id.
     */
    public ItemEvaluateBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root,
                (ImageView) root.findViewById(R.id.ivHead),
                (RecyclerView) root.findViewById(R.id.recyclerView),
                (TextView) root.findViewById(R.id.tvContent),
                (TextView) root.findViewById(R.id.tvName),
                (TextView) root.findViewById(R.id.tvTime));
    }
}
