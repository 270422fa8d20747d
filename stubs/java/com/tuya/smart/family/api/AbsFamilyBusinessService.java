// Stand-in for Tuya's family business service (not registered by the stand-in: the home page works without it).
package com.tuya.smart.family.api;

import android.app.Activity;

public abstract class AbsFamilyBusinessService {
    public abstract IDefaultFamilyLogic obtainDefaultFamilyLogic(Activity activity);
}
