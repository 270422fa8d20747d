// Stand-in for Tuya's FooterConfirmAndCancelManager: a dialog's cancel and confirm buttons with their colours.
package com.tuya.smart.uispecs.component.dialog;

import android.content.Context;

public class FooterConfirmAndCancelManager {
    final String cancel, confirm;
    final BooleanConfirmAndCancelListener listener;
    int confirmColor, cancelColor;

    public FooterConfirmAndCancelManager(Context context, String cancel, String confirm, BooleanConfirmAndCancelListener listener) {
        this.cancel = cancel;
        this.confirm = confirm;
        this.listener = listener;
    }

    public void setConfirmAndCancelColor(int confirmColor, int cancelColor) {
        this.confirmColor = confirmColor;
        this.cancelColor = cancelColor;
    }
}
