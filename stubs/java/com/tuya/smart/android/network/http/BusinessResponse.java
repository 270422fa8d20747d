// Stand-in for Tuya's BusinessResponse: a cloud answer's error code and message.
package com.tuya.smart.android.network.http;

public class BusinessResponse {
    private final String errorCode, errorMsg;

    public BusinessResponse(String errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
