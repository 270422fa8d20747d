/*
 * A base fragment whose subclasses give a layout id and optional hooks for data loading, EventBus
 * registration and a title bar. After the view is created it pads the title bar when the host
 * BaseAutoActivity draws under the status bar, then runs initData and registers with EventBus. It
 * unregisters when the view is destroyed, so registration follows the view's lifetime rather than
 * the fragment's.
 */
package com.zm.basejava;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseAutoFragment extends Fragment {
    public String TAG = getClass().getSimpleName();

    public abstract int getLayoutID();

    public void initData() {
    }

    public boolean isRegisterEventBus() {
        return false;
    }

    /**
     * The fragment's title bar, padded by the status bar's height when its activity draws under it.
     */
    public View getTitleLayoutView() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutID(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BaseAutoActivity activity = getBaseActivity();
        View title = getTitleLayoutView();
        // The padding follows the activity's choice, so a fragment hosted by any other activity
        // type gets none.
        if (activity != null && title != null && activity.isInvadeStatusView()) {
            title.setPadding(title.getPaddingLeft(), title.getPaddingTop() + activity.getStatusBarHeight(),
                    title.getPaddingRight(), title.getPaddingBottom());
        }
        initData();
        if (isRegisterEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    public BaseAutoActivity getBaseActivity() {
        // Null when detached or when the host is not a BaseAutoActivity.
        return getActivity() instanceof BaseAutoActivity ? (BaseAutoActivity) getActivity() : null;
    }

    public void showToast(String msg) {
        // getContext is null once detached, so late callers show nothing.
        if (msg != null && !msg.isEmpty() && getContext() != null) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
