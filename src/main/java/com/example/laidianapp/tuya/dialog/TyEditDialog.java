/*
 * The builder gathers the title, starting text, width ratio, cancel flag and listener, and
 * onCreate uses them to size a centered window and wire both buttons. The confirm handler reads
 * the field when it is clicked, so the listener gets the user's edited text, not the starting
 * message.
 */
package com.example.laidianapp.tuya.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.laidianapp.R;

/**
 * Centered dialog with a title and one text field, pre-filled with the message; confirm passes the
 * trimmed text on, and an empty one keeps the dialog open.
 */
public class TyEditDialog extends Dialog {

    private Builder mBuilder;

    private TyEditDialog(Builder builder) {
        super(builder.mContext, R.style.TyFullHeightDialog);
        this.mBuilder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ty_dialog_edit);

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        Display d = ((WindowManager) mBuilder.mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Example: ratio "0.75" on a display 1080 px wide gives 810 px. An empty ratio means 0.8,
        // and text that is not a number makes Double.valueOf throw NumberFormatException.
        double dW = TextUtils.isEmpty(mBuilder.mPerWidth) ? 0.8 : Double.valueOf(mBuilder.mPerWidth);
        lp.width = (int) (d.getWidth() * dW);
        dialogWindow.setAttributes(lp);
        // When false, back presses and outside touches do not close the dialog.
        this.setCancelable(mBuilder.mCancelTouchOut);

        ((TextView) findViewById(R.id.tv_title)).setText(mBuilder.mTitle);
        EditText contentET = findViewById(R.id.et_content);
        // The field starts with the message, so the user edits an existing value rather than
        // starting from an empty field.
        contentET.setText(mBuilder.mMessage);
        findViewById(R.id.sureTV).setOnClickListener(v -> {
            // Example: "  Home  " becomes "Home" before both the check and confirm, while "   "
            // trims to empty.
            String text = contentET.getText().toString().trim();
            // An empty result shows a toast built from the title and returns without dismissing,
            // so the listener never gets blank text.
            if (TextUtils.isEmpty(text)) {
                Toast.makeText(mBuilder.mContext, "请输入" + mBuilder.mTitle, Toast.LENGTH_SHORT).show();
                return;
            }
            // The dialog is dismissed before confirm is called, so the listener acts after the
            // dialog is gone.
            dismiss();
            if (mBuilder.mListener != null) {
                mBuilder.mListener.confirm(text);
            }
        });
        // Cancel dismisses without calling the listener.
        findViewById(R.id.cancelTV).setOnClickListener(v -> dismiss());
    }

    public interface ClickListenerInterface {
        void confirm(String text);
    }

    public static class Builder {
        private Context mContext;
        private String mTitle;
        private String mMessage;
        private String mPerWidth;
        private boolean mCancelTouchOut;
        private ClickListenerInterface mListener;

        public Builder(Context context, String perWidth) {
            this.mContext = context;
            this.mPerWidth = perWidth;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public Builder setCancelTouchOut(boolean cancel) {
            mCancelTouchOut = cancel;
            return this;
        }

        public Builder setListener(ClickListenerInterface listener) {
            mListener = listener;
            return this;
        }

        public TyEditDialog build() {
            return new TyEditDialog(this);
        }
    }
}
