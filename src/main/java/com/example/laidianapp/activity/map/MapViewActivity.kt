/*
 * Lets the user pick a home address on a map and returns it as a sticky RegeocodeResult. A started
 * location client reports the device position, and its listener centres the camera there. Every
 * finished camera move, from that fix or from panning, reverse-geocodes the map centre.
 * MapGeocodeListener stores that result and shows it in the title. Confirming posts the stored
 * result and closes the screen; with none stored, it prompts the user instead. The map view and
 * the location client are driven from this activity's lifecycle callbacks.
 */
package com.example.laidianapp.activity.map

import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.core.app.ActivityCompat
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.example.laidianapp.R
import com.google.gson.Gson
import com.zm.basejava.BaseAutoActivity
import kotlinx.android.synthetic.main.activity_map_view.*
import org.greenrobot.eventbus.EventBus

class MapViewActivity : BaseAutoActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_map_view
    }

    override fun initData(savedInstanceState: Bundle?) {
        tvTitle.text = "家庭地址"
        tvEnd.text = "确定"
        // Posts the last completed lookup, which can lag behind the camera while a lookup after a
        // pan is still pending.
        tvEnd.setOnClickListener {
            location?.let {
                EventBus.getDefault().postSticky(it)
                finish()
            }?:run {
                showToast("请先选定位置")
            }

        }
        // The MapView needs onCreate before its map is used; the overrides below forward resume,
        // pause, state saving and destroy.
        mapView.onCreate(savedInstanceState)
        val aMap = mapView.map
        aMap.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(cameraPosition: CameraPosition?) {

            }

            override fun onCameraChangeFinish(cameraPosition: CameraPosition?) {
                cameraPosition?.let {
                    Log.e("amapLocation", "onCameraChangeFinish-->: ${Gson().toJson(it)}")
                    // 地址逆编码，传入经纬度坐标
                    val query = RegeocodeQuery(
                        LatLonPoint(
                            it.target.latitude,
                            it.target.longitude
                        ),
                        200f,
                        GeocodeSearch.AMAP
                    );
                    // geocoderSearch is assigned only at the end of initData, so a camera move
                    // that finishes before then is skipped by the safe call.
                    geocoderSearch?.getFromLocationAsyn(query);
                }
            }
        })
        aMap.isMyLocationEnabled = false;

        // The permission prompt is asynchronous and not awaited; the location client is started
        // right after either way.
        if (!hasPermissions()) {
            ActivityCompat.requestPermissions(this, Permissionslist, WRITE_COARSE_LOCATION_REQUEST_CODE)
        }

        val locationClient = AMapLocationClient(applicationContext)
        locationClient?.setLocationListener(mLocationListener)
        val locationOption = AMapLocationClientOption()
        //设置定位场景为签到
        locationOption.locationPurpose = AMapLocationClientOption.AMapLocationPurpose.SignIn
        //设置定位模式为高精度
        locationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        //设置返回地址信息

        locationOption.isNeedAddress = true;
        locationClient?.setLocationOption(locationOption)

        locationClient?.stopLocation()
        locationClient.startLocation()

        mLocationClient = locationClient

        val search = GeocodeSearch(this)
        search.setOnGeocodeSearchListener(MapGeocodeListener(this))

        geocoderSearch = search
    }


    /**
     * Built at construction, so it exists before initData hands it to the client. Each fix with
     * errorCode 0 re-centres the map.
     */
    var mLocationListener = object : AMapLocationListener {
        override fun onLocationChanged(location: AMapLocation?) {
            location?.let {
                Log.e("amapLocation", "info-->: ${Gson().toJson(it)}")
                if (it.errorCode == 0) {
                    val amapLatlon = LatLng(it.getLatitude(), it.getLongitude())
                    // When this animation ends, onCameraChangeFinish runs the reverse lookup, so
                    // the fix yields an address with no further code.
                    mapView.map.animateCamera(
                        CameraUpdateFactory.changeLatLng(
                            amapLatlon
                        )
                    )
                } else {
                    //定位错误
                    Log.e(
                        "AmapError", "location Error, ErrCode:"
                                + location.errorCode + ", errInfo:"
                                + location.errorInfo
                    );
                }
            } ?: run {
                Log.e("amapLocation", "null___________>>>>")
            }
        }
    }



    /**
     * Stops and releases the location client, then destroys the map view.
     */
    override fun onDestroy() {
        super.onDestroy()
        mLocationClient?.stopLocation()
        mLocationClient?.onDestroy()
        mapView.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        mapView.onSaveInstanceState(outState)
    }

    /**
     * Checks permissions in order and returns false at the first one not granted; below API 23
     * each counts as granted. With an empty list the result would be false, since the flag starts
     * false.
     */
    private fun hasPermissions(): Boolean {
        var granted = false
        for (permission in Permissionslist) {
            granted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
            } else {
                true
            }
            //有未被允许的权限时停止查询
            if (granted) {
                //跳过，不做操作
            } else {
                return granted
            }
        }
        return granted
    }

    /**
     * Request code attached to the permission prompt shown in initData.
     */
    val WRITE_COARSE_LOCATION_REQUEST_CODE = 789
    val Permissionslist = arrayOf(
        android.Manifest.permission.ACCESS_COARSE_LOCATION,
        android.Manifest.permission.ACCESS_FINE_LOCATION,
        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
        android.Manifest.permission.READ_EXTERNAL_STORAGE,
        android.Manifest.permission.READ_PHONE_STATE
    )

    //声明mlocationClient对象
    var mLocationClient: AMapLocationClient? = null


    var geocoderSearch: GeocodeSearch? = null

    /**
     * Null until the first successful reverse lookup; the confirm button reads it.
     */
    var location: RegeocodeResult? = null
}
