/*
 * A base DialogFragment that inflates a subclass layout without a title bar. On each start it
 * sizes and places the dialog window from overridable hooks: full width, content height and
 * centred by default, with an optional animation style. initData runs once the view exists.
 */
package com.zm.basejava;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

public abstract class BaseDialog extends DialogFragment {
    public String TAG = getClass().getSimpleName();

    public abstract int getLayoutID();

    public void initData() {
    }

    /**
     * The window animation style; 0 for none.
     */
    public int getAnimStyle() {
        return 0;
    }

    public int getGravity() {
        return Gravity.CENTER;
    }

    public int getLayoutParamsWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    public int getLayoutParamsHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Subclasses read their views only between onViewCreated and onDestroyView.
     */
    @NonNull
    @Override
    public View getView() {
        return super.getView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Requested here because the no-title feature must be set before the dialog's content
            // is installed.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        return inflater.inflate(getLayoutID(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = dialog.getWindow();
        // A transparent window background leaves only the layout's own background visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        // Applied after super.onStart, when the dialog is being shown and its window exists.
        params.width = getLayoutParamsWidth();
        params.height = getLayoutParamsHeight();
        params.gravity = getGravity();
        // 0 keeps the window's current animations instead of replacing them.
        if (getAnimStyle() != 0) {
            params.windowAnimations = getAnimStyle();
        }
        window.setAttributes(params);
    }
}
