// Stand-in for Tuya's IGetHomeWetherCallBack (weather details).
package com.tuya.smart.home.sdk.callback;

import com.tuya.smart.home.sdk.bean.DashBoardBean;

import java.util.List;

public interface IGetHomeWetherCallBack {
    void onSuccess(List<DashBoardBean> result);

    void onFailure(String errorCode, String errorMsg);
}
