/*
 * Offers a bottom-anchored, full-width sheet for picking an administrator or a member role, plus a
 * cancel row. Construction stores the default display. builder() inflates ty_dialog_select_role,
 * attaches the click handlers and creates the Dialog that setCancelable, setCanceledOnTouchOutside
 * and show then use. Selecting a role dismisses the sheet before invoking onAdmin or onMember,
 * while cancel just dismisses.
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

public class TySelectRoleDialog {
    private Context context;
    private Dialog dialog;
    /**
     * Bound to the view with id ll_family_member in the role layout; ll_member is bound to
     * ll_other_member.
     */
    private LinearLayout ll_admin;
    private LinearLayout ll_member;
    private TextView tv_cancel;
    private Display display;
    /**
     * Nullable; without it a role tap only closes the sheet.
     */
    private onConfirmListener listener;

    public TySelectRoleDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public TySelectRoleDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.ty_dialog_select_role, null);

        // 设置Dialog最小宽度为屏幕宽度
        view.setMinimumWidth(display.getWidth());

        // 获取自定义Dialog布局中的控件
        ll_admin = view.findViewById(R.id.ll_family_member);
        ll_member = view.findViewById(R.id.ll_other_member);
        tv_cancel = view.findViewById(R.id.tv_cancel);

        ll_admin.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onAdmin();
            }
        });
        ll_member.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onMember();
            }
        });
        // No callback for cancel; the sheet just closes.
        tv_cancel.setOnClickListener(v -> {
            dismiss();
        });

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.TyActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Bottom gravity plus zero x and y offsets keeps the window on the bottom edge, and a
        // width equal to the display removes side gaps.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = display.getWidth();
        dialogWindow.setAttributes(lp);

        return this;
    }

    public TySelectRoleDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * The handlers read listener when tapped, so the call order relative to builder() does not
     * matter.
     */
    public TySelectRoleDialog setOnConfirmListener(onConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    public TySelectRoleDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * After this the dialog field is null, so a second dismiss is a no-op and a new builder() is
     * needed before showing again.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public interface onConfirmListener {
        void onAdmin();

        void onMember();
    }
}
