/*
 * Consent screen shown before the app's SDKs start. It builds one message in which the
 * privacy-policy and user-agreement titles are blue and tappable, each opening an AgreementDialog.
 * Two separate views open the same two dialogs. Refusing returns RESULT_FAILED (119). Agreeing
 * saves "privacy_agreement" = true, which MyApplication.onCreate checks on later launches, and
 * returns RESULT_OK. Back is disabled so one of the two buttons must be chosen.
 */
package com.example.laidianapp

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import com.example.laidianapp.dialog.AgreementDialog
import com.google.android.material.button.MaterialButton
import com.zm.basejava.BaseAutoActivity
import com.zm.basejava.utils.SpUtil

class PrivacyActivity : BaseAutoActivity() {
    companion object {
        const val RESULT_FAILED: Int = 119
    }
    
    override fun initData(savedInstanceState: Bundle?) {
        val content = SpannableString(
            "欢迎您使用" + "鲸熹来电" + "！" + "\n" + "请充分阅读" +
                    "《" + "鲸熹来电" + "隐私政策" + "》" + "和" +
                    "《" + "鲸熹来电" + "用户服务协议" + "》" +
                    "，点击“同意”按钮代表您已同意前述协议及下列约定：为了给您提供浏览服务和保障账号安全，我们会申请系统权限收集设备信息；为了给您提供缓存服务，我们会申请系统存储权限。"
        )
        // Offsets are counted by hand: the greeting, name, "！" and "\n" plus "请充分阅读" come to 16
        // characters, the index of the first "《". The 10-character bracketed title makes the end
        // 26 (exclusive). Editing the message text requires recomputing all four ranges.
        content.setSpan(
            ForegroundColorSpan(Color.BLUE), 16,
            "欢迎您使用".length + "鲸熹来电".length + 2 +
                ("请充分阅读".length + "《鲸熹来电隐私政策》".length),
            Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        content.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The bracketed title serves as the fragment tag, while the dialog's "title"
                // argument omits the brackets; showNow commits synchronously rather than queuing
                // the transaction.
                val mFlag = "《" + this@PrivacyActivity.getString(R.string.app_name) + "隐私政策》"
                val dialog= AgreementDialog()
                val bundle = Bundle()
                bundle.putString("title", this@PrivacyActivity.getString(R.string.app_name) + "隐私政策")
                dialog.arguments=bundle
                dialog.showNow(this@PrivacyActivity.supportFragmentManager, mFlag)
            }
        }, 16,
            "欢迎您使用".length + "鲸熹来电".length + 2 +
                ("请充分阅读".length + "《鲸熹来电隐私政策》".length),
            Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        // Start is 16 + 11 ("《…隐私政策》和") = 27, the second "《". Adding the 12-character agreement
        // title gives an end of 39.
        content.setSpan(
            ForegroundColorSpan(Color.BLUE),
            ( "欢迎您使用鲸熹来电！\n请充分阅读".length + "《鲸熹来电隐私政策》和".length),
            ( "欢迎您使用鲸熹来电！\n请充分阅读".length + "《鲸熹来电隐私政策》和".length + "《鲸熹来电用户服务协议》".length),
            Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        content.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val mFlag = "《" + this@PrivacyActivity.getString(R.string.app_name) + "用户服务协议》"
                val dialog= AgreementDialog()
                val bundle = Bundle()
                bundle.putString("title", this@PrivacyActivity.getString(R.string.app_name) + "用户服务协议")
                dialog.arguments=bundle
                dialog.showNow(this@PrivacyActivity.supportFragmentManager, mFlag)
            }
        }, ( "欢迎您使用鲸熹来电！\n请充分阅读".length + "《鲸熹来电隐私政策》和".length),
            ( "欢迎您使用鲸熹来电！\n请充分阅读".length + "《鲸熹来电隐私政策》和".length + "《鲸熹来电用户服务协议》".length),
            Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        // Without LinkMovementMethod, taps on the TextView never reach the ClickableSpans, and the
        // titles would only be coloured.
        findViewById<TextView>(R.id.tv_content).setText(content)
        findViewById<TextView>(R.id.tv_content).setMovementMethod(LinkMovementMethod.getInstance())
        findViewById<MaterialButton>(R.id.btnRefuse).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Leaves the flag unset, so SDK init stays skipped on the next launch as well.
                setResult(RESULT_FAILED)
                finish()
            }
        })
        findViewById<MaterialButton>(R.id.btnAgree).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Saved before finish, so the flag is already stored when the caller receives
                // RESULT_OK.
                SpUtil.save("privacy_agreement", true)
                setResult(Activity.RESULT_OK)
                finish()
            }
        })
        // Separate title view that opens the same privacy-policy dialog as the first span.
        findViewById<TextView>(R.id.tv_privacy_1).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val mFlag = "《" + this@PrivacyActivity.getString(R.string.app_name) + "隐私政策》"
                val dialog= AgreementDialog()
                val bundle = Bundle()
                bundle.putString("title", this@PrivacyActivity.getString(R.string.app_name) + "隐私政策")
                dialog.arguments=bundle
                dialog.showNow(this@PrivacyActivity.supportFragmentManager, mFlag)
            }
        })
        // Separate title view that opens the same user-agreement dialog as the second span.
        findViewById<TextView>(R.id.tv_privacy_2).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val mFlag = "《" + this@PrivacyActivity.getString(R.string.app_name) + "用户服务协议》"
                val dialog= AgreementDialog()
                val bundle = Bundle()
                bundle.putString("title", this@PrivacyActivity.getString(R.string.app_name) + "用户服务协议")
                dialog.arguments=bundle
                dialog.showNow(this@PrivacyActivity.supportFragmentManager, mFlag)
            }
        })

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_privacy
    }

    /**
     * super is not called, so a back press does nothing and the screen can only close through the
     * agree or refuse buttons.
     */
    override fun onBackPressed() {
        // 未选择同意或拒绝前不允许返回
    }
}
