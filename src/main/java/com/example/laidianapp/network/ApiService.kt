/*
 * Declares the Retrofit endpoints the app calls, each returning an RxJava Observable that performs
 * its HTTP request when subscribed. Most replies are parsed into the generic Bean wrapper around a
 * payload type, but some are parsed as a bare type, such as the sns/oauth2 token exchange and the
 * payment calls that yield WXPayBean. Relative paths resolve against the base URL of the Retrofit
 * instance that creates this service, and paths with a leading slash resolve from that host's
 * root. The absolute URL on testTimeout bypasses the base URL entirely. Many methods share one
 * endpoint and differ only in which form or query fields they send.
 */
package com.example.laidianapp.network

import com.example.laidianapp.bean.AddCartResult
import com.example.laidianapp.bean.AddressBean
import com.example.laidianapp.bean.AliPayBean
import com.example.laidianapp.bean.AmouuntBean
import com.example.laidianapp.bean.ArticleInfoBean
import com.example.laidianapp.bean.ArticleListBean
import com.example.laidianapp.bean.BannerBean
import com.example.laidianapp.bean.Bean
import com.example.laidianapp.bean.BindPhoneBean
import com.example.laidianapp.bean.BindResult
import com.example.laidianapp.bean.CallLogBean
import com.example.laidianapp.bean.CallVideoBean
import com.example.laidianapp.bean.CartNewBean
import com.example.laidianapp.bean.CategorieBean
import com.example.laidianapp.bean.CollectBean
import com.example.laidianapp.bean.CommunityListBean
import com.example.laidianapp.bean.CouponBean
import com.example.laidianapp.bean.CouponResult
import com.example.laidianapp.bean.CouponV2Bean
import com.example.laidianapp.bean.GoodsBean
import com.example.laidianapp.bean.GoodsCommentsBean
import com.example.laidianapp.bean.GoodsDetailsNewBean
import com.example.laidianapp.bean.LocationResult
import com.example.laidianapp.bean.Login2Bean
import com.example.laidianapp.bean.MessageListBean
import com.example.laidianapp.bean.MessagesBean
import com.example.laidianapp.bean.NoticeBean
import com.example.laidianapp.bean.NoticesInfoBean
import com.example.laidianapp.bean.OrderNewBean
import com.example.laidianapp.bean.OrderResult
import com.example.laidianapp.bean.RegisterBean
import com.example.laidianapp.bean.TeamBean
import com.example.laidianapp.bean.UserInfoBean
import com.example.laidianapp.bean.UserVideoBean
import com.example.laidianapp.bean.VideoBean
import com.example.laidianapp.bean.VideoCategoryBean
import com.example.laidianapp.bean.WXAccessTokenBean
import com.example.laidianapp.bean.WXLoginBean
import com.example.laidianapp.bean.WithdrawBean
import com.example.laidianapp.bean.WriteOffCouponsBean
import com.example.laidianapp.wxapi.WXPayBean

import io.reactivex.Observable

import java.util.ArrayList

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Retrofit generates the implementation at runtime from these annotations. Kotlin default values
 * apply only when callers omit those arguments. Where a default comes before a required parameter,
 * the later argument must be named, e.g. getSearch(keyword = "tea").
 */
interface ApiService {

    /** --------------------------Main modules -----------------------------*/
    @GET("api/user/info")
    fun getUserInfo(): Observable<Bean<UserInfoBean>>

    @GET("api/user/community")
    fun getCommunityList(): Observable<Bean<ArrayList<CommunityListBean>>>

    /**
     * Sends all five profile fields in one form body. Every argument is non-null, so each field is
     * always present, and an empty string goes out as an empty field rather than being dropped.
     */
    @FormUrlEncoded
    @POST("api/user/info/update")
    fun updateUserData(
        @Field("desc") desc: String,
        @Field("gender") gender: String,
        @Field("avatar") avatar: String,
        @Field("name") name: String,
        @Field("pay_password") pay_password: String
    ): Observable<Bean<UserInfoBean>>

    /**
     * This and the single-field update methods below post to the same endpoint as updateUserData
     * but send only their one field, so no other profile value is in the body.
     */
    @FormUrlEncoded
    @POST("api/user/info/update")
    fun updateUserGender(
        @Field("gender") gender: String
    ): Observable<Bean<UserInfoBean>>

    @FormUrlEncoded
    @POST("api/user/info/update")
    fun updateUserPayPassword(
        @Field("pay_password") pay_password: String
    ): Observable<Bean<UserInfoBean>>

    @FormUrlEncoded
    @POST("api/user/info/update")
    fun updateUserName(
        @Field("name") name: String
    ): Observable<Bean<UserInfoBean>>

    /**
     * The only update variant that sends community; updateUserData does not include it.
     */
    @FormUrlEncoded
    @POST("api/user/info/update")
    fun updateUserCommunity(
        @Field("community") community: String
    ): Observable<Bean<UserInfoBean>>

    @FormUrlEncoded
    @POST("api/user/info/update")
    fun updateUserDesc(
        @Field("desc") desc: String
    ): Observable<Bean<UserInfoBean>>

    @FormUrlEncoded
    @POST("api/user/info/update")
    fun updateUserAvatar(
        @Field("avatar") avatar: String
    ): Observable<Bean<UserInfoBean>>

    /**
     * Each map entry becomes one form field, so the caller decides the whole body; readByType
     * posts to the same endpoint with only type.
     */
    @FormUrlEncoded
    @POST("api/message/readall")
    fun readAll(@FieldMap params: MutableMap<String, String>): Observable<Bean<CouponResult>>

    @FormUrlEncoded
    @POST("api/message/readall")
    fun readByType(@Field("type") type: Int): Observable<Bean<CouponResult>>

    /** --------------------------Login modules -----------------------------*/
    @GET("api/weixin/login")
    fun WXLogin(
        @Query("code") code: String,
        @Query("state") state: String
    ): Observable<Bean<WXLoginBean>>


    /**
     * A GET with mobile as a query parameter, so the number travels in the URL rather than in a
     * form body.
     */
    @GET("api/sms/get")
    fun getCode(
        @Query("mobile") mobile: String
    ): Observable<Bean<String>>


    /**
     * The Kotlin parameter agent_id is sent under the form name invite_code, alongside the
     * province, city, area and community fields.
     */
    @FormUrlEncoded
    @POST("api/user/register")
    fun register(
        @Field("mobile") mobile: String,
        @Field("password") password: String,
        @Field("code") code: String,
        @Field("invite_code") agent_id: String,
        @Field("province") province: String,
        @Field("city") city: String,
        @Field("area") area: String,
        @Field("community") community: String
    ): Observable<Bean<RegisterBean>>

    /**
     * A POST with no fields or body parameter; Retrofit sends it with an empty request body.
     */
    @POST("api/user/logout")
    fun logout(): Observable<Bean<String>>

    /**
     * Carries the same mobile, password and code fields as register but targets the reset endpoint
     * and parses Login2Bean like the login calls.
     */
    @FormUrlEncoded
    @POST("api/user/resetpassword")
    fun forget(
        @Field("mobile") mobile: String,
        @Field("password") password: String,
        @Field("code") code: String
    ): Observable<Bean<Login2Bean>>

    /**
     * Unlike the other methods, this one takes the Authorization header value from its caller and
     * sends it exactly as given.
     */
    @FormUrlEncoded
    @POST("api/user/bindmobile")
    fun bindMobile(
        @Field("mobile") mobile: String,
        @Field("code") code: String,
        @Field("province") province: String,
        @Field("city") city: String,
        @Field("area") area: String,
        @Header("Authorization") token: String
    ): Observable<Bean<BindPhoneBean>>

    /**
     * Logs in with mobile plus code; login3 sends mobile with password instead, and both parse
     * Login2Bean.
     */
    @FormUrlEncoded
    @POST("api/user/login")
    fun login2(
        @Field("mobile") mobile: String,
        @Field("code") code: String
    ): Observable<Bean<Login2Bean>>

    @FormUrlEncoded
    @POST("api/user/mobile/update")
    fun updateMobile(
        @Field("mobile") mobile: String,
        @Field("code") code: String
    ): Observable<Bean<String>>


    @FormUrlEncoded
    @POST("api/user/login/pw")
    fun login3(
        @Field("mobile") mobile: String,
        @Field("password") password: String
    ): Observable<Bean<Login2Bean>>

    /**
     * Coordinates travel as strings, so their format and precision are whatever the caller
     * produces.
     */
    @FormUrlEncoded
    @POST("api/user/location")
    fun upLocation(
        @Field("location_x") location_x: String,
        @Field("location_y") location_y: String
    ): Observable<Bean<LocationResult>>


    /**
     * field defaults to poster, so getConfig() requests that key; the payload is a list of
     * strings.
     */
    @GET("api/config/get")
    fun getConfig(
        @Query("field") field: String = "poster"
    ): Observable<Bean<ArrayList<String>>>


    /** --------------------------Wechat modules -----------------------------*/
    @GET("sns/oauth2/access_token")
    fun getAccessToken(
        @Query("appid") appid: String,
        @Query("secret") secret: String,
        @Query("code") code: String,
        @Query("grant_type") grant_type: String
    ): Observable<WXAccessTokenBean>

    /**
     * The leading slash makes this path resolve from the host root, not below any path segment of
     * the base URL; page defaults to "1".
     */
    @GET("/api/video/user/list/log")
    fun callLog(@Query("page") page: String = "1"): Observable<Bean<CallLogBean>>

    @FormUrlEncoded
    @POST("api/video/stop")
    fun videoStop(
        @Field("video_id") video_id: String
    ): Observable<Bean<String>>

    /**
     * The Kotlin parameter is named video_id but is sent as user_video_id, whereas videoStop sends
     * video_id.
     */
    @FormUrlEncoded
    @POST("api/video/post")
    fun videoPost(
        @Field("user_video_id") video_id: String
    ): Observable<Bean<String>>


    /**
     * The Kotlin parameter video_id is sent as id; this overload has no amount, so the body
     * carries no amount field at all.
     */
    @FormUrlEncoded
    @POST("api/video/bind")
    fun videoBind(
        @Field("id") video_id: String,
        @Field("distance") distance: String,
        @Field("location_x") location_x: String,
        @Field("location_y") location_y: String,
        @Field("gender") gender: String
    ): Observable<Bean<BindResult>>

    /**
     * Same endpoint and fields as the overload above plus amount; Kotlin picks this one only when
     * six arguments are passed.
     */
    @FormUrlEncoded
    @POST("api/video/bind")
    fun videoBind(
        @Field("id") video_id: String,
        @Field("distance") distance: String,
        @Field("location_x") location_x: String,
        @Field("location_y") location_y: String,
        @Field("gender") gender: String,
        @Field("amount") amount: String
    ): Observable<Bean<BindResult>>

    @FormUrlEncoded
    @POST("api/video/pay")
    fun videoPay(
        @Field("video_id") video_id: String,
        @Field("amount") amount: String
    ): Observable<Bean<String>>

    /**
     * Leading slash, so it resolves from the host root like callLog.
     */
    @GET("/api/video/get")
    fun getCallVideo(
    ): Observable<Bean<CallVideoBean>>

    /**
     * A POST carrying amount, pay_name, pay_no and mobile as form fields; the reply is parsed as
     * WithdrawBean.
     */
    @FormUrlEncoded
    @POST("api/user/withdraw")
    fun getWithdraw(
        @Field("amount") amount: String,
        @Field("pay_name") pay_name: String,
        @Field("pay_no") pay_no: String,
        @Field("mobile") mobile: String
    ): Observable<Bean<WithdrawBean>>


    /**
     * Leading slash as with callLog; page and status have no defaults, so both are always sent.
     */
    @GET("/api/video/user/list")
    fun getUserVideoList(
        @Query("page") page: String,
        @Query("status") status: String
    ): Observable<Bean<UserVideoBean>>

    @GET("api/notice/get")
    fun getNotices(
    ): Observable<Bean<ArrayList<NoticeBean>>>


    @GET("api/user/coupon")
    fun getCoupons(
        @Query("page") page: String
    ): Observable<Bean<CouponBean>>

    /**
     * Posts a code to the coupon/use endpoint and parses CouponResult, the same type readAll and
     * couponBind return.
     */
    @FormUrlEncoded
    @POST("api/user/coupon/use")
    fun getCoupon(
        @Field("code") code: String
    ): Observable<Bean<CouponResult>>

    @GET("api/user/coupon/use/list")
    fun getWriteOffCoupons(
        @Query("page") page: String = "1"
    ): Observable<Bean<WriteOffCouponsBean>>


    @FormUrlEncoded
    @POST("api/user/poster")
    fun getPoster(
        @Field("url") url: String
    ): Observable<Bean<String>>

    @GET("api/banner/get")
    fun getBanner(
        @Query("location") location: String
    ): Observable<Bean<ArrayList<BannerBean>>>

    @GET("api/article/get")
    fun getArticleList(
        @Query("name") name: String
    ): Observable<Bean<ArrayList<ArticleListBean>>>

    @GET("api/notice/info")
    fun getNoticesinfo(
        @Query("id") id: Int
    ): Observable<Bean<NoticesInfoBean>>

    /**
     * getArticleInfo is overloaded by argument type on one path: an Int sends the id query, a
     * String sends title.
     */
    @GET("api/article/info")
    fun getArticleInfo(
        @Query("id") id: Int
    ): Observable<Bean<ArticleInfoBean>>

    @GET("api/article/info")
    fun getArticleInfo(
        @Query("title") title: String
    ): Observable<Bean<ArticleInfoBean>>

    /**
     * pay_way defaults to 1, and the reply is parsed as a bare WXPayBean, not wrapped in Bean.
     * amount follows two defaulted parameters, so it must be named, e.g. recharge(amount = "10").
     */
    @FormUrlEncoded
    @POST("api/recharge")
    fun recharge(
        @Field("type") type: Int = 1,
        @Field("pay_way") pay_way: Int = 1,
        @Field("amount") amount: String
    ): Observable<WXPayBean>

    /**
     * Same endpoint as recharge, with pay_way defaulting to 2 and the reply parsed as
     * Bean<AliPayBean>. The response type is fixed by the method chosen, not by the pay_way value
     * sent.
     */
    @FormUrlEncoded
    @POST("api/recharge")
    fun rechargeAlipay(
        @Field("type") type: Int = 1,
        @Field("pay_way") pay_way: Int = 2,
        @Field("amount") amount: String
    ): Observable<Bean<AliPayBean>>



    @GET("api/user/team")
    fun getTeam(
        @Query("page") page: String = "1"
    ): Observable<Bean<TeamBean>>


    /**
     * type has no default and follows the defaulted page, so callers either pass page first or
     * name type.
     */
    @GET("api/user/amouunt")
    fun getAmouunt(
        @Query("page") page: String = "1",
        @Query("type") type: String
    ): Observable<Bean<AmouuntBean>>

    /**
     * This path has the api/ prefix; getMessageList below uses message/list without it and parses
     * a plain list instead of MessageListBean.
     */
    @GET("api/message/list")
    fun getMessageList_V2(
        @Query("type") type: Int,
        @Query("page") page: Int
    ): Observable<Bean<MessageListBean>>

    @GET("message/list")
    fun getMessageList(
        @Query("type") type: Int,
        @Query("page") page: Int
    ): Observable<Bean<ArrayList<MessagesBean>>>

    /** --------------------------Mall modules -----------------------------*/

    @GET("http://demo-server.example/api/config/test")
    fun testTimeout(
        @Query("time") time: Int
    ): Observable<Bean<String>>

    @GET("api/goods/categories")
    fun getCategories(): Observable<Bean<ArrayList<CategorieBean>>>

    @GET("api/goods/list")
    fun getGoodsListAll(
        @Query("page") page: String
    ): Observable<Bean<GoodsBean>>

    /**
     * Same path as getGoodsListAll, with an added goods_categories_id query.
     */
    @GET("api/goods/list")
    fun getGoodsListType(
        @Query("page") page: String,
        @Query("goods_categories_id") goods_categories_id: String
    ): Observable<Bean<GoodsBean>>


    /**
     * page is an Int defaulting to 1 before the required id, so getGoodsComments(id = 7) fetches
     * page 1.
     */
    @GET("api/goods/comments")
    fun getGoodsComments(
        @Query("page") page: Int = 1,
        @Query("id") id: Int
    ): Observable<Bean<GoodsCommentsBean>>


    @GET("api/goods/search")
    fun getSearch(
        @Query("page") page: String = "1",
        @Query("keyword") keyword: String
    ): Observable<Bean<GoodsBean>>

    @GET("api/goods/detail")
    fun getGoodsDetails(@Query("id") id: Int): Observable<Bean<GoodsDetailsNewBean>>

    /**
     * Quantity and ids are strings, so the caller formats num itself.
     */
    @FormUrlEncoded
    @POST("api/goods/cart")
    fun addGoodsCart(
        @Field("goods_id") goods_id: String,
        @Field("sku_id") sku_id: String,
        @Field("num") num: String
    ): Observable<Bean<AddCartResult>>

    /**
     * Removes by cart_id and parses the same AddCartResult as addGoodsCart.
     */
    @FormUrlEncoded
    @POST("api/goods/cart/delete")
    fun addGoodsCartDel(
        @Field("cart_id") cart_id: String
    ): Observable<Bean<AddCartResult>>

    @GET("api/goods/cart/list")
    fun getCartList(
    ): Observable<Bean<ArrayList<CartNewBean>>>

    @GET("api/coupon/list")
    fun couponList(
        @Query("page") page: String
    ): Observable<Bean<CouponV2Bean>>

    /**
     * couponList plus a goods_id query on the same path.
     */
    @GET("api/coupon/list")
    fun couponListForGoods(
        @Query("page") page: String,
        @Query("goods_id") goods_id: String
    ): Observable<Bean<CouponV2Bean>>

    @FormUrlEncoded
    @POST("api/coupon/bind")
    fun couponBind(
        @Field("card_password") card_password: String
    ): Observable<Bean<CouponResult>>

    /**
     * getOrder has four overloads on one endpoint, chosen by argument count. One string sends
     * cart_id; two send cart_id and coupon_id. Three send goods_id, sku_id and num, and four add
     * coupon_id to those.
     */
    @FormUrlEncoded
    @POST("api/goods/order")
    fun getOrder(
        @Field("cart_id") cart_id: String
    ): Observable<Bean<OrderResult>>

    @FormUrlEncoded
    @POST("api/goods/order")
    fun getOrder(
        @Field("goods_id") goods_id: String,
        @Field("sku_id") sku_id: String,
        @Field("num") num: String,
        @Field("coupon_id") coupon_id: String
    ): Observable<Bean<OrderResult>>

    @FormUrlEncoded
    @POST("api/goods/order")
    fun getOrder(
        @Field("goods_id") goods_id: String,
        @Field("sku_id") sku_id: String,
        @Field("num") num: String
    ): Observable<Bean<OrderResult>>

    @FormUrlEncoded
    @POST("api/goods/order")
    fun getOrder(
        @Field("cart_id") cart_id: String,
        @Field("coupon_id") coupon_id: String
    ): Observable<Bean<OrderResult>>

    @GET("api/goods/address/list")
    fun addressList(
    ): Observable<Bean<ArrayList<AddressBean>>>

    /**
     * is_default is a required string here, unlike invoice, where it defaults to "1".
     */
    @FormUrlEncoded
    @POST("api/goods/address")
    fun addAddress(
        @Field("user_name") user_name: String,
        @Field("mobile") mobile: String,
        @Field("province") province: String,
        @Field("city") city: String,
        @Field("area") area: String,
        @Field("address") address: String,
        @Field("is_default") is_default: String
    ): Observable<Bean<AddCartResult>>

    /**
     * The Kotlin parameter id is sent as address_id; the other fields match addAddress.
     */
    @FormUrlEncoded
    @POST("api/goods/address/update")
    fun modifyAddress(
        @Field("address_id") id: Int,
        @Field("user_name") user_name: String,
        @Field("mobile") mobile: String,
        @Field("province") province: String,
        @Field("city") city: String,
        @Field("area") area: String,
        @Field("address") address: String,
        @Field("is_default") is_default: String
    ): Observable<Bean<AddCartResult>>

    /**
     * oirderPay and oirderAliPay send identical fields to the same endpoint and differ only in
     * parsing: a bare WXPayBean here and Bean<AliPayBean> below. pay_way has no default in either.
     */
    @FormUrlEncoded
    @POST("api/goods/order/pay")
    fun oirderPay(
        @Field("order_id") order_id: String,
        @Field("pay_way") pay_way: String,
        @Field("address_id") address_id: String
    ): Observable<WXPayBean>

    @FormUrlEncoded
    @POST("api/goods/order/pay")
    fun oirderAliPay(
        @Field("order_id") order_id: String,
        @Field("pay_way") pay_way: String,
        @Field("address_id") address_id: String
    ): Observable<Bean<AliPayBean>>

    /**
     * Three overloads share this path, and getOrderList() resolves here. With two positional
     * strings, Kotlin prefers the overload that fills no defaults, so getOrderList("1", "0") sends
     * pay_status=0, not order_status. Naming order_status selects the middle overload, which also
     * sends pay_status=1 unless overridden.
     */
    @GET("api/goods/order/list")
    fun getOrderList(
        @Query("page") page: String = "1"
    ): Observable<Bean<OrderNewBean>>

    @GET("api/goods/order/list")
    fun getOrderList(
        @Query("page") page: String = "1",
        @Query("order_status") order_status: String,
        @Query("pay_status") pay_status: String = "1"
    ): Observable<Bean<OrderNewBean>>

    @GET("api/goods/order/list")
    fun getOrderList(
        @Query("page") page: String = "1",
        @Query("pay_status") pay_status: String
    ): Observable<Bean<OrderNewBean>>

    /**
     * The payload is OrderNewBean's nested ListBean, a single order rather than a page of them.
     */
    @GET("api/goods/order/detail")
    fun getOrderDetail(
        @Query("id") id: String
    ): Observable<Bean<OrderNewBean.ListBean>>


    @FormUrlEncoded
    @POST("api/goods/order/confirm")
    fun getOrderDone(
        @Field("order_id") order_id: String
    ): Observable<Bean<String>>


    /**
     * A MultipartBody.Part carries its own name and headers, so this annotation names no part.
     */
    @Multipart
    @POST("api/file/upload")
    fun upImageFile(@Part part: MultipartBody.Part?): Observable<Bean<ArrayList<String>>>

    /**
     * This overload sends the RequestBody under the part name iamge, as written in the annotation.
     */
    @Multipart
    @POST("api/file/upload")
    fun upImageFile(@Part("iamge") body: RequestBody?): Observable<Bean<ArrayList<String>>>

    /**
     * All fields but is_default are required; is_default is last and defaults to "1", so it can
     * simply be left off.
     */
    @FormUrlEncoded
    @POST("api/goods/order/invoice")
    fun invoice(
        @Field("type") type: String,
        @Field("order_id") order_id: String,
        @Field("header_type") header_type: String,
        @Field("header") header: String,
        @Field("tax_number") tax_number: String,
        @Field("bank_name") bank_name: String,
        @Field("bank_number") bank_number: String,
        @Field("address") address: String,
        @Field("mobile") mobile: String,
        @Field("is_default") is_default: String = "1"
    ): Observable<Bean<String>>

    /**
     * status, source_id and type are Ints sent as decimal text, and type defaults to 1; the reply
     * reuses OrderResult.
     */
    @FormUrlEncoded
    @POST("api/collect")
    fun collect(
        @Field("status") status: Int,
        @Field("source_id") source_id: Int,
        @Field("type") type: Int = 1
    ): Observable<Bean<OrderResult>>

    /**
     * page defaults to 1 after the required type, so collectList(2) fetches page 1.
     */
    @GET("api/collect/list")
    fun collectList(
        @Query("type") type: Int,
        @Query("page") page: Int = 1
    ): Observable<Bean<CollectBean>>

    /**
     * The three video list methods share one path and differ only in the flag query they add, each
     * defaulting to 1: is_recommend here, is_hot and is_good below.
     */
    @GET("api/video/list")
    fun getVideosRecommend(
        @Query("page") page: Int,
        @Query("category_id") category_id: Int,
        @Query("is_recommend") is_recommend: Int = 1
    ): Observable<Bean<VideoBean>>

    @GET("api/video/list")
    fun getVideosHot(
        @Query("page") page: Int,
        @Query("category_id") category_id: Int,
        @Query("is_hot") is_hot: Int = 1
    ): Observable<Bean<VideoBean>>

    @GET("api/video/list")
    fun getVideosGood(
        @Query("page") page: Int,
        @Query("category_id") category_id: Int,
        @Query("is_good") is_good: Int = 1
    ): Observable<Bean<VideoBean>>

    /**
     * Video categories, distinct from getCategories, which lists goods categories.
     */
    @GET("api/video/category")
    fun getCategorys(): Observable<Bean<ArrayList<VideoCategoryBean>>>


}
