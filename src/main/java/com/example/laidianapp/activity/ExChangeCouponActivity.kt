/*
 * Lets the user redeem a coupon by typing an exchange code. The button's click handler checks that
 * the field is not empty, shows a loading dialog and passes the code to couponBind. couponBind
 * sends the code to the server and dismisses the loading dialog on both the success and the error
 * path. On success it posts a sticky CouponV2Bean event and shows a success dialog whose confirm
 * closes this screen. A non-zero code or an error is shown as a toast.
 */
package com.example.laidianapp.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.example.laidianapp.R
import com.example.laidianapp.bean.CouponV2Bean
import com.example.laidianapp.tuya.dialog.ExChangeCouponSuccessDialog
import com.example.laidianapp.network.RequestTools
import com.google.android.material.button.MaterialButton
import com.zm.basejava.BaseAutoActivity
import org.greenrobot.eventbus.EventBus

class ExChangeCouponActivity : BaseAutoActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_exchange_coupon
    }

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvTitle).text = "兑换优惠券"
        findViewById<MaterialButton>(R.id.btnExchange)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    var etExChangeCouponCode = findViewById<EditText>(R.id.etExChangeCouponCode)
                    // Empty input stops here with a toast, before the loading dialog is shown or
                    // any request is sent.
                    if (TextUtils.isEmpty(etExChangeCouponCode.text)) {
                        showToast("请输入代金券兑换码")
                        return
                    }
                    showLoadDialog()
                    couponBind(etExChangeCouponCode.text.toString())
                }
            })
    }

    fun couponBind(card_password: String) {
        RequestTools.service.couponBind(card_password).subscribe({
            dismissLoadDialog()
            if (it.code == 0) {
                // Posted sticky so a subscriber that registers later still gets the latest
                // CouponV2Bean.
                EventBus.getDefault().postSticky(CouponV2Bean())
                ExChangeCouponSuccessDialog.Builder(this@ExChangeCouponActivity, "0.8")
                    .setMessage("优惠券已到账，可以到鲸\u6199来电APP内，我的-优惠券查看")
                    .setCancelTouchOut(true)
                    .setListener(object : ExChangeCouponSuccessDialog.ClickListenerInterface {
                        override fun confirm() {
                            finish()
                        }
                    }).build().show()
            } else {
                showToast(it.message)
            }
        }) { t: Throwable ->
            dismissLoadDialog()
            showToast(t.message)
        }
    }
}
