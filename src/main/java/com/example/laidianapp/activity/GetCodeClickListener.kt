/*
 * Click handler that requests an SMS code for the 11-character number in the host activity's
 * etPhone field. The clicked view is disabled while the request runs and re-enabled on any
 * failure. On success the countDown callback takes over: by default the 60-second time countdown,
 * or RegisterActivity.time when built with that activity.
 */
package com.example.laidianapp.activity

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.example.laidianapp.R
import com.example.laidianapp.network.RequestTools
import com.zm.basejava.BaseAutoActivity

/**
 * 获取验证码：向 etPhone 的号码发送短信验证码，发送成功后开始倒计时
 */
class GetCodeClickListener(
    private val activity: BaseAutoActivity,
    private val countDown: (TextView) -> Unit = ::time
) : View.OnClickListener {

    constructor(activity: RegisterActivity) : this(activity, { activity.time() })

    override fun onClick(v: View) {
        val mobile = activity.findViewById<EditText>(R.id.etPhone).text.toString()
        // Only the length is checked: 11 characters pass, while 10 or 12 are rejected.
        if (mobile.length != 11) {
            activity.showToast("请输入正确的手机号")
            return
        }
        v.isEnabled = false
        RequestTools.service.getCode(mobile).subscribe({
            if (it.code == 0) {
                activity.showToast("验证码已发送")
                countDown(v as TextView)
            } else {
                v.isEnabled = true
                activity.showToast(it.message)
            }
        }, {
            v.isEnabled = true
            activity.showToast(it.message)
        })
    }

    companion object {
        /**
         * 60秒倒计时，结束后恢复“获取验证码”
         */
        fun time(view: TextView) {
            var seconds = 60
            view.isEnabled = false
            view.text = "${seconds}秒后获取"
            view.postDelayed(object : Runnable {
                override fun run() {
                    // Decrement first: the label shows 60 at once and 59 after one second; when
                    // the count reaches 0, after 60 seconds, the button is restored.
                    seconds--
                    if (seconds > 0) {
                        view.text = "${seconds}秒后获取"
                        view.postDelayed(this, 1000)
                    } else {
                        view.text = "获取验证码"
                        view.isEnabled = true
                    }
                }
            }, 1000)
        }
    }
}
