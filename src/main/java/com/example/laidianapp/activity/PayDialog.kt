/*
 * Bottom dialog shown after an order is placed. The WeChat and Alipay choices only forward a
 * number to the listener, so the caller performs those payments. Any other choice pays from
 * balance here by sending the order id with way "3".
 */
package com.example.laidianapp.activity

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import com.example.laidianapp.R
import com.example.laidianapp.bean.OrderResult
import com.example.laidianapp.ext.OnPayListener
import com.example.laidianapp.ext.util.PayBean
import com.example.laidianapp.network.RequestTools
import com.google.android.material.button.MaterialButton
import org.greenrobot.eventbus.EventBus

/**
 * 下单后选择支付方式：微信、支付宝交给 listener（1、2），稍后支付为 0；
 * 余额支付在此直接付款，成功后发出 PayBean(0)。
 */
class PayDialog(private val activity: Context, private val order: OrderResult, private val listener: OnPayListener) : Dialog(activity) {
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_pay)
        // Not cancelable, so back presses and outside taps cannot close it without a choice
        // reaching the listener or a balance payment succeeding.
        setCancelable(false)
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
            listener.onPayListener(0)
        }
        findViewById<MaterialButton>(R.id.btnPay).setOnClickListener {
            // If nothing is checked, the id is -1, which also falls through to balance payment.
            when (findViewById<RadioGroup>(R.id.rgPay).checkedRadioButtonId) {
                R.id.rbWX -> pay(1)
                R.id.rbZFB -> pay(2)
                else -> payByBalance()
            }
        }
    }

    private fun pay(way: Int) {
        dismiss()
        listener.onPayListener(way)
    }

    private fun payByBalance() {
        // The address id is empty when the dialog was opened from another kind of context or when
        // no address is set.
        val addressId = (activity as? ConfirmOrderActivity)?.addressBean?.id?.toString() ?: ""
        RequestTools.getService().oirderAliPay(order.id.toString(), "3", addressId).subscribe({
            if (it.code == 0) {
                // On failure the dialog stays open so another way can be picked; the balance path
                // never calls the listener.
                dismiss()
                EventBus.getDefault().post(PayBean(0))
            } else {
                Toast.makeText(context, it.message, Toast.LENGTH_SHORT).show()
            }
        }, { Toast.makeText(context, it.message, Toast.LENGTH_SHORT).show() })
    }
}
