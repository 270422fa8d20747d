/*
 * Tests RequestTools against the test backend. Requests fail with HTTP 401 before sign-in and
 * carry the stored token after it. Logout makes the store forget that token. downLoadVideo must
 * queue a DownloadManager request for the given URL and store that URL under "video1_url".
 * downLoadImg must throw IOException and leave no file when the server closes the body early.
 */
package com.example.laidianapp

import android.app.DownloadManager
import android.content.Context
import com.example.laidianapp.bean.Bean
import com.example.laidianapp.bean.UserInfoBean
import com.example.laidianapp.network.RequestTools
import com.sun.net.httpserver.HttpServer
import com.zm.basejava.utils.SpUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException
import java.io.File
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress

class NetworkTest : BackendTest() {
    @Test
    fun requestsCarryTheStoredTokenUntilLogout() {
        var signedOut: Throwable? = null
        // With no token stored, the failure arrives on the error callback as a Retrofit
        // HttpException.
        RequestTools.getService().getUserInfo().subscribe({}, { signedOut = it })
        waitUntil { signedOut != null }
        assertEquals(401, (signedOut as HttpException).code())

        val token = signIn()
        var user: Bean<UserInfoBean>? = null
        RequestTools.service.getUserInfo().subscribe { user = it }
        waitUntil { user != null }
        assertEquals(0, user!!.code)
        assertEquals("13800000000", user!!.data.mobile)

        var logout: Bean<String>? = null
        RequestTools.service.logout().subscribe { logout = it }
        waitUntil { logout != null }
        assertEquals(0, logout!!.code)
        // After logout the old token no longer resolves to a user in the store.
        assertNull(backend.store().userByToken(token))
    }

    @Test
    fun downloadsFetchTheUrlAskedForAndOneCutShortLeavesNoFile() {
        val app = RuntimeEnvironment.getApplication()
        val video = File(app.filesDir, "video_3.mp4")
        RequestTools.downLoadVideo(app, "3", backend.url() + "upload/v3.mp4", video)
        val manager = app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // Robolectric's DownloadManager shadow records the request without fetching, so only its
        // URI is checked.
        assertEquals(backend.url() + "upload/v3.mp4", shadowOf(shadowOf(manager).getRequest(0)).uri.toString())
        assertEquals(backend.url() + "upload/v3.mp4", SpUtil.getString("video1_url"))

        // A local server on the loopback address; port 0 lets the system pick a free port.
        val cut = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        // Declares 4096 bytes but writes only 100 before closing, so the client reads a truncated
        // body.
        cut.createContext("/") { it.sendResponseHeaders(200, 4096); it.responseBody.write(ByteArray(100)); it.responseBody.flush(); it.close() }
        cut.start()
        val image = File(app.cacheDir, "user_avatar.png")
        try {
            assertThrows(IOException::class.java) {
                RequestTools.downLoadImg("http://" + cut.address.hostString + ":" + cut.address.port + "/a.png", image)
            }
        } finally {
            // Stopped in finally, so the server shuts down even when the assertion fails.
            cut.stop(0)
        }
        // The partly written image must not remain after the failure.
        assertFalse(image.exists())
    }
}
