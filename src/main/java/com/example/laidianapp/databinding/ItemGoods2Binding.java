// Replaces the data-binding code generated for layout/item_goods_2.
package com.example.laidianapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder for a goods line: one ImageView and four TextViews, all final and fixed at
 * construction.
 */
public abstract class ItemGoods2Binding extends ViewDataBinding {
    @NonNull
    public final ImageView ivHead;

    @NonNull
    public final TextView tvAttr;

    @NonNull
    public final TextView tvCount;

    @NonNull
    public final TextView tvGoodsName;

    @NonNull
    public final TextView tvPrice;

    /**
     * The compiler treats the four TextView parameters as interchangeable. Their alphabetical
     * order (tvAttr, tvCount, tvGoodsName, tvPrice) must therefore stay in step with the subclass
     * call.
     */
    protected ItemGoods2Binding(DataBindingComponent bindingComponent, View root,
            ImageView ivHead,
            TextView tvAttr,
            TextView tvCount,
            TextView tvGoodsName,
            TextView tvPrice) {
        super(bindingComponent, root);
        this.ivHead = ivHead;
        this.tvAttr = tvAttr;
        this.tvCount = tvCount;
        this.tvGoodsName = tvGoodsName;
        this.tvPrice = tvPrice;
    }
}
