// Stand-in for the screens of Tuya's UI bundles (routes, device panels, pairing, group editors): one plain page showing
// what was asked for.
package com.tuya.smart.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class BundlePageActivity extends Activity {

    public static void open(Context context, String page, Bundle params) {
        Intent intent = new Intent(context, BundlePageActivity.class).putExtra("page", page).putExtra("params", params);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Opens a bundle screen of that class with the parameters as extras. */
    public static void open(Context context, Class<? extends Activity> screen, Bundle params) {
        Intent intent = new Intent(context, screen).putExtras(params);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The parameters of a mesh group editor. */
    public static Bundle mesh(String devId, String productId, String meshId, long groupId, String vendorId) {
        Bundle b = new Bundle();
        b.putString("devId", devId);
        b.putString("productId", productId);
        b.putString("meshId", meshId);
        b.putLong("groupId", groupId);
        b.putString("vendorId", vendorId);
        return b;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        String page = getIntent().getStringExtra("page");
        StringBuilder shown = new StringBuilder(page != null ? page : getClass().getSimpleName());
        Bundle params = page != null ? getIntent().getBundleExtra("params") : getIntent().getExtras();
        if (params != null) {
            for (String key : params.keySet()) shown.append('\n').append(key).append(": ").append(params.get(key));
        }
        text.setText(shown);
        setContentView(text);
    }
}
