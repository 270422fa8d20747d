// Stand-in for Tuya's FamilyDialog: an alert dialog with the title and footer it was built with.
package com.tuya.smart.uispecs.component.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class FamilyDialog {
    private final Builder builder;

    private FamilyDialog(Builder builder) {
        this.builder = builder;
    }

    public void show(Activity activity) {
        FooterConfirmAndCancelManager footer = builder.footer;
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(builder.title.title)
                .setCancelable(builder.cancelable)
                .setNegativeButton(footer.cancel, (d, w) -> footer.listener.onCancel(null))
                .setPositiveButton(footer.confirm, (d, w) -> footer.listener.onConfirm(null))
                .show();
        if (footer.confirmColor != 0) dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(footer.confirmColor);
        if (footer.cancelColor != 0) dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(footer.cancelColor);
    }

    public static class Builder {
        private TitleManager title;
        private FooterConfirmAndCancelManager footer;
        private boolean cancelable;

        public static Builder create() {
            return new Builder();
        }

        public Builder TitleBuild(TitleManager title) {
            this.title = title;
            return this;
        }

        public Builder FooterBuild(FooterConfirmAndCancelManager footer) {
            this.footer = footer;
            return this;
        }

        public Builder CancelBuild(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public FamilyDialog build() {
            return new FamilyDialog(this);
        }
    }
}
