/*
 * Attaches the stored login token to each OkHttp request and, when a request that carried a token
 * receives a 401, posts a Logout event on the default EventBus.
 */
package com.example.laidianapp.network

import android.text.TextUtils

import com.example.laidianapp.bean.Logout
import com.example.laidianapp.ext.util.SpUtilExt

import java.io.IOException

import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import org.greenrobot.eventbus.EventBus

class HeaderInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        val builder: Request.Builder = request.newBuilder()

        val headerBuilder: Headers.Builder = request.headers().newBuilder()
        headerBuilder.add("Connection","close")
        // 添加 Token
        val token = SpUtilExt.getToken()
        // The built headers, including Connection: close, are attached only for a non-empty token;
        // otherwise the request goes out with its original headers.
        if (!TextUtils.isEmpty(token)) {
            headerBuilder.add("Authorization", "Bearer " + token)

            builder.headers(headerBuilder.build())
        }

        val response = chain.proceed(builder.build())
        // 带着 token 仍未通过验证：登录已过期
        if (response.code() == 401 && !TextUtils.isEmpty(token)) EventBus.getDefault().post(Logout())
        return response
    }

}
