package com.example.laidianapp.wxapi;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信 SDK 相关操作
 */
public class WXUtil {
    public static final String APP_ID = "YOUR_WX_APP_ID";
    public static final String LOGIN_STATE = "laidian_login";

    public static IWXAPI getApi(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), APP_ID, true);
        api.registerApp(APP_ID);
        return api;
    }

    /**
     * 微信登录：授权结果由 WXEntryActivity 以 SendAuth.Resp 事件发出
     */
    public static void WXLogin(Activity activity) {
        IWXAPI api = getApi(activity);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(activity, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = LOGIN_STATE;
        api.sendReq(req);
    }
}
