/*
 * Runs the registration screen: the user enters a phone, an SMS code, two passwords, an invite
 * code and a community, and must tick the agreement box before the register button turns on. Each
 * watched field and the checkbox call isCanRegister, which sets the button's enabled state and
 * opacity. Location permission is requested at start, and a LocationBean from the sticky EventBus
 * handler supplies province, city and area to register; without one, empty strings are sent.
 * getCommunityList fills a dialog whose choice is written into a TextView, and register reads the
 * community back from that view.
 */
package com.example.laidianapp.activity

import android.Manifest
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox

import com.example.laidianapp.R
import com.example.laidianapp.dialog.AgreementDialog
import com.example.laidianapp.dialog.SelectCommunityDialog
import com.example.laidianapp.network.RequestTools
import com.google.android.material.button.MaterialButton
import com.permissionx.guolindev.PermissionX
import com.zm.basejava.BaseAutoActivity
import com.zm.basejava.utils.LocationBean
import com.zm.basejava.utils.LocationUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RegisterActivity : BaseAutoActivity(), TextWatcher {

    override fun getLayoutId(): Int {
        return R.layout.activity_register
    }

    override fun initData(savedInstanceState: Bundle?) {
        setAgreementText()
        PermissionX.init(this)
            .permissions(Manifest.permission.ACCESS_FINE_LOCATION)
            .request { allGranted, _, _ ->
                if (allGranted) {
                    // Location is started only when the permission is granted. On denial
                    // locationBean stays null unless a sticky LocationBean was already posted, and
                    // register then sends empty address fields.
                    LocationUtils.getInstance().getLocations(applicationContext)
                }
            }

        findViewById<TextView>(R.id.tvGoLogin)
            .setOnClickListener {
                finish()
            }

        // The activity is the TextWatcher for these four fields. etInvite is not watched, so it
        // never changes the button state.
        findViewById<EditText>(R.id.etPhone)
            .addTextChangedListener(this)
        findViewById<EditText>(R.id.etCode)
            .addTextChangedListener(this)
        findViewById<EditText>(R.id.etPwd1)
            .addTextChangedListener(this)
        findViewById<EditText>(R.id.etPwd2)
            .addTextChangedListener(this)

        findViewById<AppCompatCheckBox>(R.id.cbAgreement)
            .setOnCheckedChangeListener { _, _ ->
                isCanRegister()
            }

        findViewById<TextView>(R.id.tvGetCode)
            .setOnClickListener(GetCodeClickListener(this))

        findViewById<MaterialButton>(R.id.btnRegister)
            .setOnClickListener {
                register()
            }
        findViewById<TextView>(R.id.communityTV)
            .setOnClickListener {
                getCommunityList()
            }
    }

    fun setAgreementText() {
        val agreementText = SpannableStringBuilder()
        agreementText.append("我已阅读并同意")
        // The brackets are part of the span text, so the whole bracketed title is clickable. The
        // same string is also the fragment tag passed to showNow.
        val privacyTitle = "《${getString(R.string.app_name)}隐私政策》"
        val privacyLink = SpannableString(privacyTitle)
        privacyLink.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val dialog = AgreementDialog()
                    val bundle = Bundle()
                    bundle.putString("title", "${getString(R.string.app_name)}隐私政策")
                    dialog.arguments = bundle
                    dialog.showNow(supportFragmentManager, privacyTitle)
                }

                // Overriding without calling super keeps only this color, so the link is drawn
                // without the default underline or link color.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = Color.parseColor("#80F63B28")
                }
            },
            0, privacyTitle.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        agreementText.append(privacyLink)
        agreementText.append("及")

        val serviceTitle = "《${getString(R.string.app_name)}用户服务协议》"
        val serviceLink = SpannableString(serviceTitle)
        serviceLink.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val dialog = AgreementDialog()
                    val bundle = Bundle()
                    bundle.putString("title", "${getString(R.string.app_name)}用户服务协议")
                    dialog.arguments = bundle
                    dialog.showNow(supportFragmentManager, serviceTitle)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = Color.parseColor("#80F63B28")
                }
            },
            0, serviceTitle.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        agreementText.append(serviceLink)

        // LinkMovementMethod is what lets the ClickableSpans receive taps, and a highlight color
        // of 0 removes the tinted background shown while a link is pressed.
        findViewById<TextView>(R.id.tvContent)
            .movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.tvContent)
            .highlightColor = 0
        findViewById<TextView>(R.id.tvContent)
            .text = agreementText
    }

    var locationBean: LocationBean? = null

    /**
     * Sticky delivery means a LocationBean posted before this activity registered is still handed
     * over when it registers, and ThreadMode.MAIN runs the handler on the UI thread. A later event
     * replaces the earlier one.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun getLocation(bean: LocationBean) {
        locationBean = bean
    }

    fun getCommunityList() {
        RequestTools.getService().getCommunityList()
            .subscribe({
                SelectCommunityDialog(SelectCommunityDialog.SelectCommunityDialogBuilder(
                    this,
                    it.data,
                    object : SelectCommunityDialog.OnClick {
                        override fun onSure(community: String) {
                            // The chosen name goes into the TextView that register later reads as
                            // the community argument, so the text on screen is what gets sent.
                            findViewById<TextView>(R.id.communityTV).text = community
                        }
                    }
                ))
            }, {
                showToast(it.message)
            })
    }

    fun register() {
        var province = ""
        var city = ""
        var area = ""
        // This check runs first so that a mismatch never reaches the server. The password sent is
        // the one from etPwd1.
        if (findViewById<EditText>(R.id.etPwd1).text.toString() != findViewById<EditText>(R.id.etPwd2).text.toString()) {
            showToast("二次密码确认有误")
            return
        }
        if (locationBean != null) {
            province = locationBean!!.province
            city = locationBean!!.city
            area = locationBean!!.area
        }
        RequestTools.getService()
            .register(
                findViewById<EditText>(R.id.etPhone).text.toString(),
                findViewById<EditText>(R.id.etPwd1).text.toString(),
                findViewById<EditText>(R.id.etCode).text.toString(),
                findViewById<EditText>(R.id.etInvite).text.toString(),
                province,
                city,
                area,
                findViewById<TextView>(R.id.communityTV).text.toString()
            )
            .subscribe({
                // A code of 0 counts as success. Any other code shows the server's message and
                // keeps the form open for correction.
                if (it.code == 0) {
                    showToast("注册成功，可登录")
                    finish()
                } else {
                    showToast(it.message)
                }
            }, {
                showToast(it.message)
            })
    }

    /**
     * Disables the button for 60 seconds. After 1 s it shows 59, and when seconds reaches 0 the
     * label and the button are restored.
     */
    fun time() {
        // The Runnable captures seconds and reposts itself with this, so one variable carries the
        // count across all runs. The label never shows 0, because the decrement to 0 goes straight
        // to the else branch.
        var seconds = 60
        findViewById<TextView>(R.id.tvGetCode)
            .isEnabled = false
        findViewById<TextView>(R.id.tvGetCode)
            .text = "${seconds}秒后获取"
        findViewById<TextView>(R.id.tvGetCode)
            .postDelayed(object : Runnable {
                override fun run() {
                    seconds--
                    if (seconds > 0 && findViewById<TextView>(R.id.tvGetCode) != null) {
                        findViewById<TextView>(R.id.tvGetCode)
                            .text = "${seconds}秒后获取"
                        findViewById<TextView>(R.id.tvGetCode)
                            .postDelayed(this, 1000)
                    } else {
                        findViewById<TextView>(R.id.tvGetCode)
                            .text = "获取验证码"
                        findViewById<TextView>(R.id.tvGetCode)
                            .isEnabled = true
                    }
                }
            }, 1000)
    }

    /**
     * Enables the button only when the phone, code and both passwords are non-empty and the
     * agreement is checked. Whether the passwords match is left to register. A disabled button is
     * also shown at half opacity.
     */
    private fun isCanRegister() {
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.etPhone).text.toString()) ||
            TextUtils.isEmpty(findViewById<EditText>(R.id.etCode).text.toString()) ||
            TextUtils.isEmpty(findViewById<EditText>(R.id.etPwd1).text.toString()) ||
            TextUtils.isEmpty(findViewById<EditText>(R.id.etPwd2).text.toString()) ||
            !findViewById<AppCompatCheckBox>(R.id.cbAgreement).isChecked()
        ) {
            findViewById<MaterialButton>(R.id.btnRegister)
                .isEnabled = false
            findViewById<MaterialButton>(R.id.btnRegister)
                .alpha = 0.5f
        } else {
            findViewById<MaterialButton>(R.id.btnRegister)
                .isEnabled = true
            findViewById<MaterialButton>(R.id.btnRegister)
                .alpha = 1f
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    /**
     * All four watched fields share this callback, so a keystroke in any one of them rechecks
     * every field.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        isCanRegister()
    }

    override fun afterTextChanged(s: Editable?) {

    }

    /**
     * Returning true opts in to EventBus through the base activity, which the sticky getLocation
     * handler relies on.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }
}
