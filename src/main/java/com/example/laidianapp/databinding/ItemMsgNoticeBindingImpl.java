// Replaces the data-binding code generated for layout/item_msg_notice.
package com.example.laidianapp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ItemMsgNoticeBindingImpl extends ItemMsgNoticeBinding {
    public ItemMsgNoticeBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
