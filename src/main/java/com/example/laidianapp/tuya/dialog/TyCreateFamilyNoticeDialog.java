/*
 * Shows a fixed prompt in the shared yes/no layout. The builder supplies the width ratio, the
 * cancel flag and the listener that confirm calls.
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
import android.widget.TextView;

import com.example.laidianapp.R;

/**
 * Asks whether to create a family first (members belong to a family); confirm goes on.
 */
public class TyCreateFamilyNoticeDialog extends Dialog {

    private Builder mBuilder;

    private TyCreateFamilyNoticeDialog(Builder builder) {
        super(builder.mContext, R.style.TyFullHeightDialog);
        this.mBuilder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ty_dialog_yes_no);

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        // The width is the default display's width times the ratio, and the height wraps the
        // content.
        Display d = ((WindowManager) mBuilder.mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        double dW = TextUtils.isEmpty(mBuilder.mPerWidth) ? 0.8 : Double.valueOf(mBuilder.mPerWidth);
        // Example: a display 720 px wide with ratio "0.9" gives 648 px. An empty or null ratio
        // falls back to 0.8, and text that cannot be parsed makes Double.valueOf throw.
        lp.width = (int) (d.getWidth() * dW);
        dialogWindow.setAttributes(lp);
        // When mCancelTouchOut is false, back presses and outside touches leave the dialog open.
        this.setCancelable(mBuilder.mCancelTouchOut);

        ((TextView) findViewById(R.id.tv_title)).setText("温馨提示");
        ((TextView) findViewById(R.id.tv_message)).setText("添加家庭成员前，请先创建家庭");
        ((TextView) findViewById(R.id.sureTV)).setText("去创建");
        // The title, message and button texts set just above replace the layout's own. Confirm
        // dismisses the dialog first and then calls the listener.
        findViewById(R.id.sureTV).setOnClickListener(v -> {
            dismiss();
            if (mBuilder.mListener != null) {
                mBuilder.mListener.confirm();
            }
        });
        // Cancel only dismisses the dialog, and the listener never hears of it.
        findViewById(R.id.cancelTV).setOnClickListener(v -> dismiss());
    }

    public interface ClickListenerInterface {
        void confirm();
    }

    /**
     * The width ratio comes from the constructor. Otherwise the defaults are no listener and not
     * cancelable.
     */
    public static class Builder {
        private Context mContext;
        private String mPerWidth;
        private boolean mCancelTouchOut;
        private ClickListenerInterface mListener;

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

        public TyCreateFamilyNoticeDialog build() {
            return new TyCreateFamilyNoticeDialog(this);
        }
    }
}
