/*
 * Shows an invite-code entry dialog centred on screen and passes the trimmed code to a caller's
 * listener. A caller fills a Builder with a context, an optional width fraction, a cancel flag and
 * a listener, then calls build(). The dialog keeps a reference to that Builder and reads its
 * fields only when onCreate runs, so Builder changes made before the first show still take effect.
 * Confirming with blank input shows a toast and leaves the dialog open; otherwise the dialog
 * closes and the listener receives the code.
 */
package com.example.laidianapp.tuya.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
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

public class TyInviteCodeDialog extends Dialog {

    /**
     * Shared with the Builder that created this dialog; every setting is read from it in onCreate,
     * not copied at construction.
     */
    private Builder mBuilder;

    private TyInviteCodeDialog(Builder builder) {
        this(builder, R.style.TyFullHeightDialog);
    }

    private TyInviteCodeDialog(Builder builder, int style) {
        super(builder.mContext, style);
        this.mBuilder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ty_dialog_invite_code);

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER); // 居中
        WindowManager m = (WindowManager) mBuilder.mContext.getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // mPerWidth is a screen-width fraction held as text: "0.9" on a 1080-pixel-wide display
        // gives 972 pixels. Null or empty falls back to 0.8, which is 864 pixels on that display.
        // Text that is not a number makes Double.valueOf throw NumberFormatException here.
        if (!TextUtils.isEmpty(mBuilder.mPerWidth)) {
            double dW = Double.valueOf(mBuilder.mPerWidth);
            lp.width = (int) (d.getWidth() * dW); // 宽度设置为屏幕的
        } else {
            lp.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的
        }

        dialogWindow.setAttributes(lp);
        // mCancelTouchOut defaults to false, so unless the caller sets it, neither the back key
        // nor a touch outside closes the dialog.
        this.setCancelable(mBuilder.mCancelTouchOut);
        TextView confirmTV = findViewById(R.id.tv_confirm);
        EditText codeET = findViewById(R.id.et_code);
        confirmTV.setOnClickListener(v -> {
            // Whitespace-only input counts as empty, so "   " triggers the toast, while "  ab12 "
            // reaches the listener as "ab12".
            if (TextUtils.isEmpty(codeET.getText().toString().trim())) {
                Toast.makeText(mBuilder.mContext, "请输入邀请码", Toast.LENGTH_SHORT).show();
                return;
            }
            // The dialog is dismissed before the callback runs, so the listener sees it already
            // closing.
            dismiss();
            if (mBuilder.mListener != null) {
                mBuilder.mListener.confirm(codeET.getText().toString().trim());
            }
        });
    }


    /**
     * Called only with a trimmed, non-empty code, after the dialog has been dismissed.
     */
    public interface ClickListenerInterface {
        void confirm(String code);
    }

    public static class Builder {
        private Context mContext;
        private String mMessage;
        private String mPerWidth;
        private String mTitle;
        private boolean mCancelTouchOut;
        private ClickListenerInterface mListener;
        private Drawable mBackground;
        private String mBtnMessage;
        private int mMessageGravity = Gravity.CENTER;

        public Builder(Context context) {
            this.mContext = context;
        }

        /**
         * perWidth is parsed in onCreate, not here, so a malformed value only fails when the
         * dialog is first shown.
         */
        public Builder(Context context, String perWidth) {
            this.mContext = context;
            this.mPerWidth = perWidth;
        }

        public Builder setCancelTouchOut(boolean cancel) {
            mCancelTouchOut = cancel;
            return this;
        }

        public Builder setListener(ClickListenerInterface listener) {
            mListener = listener;
            return this;
        }

        public TyInviteCodeDialog build() {
            return new TyInviteCodeDialog(this);
        }
    }
}
