/*
 * Central entry point for the app's HTTP calls. Each read of service re-reads the backend.url
 * system property and asks RetrofitManager for an ApiService bound to it, so the register and
 * upload methods return Observables that the caller subscribes to. The image download and the
 * first video download run OkHttp synchronously and stream the body into a file, while the Context
 * variant hands the transfer to the system DownloadManager. Both video downloads record the URL,
 * the local path and the video id through SpUtil under the keys video1_url, video1 and video_id.
 */
package com.example.laidianapp.network

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.util.Log

import com.example.laidianapp.bean.Bean
import com.example.laidianapp.bean.RegisterBean
import com.zm.basejava.utils.SpUtil
import com.zm.networkrequest.OkHttpManager
import com.zm.networkrequest.RetrofitManager

import io.reactivex.Observable

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.UUID

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody

/**
 * 封装所有网络请求
 */
object RequestTools {
    /**
     * This is a getter, not a stored value, so the property is read on every access. When it is
     * unset the default is used, and a change takes effect at the next service lookup.
     */
    val baseUrl get() = System.getProperty("backend.url", "http://backend.example/")
    /**
     * It is fetched again from RetrofitManager with the current baseUrl on every read, and every
     * request method below goes through this getter.
     */
    val service: ApiService
        get() = RetrofitManager.getInstance().setBaseUrl(baseUrl)
            .getService(ApiService::class.java)

    /**
     * Does the same lookup as service but lets a caller point at another base URL; with no
     * argument it behaves like service.
     */
    fun getService(url: String = baseUrl): ApiService {
        return RetrofitManager.getInstance().setBaseUrl(url).getService(ApiService::class.java)
    }

    /**
     * 注册（不设密码：随机密码，用验证码登录）
     * @param mobile 手机号
     * @param code 验证码
     * @return Bean<RegisterBean>
     */
    fun register(mobile: String, code: String): Observable<Bean<RegisterBean>> {
        // A fresh UUID string is sent in the password slot and is neither returned nor kept here.
        // Agent id is fixed to "1", and the region arguments are fixed strings with the last one
        // empty.
        return service.register(
            mobile, UUID.randomUUID().toString(), code,
            "1", "湖北省", "武汉市", "洪山区", ""
        )
    }

    /**
     * 注册
     * @param mobile 手机号
     * @param pwd 密码
     * @param code 验证码
     * @return Bean<RegisterBean>
     */
    fun register(
        mobile: String,
        code: String,
        pwd: String,
        agentId: String
    ): Observable<Bean<RegisterBean>> {
        // Mind the argument order: the service takes pwd before code, while this method's
        // parameters list code before pwd. The region fields match the other overload.
        return service.register(
            mobile, pwd, code,
            agentId, "湖北省", "武汉市", "洪山区", ""
        )
    }

    /**
     * 上传图片
     */
    fun upImageFile(path: String): Observable<Bean<ArrayList<String>>> {
        // The whole file becomes the raw request body here, with no multipart part or file name
        // added, unlike the File overload.
        val requestFile = RequestBody.create(
            MediaType.parse("multipart/form-data"),
            File(path)
        )
        return service.upImageFile(requestFile)
    }

    /**
     * 上传图片
     */
    fun upImageFile(file: File): Observable<Bean<ArrayList<String>>> {
        val requestFile = RequestBody.create(
            MediaType.parse("multipart/form-data"),
            file
        )
        // Wraps the body as form field image under the file's own name; for example, /sdcard/a.jpg
        // is sent with filename a.jpg.
        val body = MultipartBody.Part.createFormData("image", file.name, requestFile)
        return service.upImageFile(body)
    }

    /**
     * 下载图片
     * @param url
     * @param outFile
     */
    fun downLoadImg(url: String, outFile: File) {
        // execute blocks until the response arrives, so on Android this must be called off the
        // main thread.
        val request = Request.Builder().url(url).build()
        val response = OkHttpManager.getOkHttpClient().newCall(request).execute()
        val responseBody = response.body()
        // With a null body nothing is written and the method returns without error.
        if (responseBody != null) {
            val input = responseBody.byteStream()
            if (outFile.exists()) {
                outFile.delete() // 如果存在要删除
            }
            val fos = FileOutputStream(outFile)
            try {
                // Copies in 2048-byte chunks. read returns -1 at end of stream, and num holds the
                // count actually read, so a short final chunk of, say, 700 bytes writes only those
                // 700.
                val buf = ByteArray(2048)
                var num: Int
                while (input.read(buf).also { num = it } != -1) {
                    fos.write(buf, 0, num)
                }
            } catch (e: Exception) {
                outFile.delete()
                throw e
            } finally {
                // Both streams are closed on success and on failure.
                input.close()
                fos.close()
            }
        }
    }

    /**
     * 下载视频
     */
    @Throws(IOException::class)
    fun downLoadVideo(video_id: String, url: String, outFile: File) {
        // Uses the same streaming copy as downLoadImg, with logging and saved state added.
        val request = Request.Builder().url(url).build()
        val response = OkHttpManager.getOkHttpClient().newCall(request).execute()
        val responseBody = response.body()
        if (responseBody != null) {
            val input = responseBody.byteStream()
            if (outFile.exists()) {
                outFile.delete() // 如果存在要删除
            }
            val fos = FileOutputStream(outFile)
            try {
                val buf = ByteArray(2048)
                var num: Int
                while (input.read(buf).also { num = it } != -1) {
                    fos.write(buf, 0, num)
                }
                Log.e("request", "下载完毕")
                // These are written only after the whole copy has finished, so video1 names a file
                // that was fully written for this video_id.
                SpUtil.save("video1_url", url)
                SpUtil.save("video1", outFile.absolutePath)
                SpUtil.save("video_id", video_id)
            } catch (e: Exception) {
                Log.e("request", "Get下载异常")
                outFile.delete()
                throw e
            } finally {
                input.close()
                fos.close()
                Log.e("request", "流关闭")
            }
        }
    }

    /**
     * 下载视频
     */
    fun downLoadVideo(context: Context, video_id: String, url: String, outFile: File) {
        // This path is asynchronous: the system DownloadManager does the transfer over Wi-Fi only
        // and shows a notification on completion.
        val request = DownloadManager.Request(Uri.parse(url))
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setTitle("下载视频")
            .setDestinationUri(Uri.fromFile(outFile))
        val downloadManager =
            context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

        // 开启下载
        downloadManager.enqueue(request)
        Log.e("request", "下载完毕111")
        // These are saved when the request is queued, using the same three keys as the OkHttp
        // variant.
        SpUtil.save("video1_url", url)
        SpUtil.save("video1", outFile.absolutePath)
        SpUtil.save("video_id", video_id)
    }
}
