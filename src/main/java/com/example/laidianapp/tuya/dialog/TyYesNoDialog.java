/*
 * Shows a centred confirm/cancel dialog with an optional title and message, and reports which
 * button was tapped. Callers configure a Builder (context, width fraction, cancel flag, title,
 * message, listener) and call build(). The dialog holds that Builder and applies its values in
 * onCreate: it sizes the window, shows or hides the title, fills the message and wires both
 * buttons. Each button closes the dialog first and then calls confirm or cancel on the listener,
 * if one is set.
 */
package com.example.laidianapp.tuya.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.laidianapp.R;

public class TyYesNoDialog extends Dialog {

    /**
     * Read only in onCreate, so Builder edits made before the first show are honoured.
     */
    private Builder mBuilder;

    private TyYesNoDialog(Builder builder) {
        this(builder, R.style.TyFullHeightDialog);
    }

    private TyYesNoDialog(Builder builder, int style) {
        super(builder.mContext, style);
        this.mBuilder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ty_dialog_yes_no);

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER); //居中
        WindowManager m = (WindowManager) mBuilder.mContext.getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay(); //获取屏幕宽、高
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // mPerWidth is a fraction as text: "0.75" on a 1440-pixel display gives 1080 pixels. Null
        // or empty uses 0.8, which is 1152 pixels on that display. Non-numeric text throws
        // NumberFormatException from Double.valueOf.
        if (!TextUtils.isEmpty(mBuilder.mPerWidth)) {
            double dW = Double.valueOf(mBuilder.mPerWidth);
            lp.width = (int) (d.getWidth() * dW); // 宽度设置为屏幕的
        } else {
            lp.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的
        }

        dialogWindow.setAttributes(lp);
        // The flag defaults to false, making the dialog ignore the back key and outside touches
        // unless the caller enables cancelling.
        this.setCancelable(mBuilder.mCancelTouchOut);
        // This id is resolved through com.tuya.ota.R, while the other views use the app's own R
        // class.
        TextView titleTV = findViewById(com.tuya.ota.R.id.tv_title);
        TextView msgTV = findViewById(R.id.tv_message);
        TextView sureTV = findViewById(R.id.sureTV);
        // A null or empty title hides the view with GONE, so it takes no space in the layout.
        if (!TextUtils.isEmpty(mBuilder.mTitle)) {
            titleTV.setText(mBuilder.mTitle);
            titleTV.setVisibility(View.VISIBLE);
        } else {
            titleTV.setVisibility(View.GONE);
        }

        // With no message set, msgTV keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(mBuilder.mMessage)) {
            msgTV.setText(mBuilder.mMessage);
        }

        sureTV.setOnClickListener(v -> {
            dismiss();
            if (mBuilder.mListener != null) {
                mBuilder.mListener.confirm();
            }
        });
        // The cancel button is looked up inline because it needs no further configuration.
        findViewById(R.id.cancelTV).setOnClickListener(v -> {
            dismiss();
            if (mBuilder.mListener != null) {
                mBuilder.mListener.cancel();
            }
        });

    }

    /**
     * Only confirm is abstract, so a lambda can implement this interface; cancel defaults to doing
     * nothing.
     */
    public interface ClickListenerInterface {
        void confirm();

        default void cancel() {

        }
    }

    public static class Builder {
        private Context mContext;
        private String mTitle;
        private String mMessage;
        private String mPerWidth;
        private boolean mCancelTouchOut;
        private ClickListenerInterface mListener;
        private Drawable mBackground;
        private String mBtnMessage;
        private int mMessageGravity = Gravity.CENTER;

        public Builder(Context context) {
            this.mContext = context;
        }

        /**
         * perWidth is kept as a string and parsed only when the dialog is created, so a bad value
         * surfaces at show time.
         */
        public Builder(Context context, String perWidth) {
            this.mContext = context;
            this.mPerWidth = perWidth;
        }

        public Builder setCancelTouchOut(boolean cancel) {
            mCancelTouchOut = cancel;
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        /**
         * 设置按钮点击监听
         *
         * @param listener Listener
         * @return Builder
         */
        public Builder setListener(ClickListenerInterface listener) {
            mListener = listener;
            return this;
        }

        public TyYesNoDialog build() {
            return new TyYesNoDialog(this);
        }
    }
}
