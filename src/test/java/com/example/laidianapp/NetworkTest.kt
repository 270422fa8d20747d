package com.example.laidianapp

import com.example.laidianapp.bean.Bean
import com.example.laidianapp.bean.UserInfoBean
import com.example.laidianapp.network.RequestTools
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.HttpException

class NetworkTest : BackendTest() {
    @Test
    fun requestsCarryTheStoredTokenAndNoneWithout() {
        var signedOut: Throwable? = null
        RequestTools.getService().getUserInfo().subscribe({}, { signedOut = it })
        waitUntil { signedOut != null }
        assertEquals(401, (signedOut as HttpException).code())

        signIn()
        var user: Bean<UserInfoBean>? = null
        RequestTools.service.getUserInfo().subscribe { user = it }
        waitUntil { user != null }
        assertEquals(0, user!!.code)
        assertEquals("13800000000", user!!.data.mobile)
    }
}
