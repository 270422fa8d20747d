// Stand-in for Tuya's BaseCameraActivity: a camera screen with a toolbar (id toolbar_top_view in the screen's layout),
// the camera's devId (extra "extra_camera_uuid") and a loading spinner.
package com.tuya.smart.camera.base.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.tuya.smart.ipc.camera.ui.R;

public abstract class BaseCameraActivity extends AppCompatActivity {
    protected Toolbar mToolBar;
    protected String mDevId;
    private ProgressBar loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDevId = getIntent().getStringExtra("extra_camera_uuid");
    }

    public abstract String getPageName();

    protected void initToolbar() {
        mToolBar = findViewById(R.id.toolbar_top_view);
    }

    protected void setDisplayHomeAsUpEnabled(int iconRes, View.OnClickListener listener) {
        if (iconRes != 0) mToolBar.setNavigationIcon(iconRes);
        mToolBar.setNavigationOnClickListener(listener != null ? listener : v -> finish());
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        mToolBar.setTitle(titleId);
    }

    /** A cancel text at the toolbar's start. */
    protected TextView setDisplayHomeAsCancel(View.OnClickListener listener) {
        TextView cancel = new TextView(this);
        cancel.setText(R.string.ty_cancel);
        cancel.setOnClickListener(listener);
        mToolBar.addView(cancel, new Toolbar.LayoutParams(Gravity.START));
        return cancel;
    }

    protected void setMenu(int menuRes, Toolbar.OnMenuItemClickListener listener) {
        mToolBar.inflateMenu(menuRes);
        mToolBar.setOnMenuItemClickListener(listener);
    }

    protected void showLoading() {
        if (loading == null) {
            loading = new ProgressBar(this);
            addContentView(loading, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        loading.setVisibility(View.VISIBLE);
    }

    protected void hideLoading() {
        if (loading != null) loading.setVisibility(View.GONE);
    }
}
