/*
 * Shows one piece of content chosen by its extras. A non-empty url loads in a WebView; otherwise a
 * notice_id of 0 or more fetches that notice; otherwise the title is used to fetch an article.
 * Both fetches pass code, message and content to show, which renders the content as HTML.
 */
package com.example.laidianapp.activity

import android.os.Bundle
import android.text.Html
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.example.laidianapp.R
import com.example.laidianapp.network.RequestTools
import com.zm.basejava.BaseAutoActivity

/**
 * 内容页：有 url 时打开网页，否则显示标题为 title 的文章（或 notice_id 的公告）
 */
class ContentActivity : BaseAutoActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_content
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The title also serves as the article lookup key when neither url nor notice_id is given.
        val title = intent.getStringExtra("title") ?: ""
        findViewById<TextView>(R.id.tvTitle).text = title
        val url = intent.getStringExtra("url")
        // -1 marks a missing notice id, because getIntExtra returns this default when the extra is
        // absent.
        val noticeId = intent.getIntExtra("notice_id", -1)
        if (!url.isNullOrEmpty()) {
            val webView = findViewById<WebView>(R.id.webView)
            webView.visibility = View.VISIBLE
            webView.settings.javaScriptEnabled = true
            webView.webViewClient = WebViewClient()
            webView.loadUrl(url)
        } else if (noticeId >= 0) {
            RequestTools.service.getNoticesinfo(noticeId).subscribe({
                show(it.code, it.message, it.data?.content)
            }, {
                showToast(it.message)
            })
        } else {
            RequestTools.service.getArticleInfo(title).subscribe({
                show(it.code, it.message, it.data?.content)
            }, {
                showToast(it.message)
            })
        }
    }

    fun show(code: Int, message: String?, content: String?) {
        if (code == 0) {
            // Null content renders as empty text instead of failing.
            findViewById<TextView>(R.id.tvContent).text = Html.fromHtml(content ?: "")
        } else {
            showToast(message)
        }
    }
}
