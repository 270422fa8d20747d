/*
 * Sends requests to the WeChat app through its open SDK: login authorization, payment from
 * server-issued order fields, and text sharing to a chat. Login and sharing go through getApi,
 * which registers the fixed APP_ID, while payment registers the appid carried in the order data.
 * Login and sharing stop with a toast when WeChat is not installed. Payment shows that toast and
 * posts a PayBean on EventBus when WeChat is missing or the request is not sent. Results otherwise
 * come back asynchronously.
 */
package com.example.laidianapp.wxapi

import android.app.Activity
import android.content.Context
import android.widget.Toast
import com.example.laidianapp.ext.util.PayBean
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus

/**
 * 微信支付、分享、登录
 */
object WXUtil {
    const val APP_ID = "wx0123456789abcdef"
    const val LOGIN_STATE = "laidian_login"

    @JvmStatic
    fun getApi(context: Context): IWXAPI {
        // The application context keeps the API from holding the calling activity; the true flag
        // asks the SDK to check the app signature.
        val api = WXAPIFactory.createWXAPI(context.applicationContext, APP_ID, true)
        api.registerApp(APP_ID)
        return api
    }

    /**
     * 微信登录：授权结果由 WXEntryActivity 以 SendAuth.Resp 事件发出
     */
    fun WXLogin(activity: Activity) {
        val api = getApi(activity)
        if (!api.isWXAppInstalled) {
            Toast.makeText(activity, "请先安装微信", Toast.LENGTH_SHORT).show()
            return
        }
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        // The SDK echoes this state back in SendAuth.Resp, so the receiver can match the response
        // to this request.
        req.state = LOGIN_STATE
        api.sendReq(req)
    }

    /**
     * 调起微信支付。微信未安装或调起失败时按未支付（取消）发出 PayBean。
     */
    fun WXPay(activity: Activity, bean: WXPayBean) {
        val data = bean.data
        // A failed order (non-zero code or no data) only shows the server's message; no PayBean is
        // posted in this case.
        if (bean.code != 0 || data == null) {
            Toast.makeText(activity, bean.message, Toast.LENGTH_SHORT).show()
            return
        }
        val api = WXAPIFactory.createWXAPI(activity, data.appid)
        api.registerApp(data.appid)
        val req = PayReq()
        req.appId = data.appid
        req.partnerId = data.partnerid
        req.prepayId = data.prepayid
        req.packageValue = data.packageValue
        req.nonceStr = data.noncestr
        req.timeStamp = data.timestamp
        req.sign = data.sign
        // sendReq returns false when the request could not be handed to WeChat; posting a PayBean
        // then still gives payment subscribers a result.
        if (!api.isWXAppInstalled || !api.sendReq(req)) {
            Toast.makeText(activity, "请先安装微信", Toast.LENGTH_SHORT).show()
            EventBus.getDefault().post(PayBean(-2))
        }
    }

    /**
     * Uses the title as title, text and description.
     */
    fun WxShare(activity: Activity, title: String) = WxShare(activity, title, title, title)

    /**
     * 分享文字给微信好友
     */
    fun WxShare(context: Context, title: String, text: String, description: String) {
        val api = getApi(context)
        if (!api.isWXAppInstalled) {
            Toast.makeText(context, "请先安装微信", Toast.LENGTH_SHORT).show()
            return
        }
        val msg = WXMediaMessage(WXTextObject(text))
        msg.title = title
        msg.description = description
        val req = SendMessageToWX.Req()
        // The millisecond suffix gives each share its own transaction id.
        req.transaction = "text" + System.currentTimeMillis()
        req.message = msg
        req.scene = SendMessageToWX.Req.WXSceneSession
        api.sendReq(req)
    }
}
