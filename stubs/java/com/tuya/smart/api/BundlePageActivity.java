// Stand-in for the screens of Tuya's UI bundles (routes, device panels, pairing): one plain page showing what was asked for.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        StringBuilder shown = new StringBuilder(getIntent().getStringExtra("page"));
        Bundle params = getIntent().getBundleExtra("params");
        if (params != null) {
            for (String key : params.keySet()) shown.append('\n').append(key).append(": ").append(params.get(key));
        }
        text.setText(shown);
        setContentView(text);
    }
}
