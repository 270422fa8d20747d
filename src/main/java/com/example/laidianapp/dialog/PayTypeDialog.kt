/*
 * Lets the user pick a payment way from a bottom dialog and reports it through OnPayListener.
 * initData hides rbBalance, hands the radio group to PayTypeCheckedListener, and on btnPay
 * dismisses first, then reports 2 when rbZFB is checked and 1 for any other state, including
 * nothing checked.
 */
package com.example.laidianapp.dialog

import android.view.Gravity
import android.view.View
import android.widget.RadioGroup
import com.example.laidianapp.R
import com.example.laidianapp.ext.OnPayListener
import com.zm.basejava.BaseDialog

/**
 * 待付款订单选择支付方式：微信（1）或支付宝（2）
 */
class PayTypeDialog : BaseDialog() {
    /**
     * Optional; if none is set, the pay tap only dismisses the dialog.
     */
    private var onPayListener: OnPayListener? = null

    fun setOnPayListener(onPayListener: OnPayListener) {
        this.onPayListener = onPayListener
    }

    override fun getLayoutID(): Int = R.layout.dialog_pay

    override fun getAnimStyle(): Int = R.style.dialogBottomAnim

    override fun getGravity(): Int = Gravity.BOTTOM

    override fun initData() {
        // 余额支付只在下单时的 PayDialog 中提供
        requireView().findViewById<View>(R.id.rbBalance).visibility = View.GONE
        val group = requireView().findViewById<RadioGroup>(R.id.rgPay)
        group.setOnCheckedChangeListener(PayTypeCheckedListener)
        requireView().findViewById<View>(R.id.tvCancel).setOnClickListener { dismiss() }
        requireView().findViewById<View>(R.id.btnPay).setOnClickListener {
            dismiss()
            onPayListener?.onPayListener(if (group.checkedRadioButtonId == R.id.rbZFB) 2 else 1)
        }
    }
}
