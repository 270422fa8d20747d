/*
 * Presents a full-width sheet at the bottom of the screen for choosing between a family member and
 * another member, with a cancel row. The constructor records the default display. builder()
 * inflates ty_dialog_select_mem, wires the three rows and creates the Dialog. After that, the
 * chained setters and show() can operate on it. The two choice rows dismiss and then notify the
 * listener, while the cancel row only dismisses and triggers no callback.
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
import android.widget.TextView;

import com.example.laidianapp.R;

public class TySelectMemDialog {
    private Context context;
    private Dialog dialog;
    private LinearLayout ll_family_member;
    private LinearLayout ll_other_member;
    private TextView tv_cancel;
    private Display display;
    /**
     * May stay null; choices then simply close the sheet.
     */
    private onConfirmListener listener;

    public TySelectMemDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public TySelectMemDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.ty_dialog_select_mem, null);

        // 设置Dialog最小宽度为屏幕宽度
        view.setMinimumWidth(display.getWidth());

        // 获取自定义Dialog布局中的控件
        ll_family_member = view.findViewById(R.id.ll_family_member);
        ll_other_member = view.findViewById(R.id.ll_other_member);
        tv_cancel = view.findViewById(R.id.tv_cancel);

        ll_family_member.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onFamilyMem();
            }
        });
        ll_other_member.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onOtherMember();
            }
        });
        // Cancel has no listener method; callers learn of it only through the sheet disappearing.
        tv_cancel.setOnClickListener(v -> {
            dismiss();
        });

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.TyActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Zero offsets with bottom gravity anchor the sheet to the screen's bottom edge, and
        // lp.width equal to the display width removes side margins.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = display.getWidth();
        dialogWindow.setAttributes(lp);

        return this;
    }

    public TySelectMemDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * The listener is read at tap time, so it may be set before or after builder().
     */
    public TySelectMemDialog setOnConfirmListener(onConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    public TySelectMemDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Nulling the dialog makes a second dismiss harmless; calling show() again requires another
     * builder() call first.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public interface onConfirmListener {
        void onFamilyMem();

        void onOtherMember();
    }
}
