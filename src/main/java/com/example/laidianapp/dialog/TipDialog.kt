/*
 * Shows the "content" argument in a centred, wrap-content dialog; tvOk dismisses it and then calls
 * the OK listener with null. Without a "content" argument the text is set to null, and without a
 * listener the tap only dismisses.
 */
package com.example.laidianapp.dialog

import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import com.example.laidianapp.R
import com.example.laidianapp.ext.OnOkListener
import com.zm.basejava.BaseDialog

/**
 * 提示弹窗，参数 content 为提示内容
 */
class TipDialog : BaseDialog() {
    private var okListener: OnOkListener? = null

    fun setOkListener(listener: OnOkListener) {
        okListener = listener
    }

    override fun initData() {
        view.findViewById<TextView>(R.id.tvContent).text = arguments?.getString("content")
        view.findViewById<TextView>(R.id.tvOk).setOnClickListener {
            dismiss()
            okListener?.onOkListener(null)
        }
    }

    override fun getLayoutID(): Int = R.layout.dialog_tip

    override fun getAnimStyle(): Int = R.style.dialogScaleAnim

    override fun getLayoutParamsWidth(): Int = WindowManager.LayoutParams.WRAP_CONTENT

    override fun getGravity(): Int = Gravity.CENTER
}
