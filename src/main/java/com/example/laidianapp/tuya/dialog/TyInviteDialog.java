/*
 * Builds a full-width sheet pinned to the bottom of the screen, with three tappable rows
 * (ll_wechat, ll_copy, ll_more), and forwards each tap to an onConfirmListener. The constructor
 * captures the default display. builder() then inflates the layout, wires the rows and creates the
 * underlying Dialog. setCancelable, setCanceledOnTouchOutside and show all act on the dialog field
 * that builder() assigns, so they need builder() to run first. Each row closes the sheet before
 * calling its listener method.
 */
package com.example.laidianapp.tuya.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.example.laidianapp.R;

public class TyInviteDialog {
    private Context context;
    private Dialog dialog;
    private LinearLayout ll_wechat;
    private LinearLayout ll_copy;
    private LinearLayout ll_more;
    /**
     * Captured once in the constructor; its pixel width sizes both the content view and the window
     * in builder().
     */
    private Display display;
    /**
     * Optional; with a null listener, taps only close the sheet.
     */
    private onConfirmListener listener;

    public TyInviteDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public TyInviteDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.ty_dialog_invite, null);

        // 设置Dialog最小宽度为屏幕宽度
        view.setMinimumWidth(display.getWidth());

        // 获取自定义Dialog布局中的控件
        ll_wechat = view.findViewById(R.id.ll_wechat);
        ll_copy = view.findViewById(R.id.ll_copy);
        ll_more = view.findViewById(R.id.ll_more);

        ll_wechat.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onWechat();
            }
        });
        ll_copy.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCopy();
            }
        });
        ll_more.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onMore();
            }
        });

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.TyActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Bottom gravity with zero x and y offsets keeps the sheet flush with the bottom edge. The
        // width set below makes the window itself span the display, not just the inflated content.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = display.getWidth();
        dialogWindow.setAttributes(lp);

        return this;
    }

    public TyInviteDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * Can be called before or after builder(), because the row handlers read listener only when a
     * row is tapped.
     */
    public TyInviteDialog setOnConfirmListener(onConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    public TyInviteDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Nulls the dialog after dismissing, so repeated calls do nothing; builder() must run again
     * before the next show().
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public interface onConfirmListener {
        void onWechat();

        void onCopy();

        void onMore();
    }
}
