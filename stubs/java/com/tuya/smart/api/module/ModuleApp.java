// Stand-in for Tuya's ModuleApp: a UI bundle's router, handed the pages asked of it.
package com.tuya.smart.api.module;

import android.content.Context;
import android.os.Bundle;

public abstract class ModuleApp {
    public abstract void route(Context context, String target, Bundle bundle, int requestCode);
}
