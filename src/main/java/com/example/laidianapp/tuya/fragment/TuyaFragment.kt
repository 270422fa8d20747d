/*
 * Shows the user's door-lock devices for one Tuya home, after logging into the Tuya SDK with the
 * account returned by the app's own backend. Control runs in a chain: initData calls getUserInfo,
 * which calls loginTuyaByUid, which calls getHomeList, which calls getHomeDetail, which fills the
 * device list and then asks for weather. The chosen home id is kept in SpUtil under DEFAULTHOMEID
 * and is shared by onResume, getHomeList, getHomeDetail and the home-picker popup. mList, mRole
 * and the adapter are rewritten by whichever home response arrives last. Sticky EventBus events
 * from other screens restart the home-list load or the whole login.
 */
package com.example.laidianapp.tuya.fragment

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.example.laidianapp.R
import com.example.laidianapp.bean.UserInfoBean
import com.example.laidianapp.databinding.TyItemDeviceLockBinding
import com.example.laidianapp.network.RequestTools
import com.example.laidianapp.tuya.activity.TyAddDeviceActivity
import com.example.laidianapp.tuya.activity.TyDoorLockInfoActivity
import com.example.laidianapp.tuya.activity.TyMessageCenterActivity
import com.example.laidianapp.tuya.activity.TyPersonalActivity
import com.example.laidianapp.tuya.adapter.FamilyAdapter
import com.example.laidianapp.tuya.eventbus.TyDeleteDeviceBean
import com.example.laidianapp.tuya.eventbus.TyLoginExpiredBean
import com.example.laidianapp.tuya.eventbus.TyRemoteOpenBean
import com.example.laidianapp.tuya.eventbus.TyUpdateDeviceBean
import com.example.laidianapp.tuya.utils.TyUserUtil
import com.google.gson.Gson
import com.tuya.smart.activator.config.api.TuyaDeviceActivatorImpl
import com.tuya.smart.activator.config.api.TuyaDeviceActivatorManager
import com.tuya.smart.android.user.api.IBooleanCallback
import com.tuya.smart.android.user.api.ILoginCallback
import com.tuya.smart.android.user.api.IReNickNameCallback
import com.tuya.smart.android.user.bean.User
import com.tuya.smart.api.MicroContext
import com.tuya.smart.api.service.MicroServiceManager
import com.tuya.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.DashBoardBean
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.home.sdk.bean.WeatherBean
import com.tuya.smart.home.sdk.callback.IGetHomeWetherCallBack
import com.tuya.smart.home.sdk.callback.IIGetHomeWetherSketchCallBack
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.panelcaller.api.AbsPanelCallerService
import com.tuya.smart.sdk.api.ITuyaDataCallback
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.push.PushStatusBean
import com.zm.basejava.BaseAdapter
import com.zm.basejava.BaseAutoFragment
import com.zm.basejava.utils.SpUtil
import de.hdodenhof.circleimageview.CircleImageView
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Main Tuya screen: a swipe-to-refresh device list with a title bar that holds the avatar, home
 * name, weather and buttons for add, messages and profile.
 */
class TuyaFragment : BaseAutoFragment(), SwipeRefreshLayout.OnRefreshListener {
    /**
     * Returns the title bar container, which is also the anchor that showPopoWind drops the home
     * picker under.
     */
    override fun getTitleLayoutView(): View?=requireView().findViewById<FrameLayout>(R.id.titleLayout)
    /**
     * Built the first time showPopoWind runs and reused after that; recyclerView is the list
     * inside it.
     */
    private var mPopWindow: PopupWindow? = null
    private var recyclerView: RecyclerView?=null
    var userBean: UserInfoBean?=null
    /**
     * Last result of queryHomeList; showPopoWind does nothing while this is null or empty.
     */
    var homeList : List<HomeBean>?=null
    var adapter: BaseAdapter<TyItemDeviceLockBinding, DeviceBean>? = null
    /**
     * Becomes true after the first successful home-list or home-detail response and is reset by
     * loginExpired; the error handlers show the retry text only while it is false.
     */
    var mDevicesListApiSuccess = false
    /**
     * Filled by remoteOpenDoor from a TyRemoteOpenBean; the flag is cleared right away when a
     * device list has already loaded.
     */
    var mNeedRemoteOpenDoor=false
    var msgId: String?=null
    var link: String?=null
    var ts: String?=null
    override fun getLayoutID(): Int= R.layout.ty_fragment_tuya
    /**
     * Working device list: cleared and refilled by getHomeList and getHomeDetail, then copied into
     * the adapter's own list.
     */
    var mList: MutableList<DeviceBean> = mutableListOf<DeviceBean>()
    /**
     * SpUtil key of the selected home id; getHomeDetail writes it, and onResume treats -1 as "no
     * home stored".
     */
    val DEFAULTHOMEID = "defaultHomeId"
    /**
     * Role of the user in the current home, taken from HomeBean.role; it stays -1 until a home
     * detail loads, it is passed to the lock screen, and the value 2 triggers the profile upload.
     */
    private var mRole = -1
    /**
     * Sets up the refresh listener, starts the backend user load, builds the device adapter, wires
     * the buttons and enables push; the network results arrive later through callbacks.
     */
    override fun initData() {
        super.initData()
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setOnRefreshListener(this)
        getUserInfo()
        adapter = BaseAdapter(R.layout.ty_item_device_lock, null)
        adapter?.let { baseAdapter ->
            baseAdapter.addList(mList)
            baseAdapter.setOnBindViewHolder { binding, position ->
                val itemBinding = binding as TyItemDeviceLockBinding
                // Reads from the adapter's own list, so rows match what was last copied in, not
                // mList mid-update.
                val bean = baseAdapter.list[position]
                itemBinding.tvDeviceLockName.text = bean.name
                // No Glide request is made when the device has no icon URL.
                if (!TextUtils.isEmpty(bean.iconUrl)) {
                    activity?.run {
                        Glide.with(this).load(bean.iconUrl).into(itemBinding.imgHead)
                    }
                }
                // The lock screen gets the device id, name, activation time and the role current
                // when the row is tapped.
                itemBinding.llBg.setOnClickListener {
                    startActivity(Intent(context, TyDoorLockInfoActivity::class.java).putExtra("lock_device_id", bean.devId)
                        .putExtra("lock_device_name", bean.name).putExtra("lock_device_time", bean.activeTime).putExtra("role", mRole))
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rv_devices).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rv_devices).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.rv_devices).adapter = adapter
        initListener()
        // Turns push on, then reads back the push status; both results are only logged.
        TuyaHomeSdk.getPushInstance().setPushStatus(true, object : ITuyaDataCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {
                Log.e("push 1onSuccess", "onSuccess--->  $result ")
            }

            override fun onError(errorCode: String, errorMessage: String) {
                Log.e("push1 onError", "onSuccess--->  $errorCode  $errorMessage")
            }
        })
        TuyaHomeSdk.getPushInstance().getPushStatus(object : ITuyaResultCallback<PushStatusBean> {
            override fun onSuccess(result: PushStatusBean?) {
                Log.e("push onSuccess", "onSuccess---> ${Gson().toJson(result)}")
            }

            override fun onError(errorCode: String, errorMessage: String) {
                Log.e("push onError", "onSuccess--->  $errorCode  $errorMessage")
            }
        })
    }

    /**
     * Pull-to-refresh reloads only the home list; the spinner is stopped inside getHomeList or
     * getHomeDetail callbacks.
     */
    override fun onRefresh() {
        getHomeList()
    }

    /**
     * Reapplies the stored home id to the family service each time the screen returns, but only
     * while logged into Tuya.
     */
    override fun onResume() {
        super.onResume()
        baseActivity.setStatusViewDark(true, true)
        val defaultHomeId: Long = SpUtil.getLong(DEFAULTHOMEID)
        if (defaultHomeId != -1L) {
            if (TuyaHomeSdk.getUserInstance().isLogin()) {
                val mService = MicroServiceManager.getInstance()
                    .findServiceByInterface<AbsBizBundleFamilyService>(
                        AbsBizBundleFamilyService::class.java.getName()
                    )
                mService.setCurrentHomeId(defaultHomeId)
            }
        }
        Log.i("ccer", "--------onResume---defaultHomeId: " + defaultHomeId + "-----------")
    }

    /**
     * Every navigation button checks the Tuya login first, so taps do nothing before login
     * finishes; tv_failed retries the whole user load, while tv_failed_devices retries only the
     * home list.
     */
    private fun initListener() {
        requireView().findViewById<CircleImageView>(R.id.img_avatar)
            .setOnClickListener { showPopoWind() }
        requireView().findViewById<TextView>(R.id.tv_name).setOnClickListener {
            if (TuyaHomeSdk.getUserInstance().isLogin()) {
                startActivity(Intent(context, TyPersonalActivity::class.java))
            }
        }
        requireView().findViewById<ImageView>(R.id.img_add).setOnClickListener {
            if (TuyaHomeSdk.getUserInstance().isLogin()) {
                startActivity(Intent(context, TyAddDeviceActivity::class.java))
            }
        }
        requireView().findViewById<TextView>(R.id.tv_add_device).setOnClickListener {
            if (TuyaHomeSdk.getUserInstance().isLogin()) {
                startActivity(Intent(context, TyAddDeviceActivity::class.java))
            }
        }
        requireView().findViewById<TextView>(R.id.tv_failed).setOnClickListener { getUserInfo() }
        requireView().findViewById<TextView>(R.id.tv_failed_devices).setOnClickListener {
            requireView().findViewById<TextView>(R.id.tv_loading_devices).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_failed_devices).visibility = View.GONE
            getHomeList()
        }
        requireView().findViewById<ImageView>(R.id.img_btn).setOnClickListener {
            if (TuyaHomeSdk.getUserInstance().isLogin()) {
                startActivity(Intent(context, TyMessageCenterActivity::class.java))
            }
        }
    }



    /**
     * Shows the loading text and the plain title, then asks the backend for the user; a response
     * with code 0, data and a non-empty uid moves on to the Tuya login, and anything else shows
     * the failed text with the message.
     */
    fun getUserInfo(){

        requireView().findViewById<TextView>(R.id.tv_loading).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_failed).visibility = View.GONE

        requireView().findViewById<RelativeLayout>(R.id.rl_title).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_title).visibility = View.VISIBLE
        RequestTools.service.getUserInfo()
            .subscribe({
                // The response can arrive after the view is destroyed; without this guard
                // requireView would throw.
                if (view == null) return@subscribe
                if (it!=null&&it.code==0&&it.data!=null&&!TextUtils.isEmpty(it.data.uid)){
                    // Posted sticky, so this fragment's own userData subscriber and any later
                    // subscriber also get the avatar and name.
                    EventBus.getDefault().postSticky(it.data)
                    userBean = it.data
                    // The mobile number is used as the Tuya account id when present, otherwise the
                    // backend uid; the country code is always "86".
                    if (it.data?.mobile.isNullOrEmpty()) {
                        loginTuyaByUid("86",it.data.uid,it.data)
                    } else {
                        loginTuyaByUid("86",it.data.mobile,it.data)
                    }
                }else{
                    requireView().findViewById<TextView>(R.id.tv_loading).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tv_failed).visibility = View.VISIBLE
                    showToast(it.message)
                }
            }, {
                if (view == null) return@subscribe
                requireView().findViewById<TextView>(R.id.tv_loading).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_failed).visibility = View.VISIBLE
                showToast(it.message)
            })

    }

    private fun loginTuyaByUid(countryCode: String, uid: String, userInfo: UserInfoBean) {
        // The same id is passed as both account and password, so the same backend user always maps
        // to the same Tuya account.
        TuyaHomeSdk.getUserInstance().loginOrRegisterWithUid(countryCode, uid, uid, object : ILoginCallback {
            override fun onSuccess(user: User?) {
                if (view == null) return
                requireView().findViewById<TextView>(R.id.tv_loading).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_failed).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.rl_title).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_title).visibility = View.GONE
                Log.i("ccer", Gson().toJson(user))
                // Keeps the logged-in Tuya user in the shared TyUserUtil singleton for other
                // screens.
                TyUserUtil.getInstance().userInfoBean = user
                activity?.let {
                    Glide.with(it).load(userInfo.avatar).apply(
                        RequestOptions().placeholder(R.mipmap.ty_icon_avatar).error(R.mipmap.ty_icon_avatar)
                    ).into(requireView().findViewById<CircleImageView>(R.id.img_avatar))
                }
                // "***" stands in when the backend returns no name.
                requireView().findViewById<TextView>(R.id.tv_name).text = userInfo.name ?: "***"
                requireView().findViewById<TextView>(R.id.tv_loading_devices).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_failed_devices).visibility = View.GONE
                // Next link of the chain; it resolves the home and its devices.
                getHomeList()
            }

            override fun onError(code: String?, error: String?) {
                if (view == null) return
                requireView().findViewById<TextView>(R.id.tv_loading).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_failed).visibility = View.VISIBLE
                showToast(error ?: "数据加载失败")
            }
        })
    }


    /**
     * Picks the stored home when it is in the list, otherwise the first home; for example, with
     * stored id 7 and homes [10, 42], home 10 is chosen and its devices are shown at once from the
     * list response. With stored id 42, the adapter is left for getHomeDetail to fill.
     */
    private fun getHomeList() {
        // Read before the query, so later writes by getHomeDetail do not change which home this
        // call matches.
        var defaultHomeId: Long = SpUtil.getLong(DEFAULTHOMEID)
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(object : ITuyaGetHomeListCallback {
            override fun onSuccess(homeBeans: MutableList<HomeBean>?) {
                if (view == null) return
                homeList = homeBeans
                mDevicesListApiSuccess=true
                Log.i("ccer", Gson().toJson(homeBeans))
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing =
                    false
                requireView().findViewById<TextView>(R.id.tv_loading_devices).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_failed_devices).visibility = View.GONE
                if (homeBeans != null) {
                    mList.clear()
                    var isHomeExist = false
                    if (!homeBeans.isEmpty()) {
                        val homeDevices = mutableListOf<DeviceBean>()
                        for (bean in homeBeans) {
                            // The stored home is found here; its detail request also saves the id
                            // again.
                            if (defaultHomeId == bean.homeId) {
                                getHomeDetail(bean.homeId)
                                homeDevices.addAll(bean.deviceList)
                                isHomeExist = true
                            }
                        }
                        // No match, so the first home becomes the default and is saved by
                        // getHomeDetail.
                        if (!isHomeExist) {
                            getHomeDetail(homeBeans[0].homeId)
                            homeDevices.addAll(homeBeans[0].deviceList)
                        }
                        mList.addAll(homeDevices)
                    }
                    // When the stored home matched, the list and the empty view are left for
                    // getHomeDetail's callback to update.
                    if (!isHomeExist){
                        if (mList == null || mList.isEmpty()){
                            requireView().findViewById<LinearLayout>(R.id.ll_content).visibility = View.GONE
                            requireView().findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
                        }else{
                            requireView().findViewById<LinearLayout>(R.id.ll_content).visibility = View.VISIBLE
                            requireView().findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
                        }
                        adapter?.run {
                            list.clear()
                            list.addAll(mList)
                            notifyDataSetChanged()
                        }
                    }
                }
                // A null or empty home list makes a new home; its sticky HomeBean later runs
                // getHomeList again, which then finds that home.
                if (homeBeans == null || homeBeans.size == 0) {
                    createFamily()
                }
            }

            // Content stays visible so a failed refresh keeps the old devices; the retry text
            // appears only if no load has ever succeeded.
            override fun onError(errorCode: String?, error: String?) {
                if (view == null) return
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing =
                    false
                requireView().findViewById<LinearLayout>(R.id.ll_content).visibility = View.VISIBLE
                if (mDevicesListApiSuccess){
                    requireView().findViewById<TextView>(R.id.tv_loading_devices).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tv_failed_devices).visibility = View.GONE
                }else{
                    requireView().findViewById<TextView>(R.id.tv_loading_devices).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tv_failed_devices).visibility = View.VISIBLE
                }
                showToast(error ?: "数据加载失败")
            }
        })
    }

    /**
     * The home name is the user's name followed by "的家", or empty when no backend user is loaded.
     * Coordinates 0,0 mean getHomeDetail will hide the weather for this home.
     */
    private fun createFamily() {
        val name = if (userBean != null) userBean!!.name + "的家" else ""
        TuyaHomeSdk.getHomeManagerInstance().createHome(
            name, 0.0, 0.0, "", mutableListOf<String>(), object : ITuyaHomeResultCallback {
                override fun onSuccess(bean: HomeBean?) {
                    if (bean!=null){
                        getHomeDetail(bean.homeId)
                    }
                    showToast("家庭创建成功")
                    // An empty HomeBean is posted when the SDK returns null, so homeData still
                    // fires and reloads the home list.
                    EventBus.getDefault().postSticky(bean ?: HomeBean())
                }

                override fun onError(errorCode: String?, errorMsg: String?) {
                    showToast(errorMsg ?: "家庭创建失败")
                }
            })
    }

    /**
     * Makes homeId the current home for the family service, saves it as the default, then loads
     * its detail. The detail response replaces the device list, role, title and weather.
     */
    private fun getHomeDetail(homeId: Long) {
        val mService = MicroServiceManager.getInstance()
            .findServiceByInterface<AbsBizBundleFamilyService>(
                AbsBizBundleFamilyService::class.java.getName()
            )
        mService.setCurrentHomeId(homeId)
        Log.i("ccer", "-----------getHomeDetail-----------")
        SpUtil.save(DEFAULTHOMEID, homeId)
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(object : ITuyaHomeResultCallback {
            override fun onSuccess(bean: HomeBean?) {
                if (view == null) return
                mDevicesListApiSuccess=true
                Log.i("ccer", Gson().toJson(bean))
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing =
                    false
                requireView().findViewById<TextView>(R.id.tv_loading_devices).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_failed_devices).visibility = View.GONE
                mList.clear()
                if (bean != null) {
                    // Replaces the list from getHomeList with this home's full detail; a null bean
                    // leaves the list empty and keeps the old role.
                    mList.addAll(bean.deviceList)
                    mRole = bean.role
                }
                // role 2: the user is a plain member of this home
                if(userBean!=null&& 2==mRole){
                    uploadTuyaUserInfo(userBean!!.name,userBean!!.avatar)
                }
                // Switches between the device list and the empty view that offers "add device".
                if (mList == null || mList.isEmpty()){
                    requireView().findViewById<LinearLayout>(R.id.ll_content).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
                }else{
                    requireView().findViewById<LinearLayout>(R.id.ll_content).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
                }
                // The adapter gets a copy of mList; notifyDataSetChanged redraws every row.
                adapter?.run {
                    list.clear()
                    list.addAll(mList)
                    notifyDataSetChanged()
                }
                if (bean != null) {
                    requireView().findViewById<TextView>(R.id.tv_name).text = bean.name ?: "***"
                    // Weather is asked for only when both coordinates are non-zero; a home at lon
                    // 0.0, lat 31.2 hides the weather panel.
                    if (bean.lon!=0.0&&bean.lat!=0.0){
                        getWeather(bean.homeId,bean.lon,bean.lat)
                        getWeatherDetail(bean.homeId)
                    }else{
                        requireView().findViewById<ConstraintLayout>(R.id.cst_weather).visibility=View.GONE
                    }
                }
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                if (view == null) return
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing =
                    false
                requireView().findViewById<LinearLayout>(R.id.ll_content).visibility = View.VISIBLE
                if (mDevicesListApiSuccess){
                    requireView().findViewById<TextView>(R.id.tv_loading_devices).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tv_failed_devices).visibility = View.GONE
                }else{
                    requireView().findViewById<TextView>(R.id.tv_loading_devices).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tv_failed_devices).visibility = View.VISIBLE
                }
                showToast(errorMsg ?: "数据加载失败")
            }
        })
    }

    /**
     * Sets the Tuya nickname, then downloads the backend avatar and uploads it as the Tuya avatar;
     * every callback is empty, so results are not shown.
     */
    private fun uploadTuyaUserInfo(name: String?, avatar: String?) {
        TuyaHomeSdk.getUserInstance().reRickName(name, object : IReNickNameCallback {
            override fun onSuccess() {

            }

            override fun onError(code: String?, error: String?) {

            }
        })

        activity?.let {
            try {
                // One fixed file in the external cache, overwritten on each call.
                val tyavatar = File(it.externalCacheDir, "user_avatar.png")
                // The download and upload run on a new thread, off the main thread; an empty
                // avatar URL or a failed download stops before the upload.
                val thread = Thread(Runnable {
                    if (avatar.isNullOrEmpty()) return@Runnable
                    try {
                        RequestTools.downLoadImg(avatar, tyavatar)
                    } catch (e: Exception) {
                        return@Runnable
                    }
                    TuyaHomeSdk.getUserInstance().uploadUserAvatar(tyavatar, object : IBooleanCallback {
                        override fun onSuccess() {

                        }

                        override fun onError(code: String?, error: String?) {

                        }
                    })
                })
                thread.start()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Loads the short weather for the home location and fills the icon and condition in the
     * weather panel.
     */
    private fun getWeather(homeId:Long,lon:Double,lat:Double){
        TuyaHomeSdk.newHomeInstance(homeId).getHomeWeatherSketch(lon,lat,object :IIGetHomeWetherSketchCallBack{
            override fun onSuccess(weatherBean: WeatherBean?) {
                if (view == null) return
                Log.i("ccer",Gson().toJson(weatherBean).toString())
                if (weatherBean!=null){
                    requireView().findViewById<ConstraintLayout>(R.id.cst_weather).visibility=View.VISIBLE
                    activity?.let {
                        Glide.with(it).load(weatherBean.iconUrl).into(requireView().findViewById<ImageView>(R.id.img_weather))
                        // Condition falls back to an empty string when the SDK gives none.
                        requireView().findViewById<TextView>(R.id.tv_weather).text=(weatherBean.condition ?: "").toString()
                    }
                }

            }

            override fun onFailure(errorCode: String?, errorMsg: String?) {

            }
        })
    }

    /**
     * Loads detailed weather and shows only the "temp" and "aqi" fields; any other field name is
     * skipped.
     */
    private fun getWeatherDetail(homeId:Long){
        val properties= HashMap<String,Any>()
        properties["tempUnit"]=1
        TuyaHomeSdk.newHomeInstance(homeId).getHomeWeatherDetail(10,
            properties,object :IGetHomeWetherCallBack{
            override fun onSuccess(dashboardBeans: MutableList<DashBoardBean>?) {
                if (view == null) return
                Log.i("ccer",Gson().toJson(dashboardBeans).toString())
                if (dashboardBeans!=null){
                    requireView().findViewById<ConstraintLayout>(R.id.cst_weather).visibility=View.VISIBLE
                    for (dash in dashboardBeans){
                       if ("temp"==dash.fieldName){
                           // The value is shown with "°C" added, for example "23" becomes "23°C".
                           requireView().findViewById<TextView>(R.id.tv_temperature).text=(dash.value+"°C")
                       }else if ("aqi"==dash.fieldName){
                           requireView().findViewById<TextView>(R.id.tv_air_quality).text=dash.value.toString()
                       }
                    }
                }
            }

            override fun onFailure(errorCode: String?, errorMsg: String?) {

            }
        })
    }

    /**
     * Sticky, so it runs on registration with the last posted user as well as on new posts from
     * getUserInfo or other screens.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun userData(user: UserInfoBean) {
        activity?.let {
                Glide.with(it).load(user.avatar).apply(
                    RequestOptions().placeholder(R.mipmap.ty_icon_avatar).error(R.mipmap.ty_icon_avatar)
                ).into(requireView().findViewById<CircleImageView>(R.id.img_avatar))
        }
        requireView().findViewById<TextView>(R.id.tv_name).text = user.name ?: "***"
        val url = user.avatar
        // Uploads only when the role is 2; before any home detail loads mRole is -1, and
        // getHomeDetail then does the upload itself.
        if(url!=null&& 2==mRole) {
            uploadTuyaUserInfo(user.name,url)
        }
    }

    /**
     * Each device or home change event below reloads the home list and so the current home's
     * devices.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun deviceData(deviceInfo: TyDeleteDeviceBean) {
        getHomeList()
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun updateDeviceData(deviceInfo: TyUpdateDeviceBean) {
        getHomeList()
    }

    /**
     * A sticky DeviceBean, posted after a device is added, also reloads the list.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun addDeviceData(deviceInfo: DeviceBean) {
        getHomeList()
    }

    /**
     * Also receives the HomeBean that createFamily posts, which reloads the list with the new
     * home.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun homeData(homeBean: HomeBean) {
        getHomeList()
    }

    /**
     * Clears the success flag so load errors show retry again, then redoes the backend user load
     * and the Tuya login.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun loginExpired(tyLoginExpiredBean: TyLoginExpiredBean) {
        mDevicesListApiSuccess=false
        getUserInfo()
    }

    /**
     * Stores the remote-open request fields; the pending flag stays set only while no device list
     * has loaded.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun remoteOpenDoor(remoteOpenBean: TyRemoteOpenBean) {
        mNeedRemoteOpenDoor=true
        msgId=remoteOpenBean.msgId
        link=remoteOpenBean.link
        ts=remoteOpenBean.ts
        if (mDevicesListApiSuccess){
            mNeedRemoteOpenDoor=false

        }

    }











    /**
     * 显示二级菜单
     */
    fun showPopoWind() {
        // Nothing to choose from before the home list has loaded.
        if (homeList==null||homeList!!.size==0){
            return
        }
        // The popup and its list are made once; later calls reuse them.
        if (null == mPopWindow) {
            val view: View = LayoutInflater.from(activity).inflate(R.layout.popwindow, null)
            mPopWindow = PopupWindow(view)
            mPopWindow?.width = ConstraintLayout.LayoutParams.MATCH_PARENT
            mPopWindow?.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
            mPopWindow?.isFocusable = true
            mPopWindow?.setBackgroundDrawable(null)
            recyclerView = view.findViewById(R.id.rv)
            val layoutManager = LinearLayoutManager(activity)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            recyclerView?.layoutManager = layoutManager
        }
        // A new adapter is set on each open so it gets the current homes and stored id; picking a
        // home loads its detail, saves it as the default, sets the title and closes the popup.
        recyclerView?.adapter = FamilyAdapter(homeList!!,SpUtil.getLong(DEFAULTHOMEID)) {
            getHomeDetail(it.homeId)
            requireView().findViewById<TextView>(R.id.tv_name).text = it.name ?: "***"
            mPopWindow?.dismiss()
        }
        // Shows the popup only if it is not already open.
        if (mPopWindow?.isShowing == false) {
            mPopWindow?.showAsDropDown(requireView().findViewById<FrameLayout>(R.id.titleLayout))
        }
    }





    /**
     * Returns true so this fragment receives the sticky events handled above.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }
}
