/*
 * Starts the Alipay payV2 call on a new thread, because it blocks until the user finishes, and
 * reports the outcome through EventBus instead of a return value.
 */
package com.example.laidianapp.alipay

import android.app.Activity
import com.alipay.sdk.app.PayTask
import com.example.laidianapp.ext.util.PayBean
import org.greenrobot.eventbus.EventBus

/**
 * 支付宝支付
 */
object AlipayUtil {
    /**
     * 在子线程调起支付宝，结果以 PayBean 发出：9000 为成功（0），其它为未支付。
     */
    fun AliPay(activity: Activity, orderInfo: String) {
        Thread {
            val result = PayTask(activity).payV2(orderInfo, true)
            val status = result["resultStatus"]
            // Statuses other than "9000" pass through as numbers, so "4000" gives 4000; a missing
            // or non-numeric status gives -1.
            EventBus.getDefault().post(PayBean(if (status == "9000") 0 else status?.toIntOrNull() ?: -1))
        }.start()
    }
}
