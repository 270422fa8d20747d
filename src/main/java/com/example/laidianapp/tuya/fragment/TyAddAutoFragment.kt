/*
 * Shows whether GPS, Wi-Fi and Bluetooth are switched on, and keeps that display current while the
 * system toggles them. initData reads each state once and shows either a "found" row or an "open"
 * row for each. It then registers three listeners whose callbacks update the matching flag and
 * redraw that row, and onDestroyView unregisters them. Tapping an "open" row sends the user to the
 * system settings page for that radio, and the listeners pick up any change. The search text
 * appears only while GPS is on, and tapping it switches to the search panel only when all three
 * are on.
 */
package com.example.laidianapp.tuya.fragment

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.database.ContentObserver
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import com.example.laidianapp.R
import com.example.laidianapp.tuya.utils.TyBluetoothListener
import com.example.laidianapp.tuya.utils.TyGPSListener
import com.example.laidianapp.tuya.utils.TyWLANListener
import com.zm.basejava.BaseAutoFragment

class TyAddAutoFragment : BaseAutoFragment() {

    var  mTyGPSListener : TyGPSListener? = null
    var mWifiListenerTy : TyWLANListener? = null
    var mTyBluetoothListener: TyBluetoothListener? = null
    private var mGpsMonitor : ContentObserver? = null
    /**
     * Cached switch states, read directly in initData and afterwards written only by the listener
     * callbacks.
     */
    private var mGPSEnabled = false
    private var mWifiEnabled =false
    private var mBluetoothEnabled  = false

    override fun getLayoutID(): Int {
        return     R.layout.ty_fragment_add_auto
    }

    override fun initData() {
        super.initData()
        mWifiEnabled = checkWifiEnable()
        // getDefaultAdapter returns null on devices without Bluetooth hardware, which is treated
        // here as switched off.
        mBluetoothEnabled =  if  (BluetoothAdapter.getDefaultAdapter()!=null){
            BluetoothAdapter.getDefaultAdapter().isEnabled
        }else{
            false
        }
        mGPSEnabled = isGpsOPen()
        Log.i("ccer","mWifiEnabled:"+mWifiEnabled+"  mBluetoothEnabled:"+mBluetoothEnabled+"   mGPSEnabled:"+mGPSEnabled)
        // Every show method calls requireView, so initData must run after the view exists; each
        // row method also refreshes the search text.
        showGpsUI()
        showWifiUI()
        showBluetoothUI()
        showSearchUI()
        // Listeners are registered after the first draw, so the initial display comes from the
        // direct reads above.
        initListener()
    }

    /**
     * Releases the listeners created in initListener with the view they update; initData registers
     * them again when the view comes back. The safe calls cover the case where initData never ran.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mWifiListenerTy?.unregister()
        mTyBluetoothListener?.unregister()
        mTyGPSListener?.unregister()

    }

    /**
     * Exactly one of the two location rows is visible; for example, GPS off hides rl_find_location
     * and shows rl_open_location. The search text is refreshed because it depends on GPS.
     */
    private  fun showGpsUI(){
        if (mGPSEnabled){
            requireView().findViewById<RelativeLayout>(R.id.rl_find_location).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.rl_open_location).visibility = View.GONE
        }else{
            requireView().findViewById<RelativeLayout>(R.id.rl_find_location).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.rl_open_location).visibility = View.VISIBLE
        }
        showSearchUI()
    }

    private  fun showWifiUI(){

        if (mWifiEnabled){
            requireView().findViewById<RelativeLayout>(R.id.rl_find_wifi).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.rl_open_wifi).visibility = View.GONE
        }else{
            requireView().findViewById<RelativeLayout>(R.id.rl_find_wifi).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.rl_open_wifi).visibility = View.VISIBLE
        }
        showSearchUI()
    }

    private  fun showBluetoothUI(){

        if (mBluetoothEnabled){
            requireView().findViewById<RelativeLayout>(R.id.rl_find_bluetooth).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.rl_open_bluetooth).visibility = View.GONE
        }else{
            requireView().findViewById<RelativeLayout>(R.id.rl_find_bluetooth).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.rl_open_bluetooth).visibility = View.VISIBLE
        }
        showSearchUI()
    }

    /**
     * Search availability depends on GPS alone; Wi-Fi and Bluetooth are checked only when the
     * search text is tapped, in showCurrentUI.
     */
    private  fun showSearchUI(){
        if (mGPSEnabled){
            requireView().findViewById<TextView>(R.id.tv_search).visibility = View.VISIBLE
        }else{
            requireView().findViewById<TextView>(R.id.tv_search).visibility = View.GONE
        }
    }

    /**
     * Runs only from the search tap. With all three on, before_search is replaced by start_search;
     * if any one is off, for example Bluetooth, before_search stays shown.
     */
    private  fun  showCurrentUI(){
        if (mGPSEnabled && mWifiEnabled &&mBluetoothEnabled  ){
            requireView().findViewById<NestedScrollView>(R.id.before_search).visibility = View.GONE
            requireView().findViewById<NestedScrollView>(R.id.start_search).visibility = View.VISIBLE

        }else{
            requireView().findViewById<NestedScrollView>(R.id.before_search).visibility = View.VISIBLE
            requireView().findViewById<NestedScrollView>(R.id.start_search).visibility = View.GONE
        }
    }

    private fun  initListener(){
        wifiListener()
        blueListener()
        gpsListener()
        // Each "open" row only launches a settings screen; the resulting state arrives later
        // through the listeners registered just above.
        requireView().findViewById<RelativeLayout>(R.id.rl_open_location).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                openGPS()
            }

        })
        requireView().findViewById<RelativeLayout>(R.id.rl_open_wifi).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                openWifi()
            }

        })
        requireView().findViewById<RelativeLayout>(R.id.rl_open_bluetooth).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                openBluetooth()
            }

        })
        requireView().findViewById<TextView>(R.id.tv_search).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
              showCurrentUI()
            }
        })
    }


    private  fun wifiListener(){
        // Only the enabled and disabled callbacks change the flag, so transitional and unknown
        // states leave the last shown Wi-Fi row in place.
        mWifiListenerTy  = TyWLANListener(activity)
        mWifiListenerTy?.let {
                it ->
            it.register(object : TyWLANListener.WLANStateListener{
                override fun onStateEnabled() {
                    mWifiEnabled = true
                    showWifiUI()
                }

                override fun onStateEnabling() {

                }

                override fun onStateDisabled() {
                    mWifiEnabled = false
                    showWifiUI()

                }

                override fun onStateDisabling() {

                }

                override fun onStateUnknow() {

                }

                override fun onStateChanged() {

                }

            })
        }
    }

    private fun  blueListener(){
        // As with Wi-Fi, turning-on and turning-off states are ignored and the row changes only on
        // the final on or off.
        mTyBluetoothListener = TyBluetoothListener(activity)
      mTyBluetoothListener?.let {
              it->
          it.register(object : TyBluetoothListener.BluetoothStateListener{
              override fun onStateOn() {
                  mBluetoothEnabled = true
                  showBluetoothUI()
              }

              override fun onStateTurningOn() {
              }

              override fun onStateOff() {
                  mBluetoothEnabled = false
                  showBluetoothUI()
              }

              override fun onStateTurningOff() {
              }

          })
      }
    }

    private  fun gpsListener(){
        // The GPS callback reports a boolean directly, so the flag follows it in both directions
        // and the search text updates with it.
        mTyGPSListener = TyGPSListener(activity)
        mTyGPSListener?.let { it->
            it.register(object : TyGPSListener.GPSStateListener{
                override fun gpsSwitchState(enabled: Boolean) {
                    mGPSEnabled = enabled
                     showGpsUI()

                }

            })
        }
    }

    /**
     * 当前手机是否打开WIFI
     *
     * @return true 已经打开
     */
    private fun checkWifiEnable( ): Boolean {
        // Stays false when the fragment has no activity; the Wi-Fi manager is taken from the
        // application context.
        var mWifiOpen = false
        activity?.let {
            val mWifiManager =
                it.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            if (mWifiManager != null && mWifiManager.isWifiEnabled) {
                mWifiOpen = true
            }
        }
        return mWifiOpen
    }
    private fun isGpsOPen(): Boolean {
        var locationOpen = false
        activity?.let {
            val locationManager = it.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            if (locationManager != null) // 判断是否为null
            {
                // Only the GPS provider is checked, so network-based location being on still
                // counts as off here.
                locationOpen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            }

        }
        return locationOpen
    }

    private  fun  openGPS(){
        // No result is awaited; the new state comes back through the GPS listener.
        startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }

    private  fun  openWifi(){
        startActivity( Intent(Settings.ACTION_WIFI_SETTINGS))
    }

    private  fun openBluetooth(){
        startActivity( Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
    }

}
