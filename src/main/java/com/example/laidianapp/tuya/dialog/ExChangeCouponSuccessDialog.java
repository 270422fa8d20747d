/*
 * The builder collects the width ratio, message, cancel flag and listener, and onCreate uses them
 * to size the window and wire the confirm button.
 */
package com.example.laidianapp.tuya.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.laidianapp.R;

/**
 * 兑换成功弹窗：一条提示和一个确定按钮
 */
public class ExChangeCouponSuccessDialog extends Dialog {

    private final Builder mBuilder;

    private ExChangeCouponSuccessDialog(Builder builder) {
        super(builder.mContext);
        this.mBuilder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must be called before any content is set, so it runs ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exchange_coupon_success);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // mPerWidth 为屏幕宽度的比例，如 "0.8"
        double perWidth = TextUtils.isEmpty(mBuilder.mPerWidth) ? 0.8 : Double.parseDouble(mBuilder.mPerWidth);
        // Example: ratio "0.8" on a screen 1080 px wide gives 864 px. A ratio that is not a number
        // makes parseDouble throw NumberFormatException, and onCreate fails.
        lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * perWidth);
        window.setAttributes(lp);
        // When false, neither the back key nor a touch outside closes the dialog; only the button
        // does.
        setCancelable(mBuilder.mCancelTouchOut);
        // An empty message keeps whatever text the layout sets.
        if (!TextUtils.isEmpty(mBuilder.mMessage)) {
            ((TextView) findViewById(R.id.tv_message)).setText(mBuilder.mMessage);
        }
        findViewById(R.id.sureTV).setOnClickListener(v -> {
            // The dialog is dismissed before confirm is called, so the listener runs after the
            // dialog is gone.
            dismiss();
            if (mBuilder.mListener != null) {
                mBuilder.mListener.confirm();
            }
        });
    }

    public interface ClickListenerInterface {
        void confirm();
    }

    public static class Builder {
        private final Context mContext;
        private final String mPerWidth;
        private String mMessage;
        private boolean mCancelTouchOut;
        private ClickListenerInterface mListener;

        /**
         * perWidth is fixed when the builder is made. The other settings default to no message,
         * not cancelable and no listener.
         */
        public Builder(Context context, String perWidth) {
            this.mContext = context;
            this.mPerWidth = perWidth;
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

        public ExChangeCouponSuccessDialog build() {
            return new ExChangeCouponSuccessDialog(this);
        }
    }
}
