// Replaces the data-binding code generated for layout/item_msg_notice.
package com.example.laidianapp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ItemMsgNoticeBinding extends ViewDataBinding {
    protected ItemMsgNoticeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
