// Stand-in for Tuya's Business: a cloud request of a bundle, answering on the main thread until destroyed.
package com.tuya.smart.android.network;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaCloud;

public class Business {
    private boolean canceled;

    public boolean isCanceled() {
        return canceled;
    }

    public void onDestroy() {
        canceled = true;
    }

    /** Runs op on TuyaCloud and answers the listener on the main thread, unless destroyed by then. */
    protected <T> void answer(TuyaCloud.Op<T> op, ResultListener<T> listener) {
        BusinessResponse response;
        T result = null;
        try {
            result = op.run();
            response = new BusinessResponse(null, null);
        } catch (TuyaCloud.Fail f) {
            response = new BusinessResponse(f.code, f.getMessage());
        }
        BusinessResponse answered = response;
        T value = result;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (canceled) return;
            if (answered.getErrorCode() == null) listener.onSuccess(answered, value, null);
            else listener.onFailure(answered, null, answered.getErrorMsg());
        });
    }

    public interface ResultListener<T> {
        void onFailure(BusinessResponse response, T result, String error);

        void onSuccess(BusinessResponse response, T result, String error);
    }
}
