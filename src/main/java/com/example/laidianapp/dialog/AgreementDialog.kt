/*
 * Shows a centered dialog that uses a scale animation. Its title comes from the "title" argument,
 * and the same title is used to request the article body, which is rendered as HTML. A close icon
 * dismisses it. Any request failure or non-zero response code is shown as a long toast if the
 * dialog is still attached to a context.
 */
package com.example.laidianapp.dialog

import android.text.Html
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.example.laidianapp.R
import com.example.laidianapp.network.RequestTools
import com.zm.basejava.BaseDialog
import io.reactivex.disposables.Disposable

/**
 * 用户协议弹窗
 */
class AgreementDialog : BaseDialog() {
    private var disposable: Disposable? = null

    override fun initData() {
        // The arguments must hold a "title" string, because the same key is read again with !! in
        // getContent.
        getView().findViewById<TextView>(R.id.tvTile).text = arguments!!.getString("title")
        getView().findViewById<ImageView>(R.id.ivClose).setOnClickListener { dismiss() }
        getContent()
    }

    /**
     * 获取文章内容
     */
    fun getContent() {
        // The request is disposed with the view, so no reply arrives after the dialog closes.
        disposable = RequestTools.getService().getArticleInfo(arguments!!.getString("title")!!)
            .subscribe({
                // A code of 0 means success, and only then is the content present and rendered.
                if (it.code == 0) {
                    getView().findViewById<TextView>(R.id.tvContent).text =
                        Html.fromHtml(it.data.content)
                } else {
                    // After the dialog has detached, the context is null, so the toast is skipped
                    // and nothing else happens.
                    if (context != null)
                        Toast.makeText(context, it.message, Toast.LENGTH_LONG).show()
                }
            }, {
                // For transport or parsing errors, the throwable's own message is shown.
                if (context != null)
                    Toast.makeText(context, it.message, Toast.LENGTH_LONG).show()
            })


    }

    override fun onDestroyView() {
        disposable?.dispose()
        super.onDestroyView()
    }

    override fun getLayoutID(): Int {
        return R.layout.dialog_agreement
    }

    override fun getAnimStyle(): Int {
        return R.style.dialogScaleAnim
    }

    override fun getLayoutParamsWidth(): Int {
        return LinearLayout.LayoutParams.WRAP_CONTENT
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }


}
