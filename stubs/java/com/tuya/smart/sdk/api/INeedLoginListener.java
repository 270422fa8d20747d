// Stand-in for Tuya's listener told when the signed-in session has expired.
package com.tuya.smart.sdk.api;

import android.content.Context;

public interface INeedLoginListener {
    void onNeedLogin(Context context);
}
