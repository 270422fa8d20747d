// Replaces the data-binding code generated for layout/item_order_list.
package com.example.laidianapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds seven views of an item_order_list row: the btnExt and btnFinish Buttons, a nested
 * RecyclerView, the rlWaybill RelativeLayout, and the tvOrderNo, tvOrderStatus and tvWaybill
 * TextViews. ItemOrderListBindingImpl finds them under root and passes them in. The fields are
 * final, so each binding stays tied to one row's views.
 */
public abstract class ItemOrderListBinding extends ViewDataBinding {
    @NonNull
    public final Button btnExt;

    @NonNull
    public final Button btnFinish;

    /**
     * Only the reference is kept. This class sets no adapter or layout manager on the nested list.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RelativeLayout rlWaybill;

    @NonNull
    public final TextView tvOrderNo;

    @NonNull
    public final TextView tvOrderStatus;

    @NonNull
    public final TextView tvWaybill;

    protected ItemOrderListBinding(DataBindingComponent bindingComponent, View root,
            Button btnExt,
            Button btnFinish,
            RecyclerView recyclerView,
            RelativeLayout rlWaybill,
            TextView tvOrderNo,
            TextView tvOrderStatus,
            TextView tvWaybill) {
        super(bindingComponent, root);
        this.btnExt = btnExt;
        this.btnFinish = btnFinish;
        this.recyclerView = recyclerView;
        this.rlWaybill = rlWaybill;
        this.tvOrderNo = tvOrderNo;
        this.tvOrderStatus = tvOrderStatus;
        this.tvWaybill = tvWaybill;
    }
}
