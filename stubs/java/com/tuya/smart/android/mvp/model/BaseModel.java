// Stand-in for Tuya's MVP BaseModel: a model posting its results to the presenter's handler.
package com.tuya.smart.android.mvp.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuyasmart.stencil.utils.MessageUtil;

public abstract class BaseModel {
    protected final Context mContext;
    protected final SafeHandler mHandler;

    public BaseModel(Context context, SafeHandler handler) {
        mContext = context;
        mHandler = handler;
    }

    /** Posts the error as message what, carrying a BusinessResponse with the code and message. */
    protected void resultError(int what, String errorCode, String errorMsg) {
        mHandler.sendMessage(MessageUtil.getMessage(what, new BusinessResponse(errorCode, errorMsg)));
    }
}
