// Stand-in for Tuya's UrlBuilder: a page of the UI bundles to open, with its parameters.
package com.tuya.smart.api.router;

import android.content.Context;
import android.os.Bundle;

public class UrlBuilder {
    public Context context;
    public String target;
    public Bundle params = new Bundle();

    public UrlBuilder(Context context, String target) {
        this.context = context;
        this.target = target;
    }
}
