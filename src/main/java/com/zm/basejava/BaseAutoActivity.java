/*
 * A base screen that subclasses configure by overriding hooks: layout id, window setup, data
 * loading, EventBus registration and drawing under the status bar. onCreate runs these in a fixed
 * order and records the screen in ActivityManager. onDestroy unregisters from EventBus, dismisses
 * the loading dialog and removes the screen from that list. It also offers helpers for status-bar
 * icon colour, switching fragments in one container by hide and show, toasts and a reusable
 * loading dialog.
 */
package com.zm.basejava;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zm.basejava.utils.ActivityManager;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseAutoActivity extends AppCompatActivity {
    public String TAG = getClass().getSimpleName();
    private Dialog loadDialog;
    private Fragment currentFragment;

    public abstract int getLayoutId();

    /**
     * Runs before the content view is set (window features and flags).
     */
    public void setConfig() {
    }

    public void initData(Bundle savedInstanceState) {
    }

    public boolean isRegisterEventBus() {
        return false;
    }

    /**
     * True when the screen draws under the status bar; its title layout is then padded by the bar's height.
     */
    public boolean isInvadeStatusView() {
        return false;
    }

    public View getTitleLayoutView() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView because window features such as
        // requestWindowFeature must be set before the content view exists.
        setConfig();
        super.onCreate(savedInstanceState);
        ActivityManager.add(this);
        setContentView(getLayoutId());
        if (isInvadeStatusView()) {
            // Must follow setContentView so that the title view returned by the subclass is found
            // in the inflated layout.
            invadeStatusView(getTitleLayoutView());
        }
        initData(savedInstanceState);
        // Registered after initData, so events arrive only once the subclass has set up its views;
        // the isRegistered check avoids a second registration, which EventBus would reject with an
        // exception.
        if (isRegisterEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters whether or not isRegisterEventBus was true, so a subclass that registered
        // itself is covered too.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Dismissed here so the dialog's window does not outlive the activity.
        dismissLoadDialog();
        ActivityManager.remove(this);
        super.onDestroy();
    }

    void invadeStatusView(View titleView) {
        Window window = getWindow();
        // Clearing the translucent flag and drawing the bar background lets the transparent colour
        // apply; the layout flags let content extend under the bar, which is why the title is then
        // pushed down by the bar height.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (titleView != null) {
            titleView.setPadding(titleView.getPaddingLeft(), titleView.getPaddingTop() + getStatusBarHeight(),
                    titleView.getPaddingRight(), titleView.getPaddingBottom());
        }
    }

    int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Falls back to 0 when the platform has no status_bar_height dimension, leaving the
        // padding unchanged.
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * @param dark       dark status-bar icons (for light title bars)
     * @param transparent keep the status bar transparent
     */
    public void setStatusViewDark(boolean dark, boolean transparent) {
        Window window = getWindow();
        if (transparent) {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // The light-status-bar flag exists from API 23, so older versions only get the colour
        // change. Other visibility flags are kept by setting or clearing just this bit in the
        // current value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
    }

    /**
     * Shows the fragment in the container, hiding the one shown before.
     */
    public void showFragment(Fragment fragment, int containerId) {
        // Showing the fragment already in front does nothing, avoiding an empty transaction.
        if (fragment == currentFragment) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        // Fragments added earlier are only shown again, so their views and state stay alive while
        // hidden; new ones are tagged with their class name.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(containerId, fragment, fragment.getClass().getName());
        }
        // Allowing state loss lets a switch go through even after the activity has saved its
        // state, at the cost that such a switch may not be restored.
        transaction.commitAllowingStateLoss();
        currentFragment = fragment;
    }

    public void showToast(String msg) {
        if (msg != null && !msg.isEmpty()) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showLoadDialog() {
        showLoadDialog("加载中...");
    }

    public void showLoadDialog(String msg) {
        // A dialog cannot be shown on the window of a finishing activity.
        if (isFinishing()) {
            return;
        }
        // Built once and reused; the message TextView gets android.R.id.message so later calls can
        // find it and change only the text.
        if (loadDialog == null) {
            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            // 24 dp in pixels, e.g. 48 px at density 2.0.
            int padding = (int) (24 * getResources().getDisplayMetrics().density);
            layout.setPadding(padding, padding, padding, padding);
            layout.addView(new ProgressBar(this));
            TextView text = new TextView(this);
            text.setId(android.R.id.message);
            layout.addView(text);
            loadDialog = new Dialog(this);
            loadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadDialog.setContentView(layout);
            // Touches outside do not close it; the back key still can, since the dialog stays
            // cancelable.
            loadDialog.setCanceledOnTouchOutside(false);
        }
        ((TextView) loadDialog.findViewById(android.R.id.message)).setText(msg);
        loadDialog.show();
    }

    public void dismissLoadDialog() {
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }

    /**
     * Target of android:onClick on the title bars' back buttons.
     */
    public void onClickBack(View view) {
        finish();
    }
}
