/*
 * Builds the user profile screen: header details, balance and agent label, shortcuts to orders and
 * other pages, and a list of call records. initData wires the call-record adapter and every click
 * handler, then loads the profile once. onResume reloads the call records each time the screen
 * returns. Profile data comes back from the request, is shown, and is also posted as a sticky
 * EventBus event that userData receives. Balance, cash-out and share first pass hasAllPermissions,
 * while callPhone chooses between calling directly and opening the dialer.
 */
package com.example.laidianapp.fragment

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.example.laidianapp.MainActivity
import com.example.laidianapp.MyApplication
import com.example.laidianapp.R
import com.example.laidianapp.activity.CashOutActivity
import com.example.laidianapp.activity.CouponsActivity
import com.example.laidianapp.activity.MsgNoticeActivity
import com.example.laidianapp.activity.MyBalanceActivity
import com.example.laidianapp.activity.MyCollectActivity
import com.example.laidianapp.activity.MySettingActivity
import com.example.laidianapp.activity.MyVideoActivity
import com.example.laidianapp.activity.OrderListActivity
import com.example.laidianapp.activity.ShareActivity
import com.example.laidianapp.activity.ShoppingCartActivity
import com.example.laidianapp.activity.UserDataActivity
import com.example.laidianapp.activity.WriteOffActivity
import com.example.laidianapp.bean.Bean
import com.example.laidianapp.bean.CallLogBean
import com.example.laidianapp.bean.UserInfoBean
import com.example.laidianapp.databinding.ItemCalledRecordBinding
import com.example.laidianapp.dialog.Code1Dialog
import com.example.laidianapp.dialog.GifDialog
import com.example.laidianapp.ext.util.Util
import com.example.laidianapp.ext.util.WhiteListUtils
import com.example.laidianapp.network.RequestTools
import com.zm.basejava.BaseAdapter
import com.zm.basejava.BaseAutoFragment

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.fragment_me.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MeFragment : BaseAutoFragment() {

    /**
     * Agent flag from the last successful profile load. It stays 0 until getUserInfo gets code 0,
     * and it is passed to MyBalanceActivity as the "is_agent" extra.
     */
    var is_agent=0

    override fun getLayoutID(): Int {
        return R.layout.fragment_me
    }
    override fun isRegisterEventBus(): Boolean {
        return true
    }
    var adapter: BaseAdapter<ItemCalledRecordBinding, CallLogBean.ListBean>? = null

    /**
     * The !! throws if this is called before the fragment's view exists or after it is destroyed.
     */
    override fun getTitleLayoutView(): View? {
        return view!!.findViewById(R.id.titleLayout)
    }

    override fun initData() {
        super.initData()
        // Items reach the adapter only through callLog, which replaces adapter.list and notifies;
        // the binder reads the row's bean from that same list by position.
        adapter = BaseAdapter<ItemCalledRecordBinding, CallLogBean.ListBean>(
            R.layout.item_called_record, null
        )
        adapter!!.setOnBindViewHolder(object : BaseAdapter.OnBindViewHolder {
            override fun onBindViewHolder(viewBinding: ViewDataBinding?, position: Int) {
                val binding = viewBinding as ItemCalledRecordBinding
                val bean: CallLogBean.ListBean = adapter!!.list[position]

                activity?.let {
                    Glide.with(it)
                        .load(bean.cover)
                        .apply(Util.getOptions())
                        .into(binding.ivVideo)
                }
                binding.tvName.text = bean.title
                binding.tvPhone.text = bean.mobile
                binding.tvAddress.text = bean.address
                binding.tvPrice.text = "￥"+bean.price
                binding.tvTime.text = bean.created_at
                // A coupon_id of 0 means the row has no coupon. INVISIBLE hides the badge but
                // keeps its space, so row layouts stay aligned. Only rows with a coupon get a
                // click listener here.
                if (bean.coupon_id == 0) {
                    binding.isCode.visibility = View.INVISIBLE
                } else {
                    binding.isCode.visibility = View.VISIBLE
                    // Two steps: the badge opens GifDialog with the row's coupon. That dialog's
                    // listener opens Code1Dialog with the same coupon and then dismisses
                    // GifDialog. Both use childFragmentManager, so they are tied to this fragment.
                    binding.isCode.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            val dialog = GifDialog()
                            dialog.setListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    val codeDialog = Code1Dialog()
                                    val bundle = Bundle()
                                    bundle.putSerializable("bean", bean.coupon)
                                    codeDialog.setArguments(bundle)
                                    codeDialog.show(childFragmentManager, "Code1Dialog")
                                    dialog.dismiss()
                                }
                            })
                            val bundle = Bundle()
                            bundle.putSerializable("bean", bean.coupon)
                            dialog.setArguments(bundle)
                            dialog.show(childFragmentManager, "GifDialog")
                        }
                    })

                }
                // An empty or null mobile shows a toast instead of calling; otherwise callPhone
                // decides between a direct call and the dialer.
                binding.ivCall.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (!TextUtils.isEmpty(bean.mobile)) callPhone(bean.mobile)
                        else showToast("电话错误，不可呼叫")
                    }
                })


            }

        })

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = adapter
        // The avatar, name and phone all open UserDataActivity; the name and phone handlers reuse
        // this one through callOnClick.
        ivHead.setOnClickListener {
            startActivity(Intent(context, UserDataActivity::class.java))
        }
        tvName.setOnClickListener {
            ivHead.callOnClick()
        }
        tvPhone.setOnClickListener {
            ivHead.callOnClick()
        }
        ivVip.setOnClickListener {

        }
        //余额
        llYue.setOnClickListener {
            // Balance, cash-out and share share this gate: every hasAllPermissions condition must
            // hold. Otherwise, when the host is MainActivity, it is asked to request permissions
            // again.
            if(hasAllPermissions()){
                startActivity(Intent(context, MyBalanceActivity::class.java).putExtra("is_agent",is_agent))
            }else{
                showToast("权限不足，请给予全程才能操作下一步")
                activity?.let {
                    (it as? MainActivity)?.applyPermission2()
                }

            }
        }
        // Same permission gate as the balance entry; on failure it shows a toast and, if hosted by
        // MainActivity, asks it to request permissions again.
        tvCashOut.setOnClickListener {
            if(hasAllPermissions()){
                startActivity(Intent(context, CashOutActivity::class.java))
            }else{
                showToast("权限不足，请给予全程才能操作下一步")
                activity?.let {
                    (it as? MainActivity)?.applyPermission2()
                }

            }
        }
        ivCollect.setOnClickListener {
            startActivity(Intent(context, MyCollectActivity::class.java))
        }


        ivMsgNotice.setOnClickListener {
            startActivity(Intent(context, MsgNoticeActivity::class.java))
        }
        ivSetting.setOnClickListener {
            startActivity(Intent(context, MySettingActivity::class.java))
        }
        tvAllOrder.setOnClickListener {

            // Each order entry opens OrderListActivity with an order_status and pay_status pair:
            // all orders send -1 and -1, then the four tabs send (-1, 0), (0, 1), (1, 1) and (2,
            // 1).
            var intent=Intent(context, OrderListActivity::class.java)
            intent.putExtra("order_status",-1)
            intent.putExtra("pay_status",-1)
            startActivity(intent)
        }
        tvOrder1.setOnClickListener {
            var intent=Intent(context, OrderListActivity::class.java)
            intent.putExtra("order_status",-1)
            intent.putExtra("pay_status",0)
            startActivity(intent)
        }
        tvOrder2.setOnClickListener {
            var intent=Intent(context, OrderListActivity::class.java)
            intent.putExtra("order_status",0)
            intent.putExtra("pay_status",1)
            startActivity(intent)
        }
        tvOrder3.setOnClickListener {
            var intent=Intent(context, OrderListActivity::class.java)
            intent.putExtra("order_status",1)
            intent.putExtra("pay_status",1)
            startActivity(intent)
        }
        tvOrder4.setOnClickListener {
            var intent=Intent(context, OrderListActivity::class.java)
            intent.putExtra("order_status",2)
            intent.putExtra("pay_status",1)
            startActivity(intent)
        }
        tvShopCart.setOnClickListener {
            startActivity(Intent(context, ShoppingCartActivity::class.java))
        }

        tvCoupon.setOnClickListener {
            startActivity(Intent(context, CouponsActivity::class.java))
        }
        tvShare.setOnClickListener {
            if(hasAllPermissions()){
                startActivity(Intent(context, ShareActivity::class.java))
            }else{
                showToast("权限不足，请给予全程才能操作下一步")
                activity?.let {
                    (it as? MainActivity)?.applyPermission2()
                }

            }
        }

        tvWriteOff.setOnClickListener {
            startActivity(Intent(context, WriteOffActivity::class.java))
        }
        tvMyVideo.setOnClickListener {
            startActivity(Intent(context, MyVideoActivity::class.java))
        }
        // The profile is requested only once here, while call records reload on every onResume.
        getUserInfo()

    }

    override fun onResume() {
        super.onResume()
        baseActivity.setStatusViewDark(false, true)
        // Reloads call records on every resume, so returning from another screen refreshes the
        // list.
        callLog()

    }

    /**
     * True only when every listed runtime permission that the system has is granted, overlay
     * drawing is allowed and battery optimisation is ignored. Below API 23 the overlay and battery
     * checks are skipped. Permissions are checked against the application context.
     */
    fun hasAllPermissions(): Boolean {

        for (permission in listOf(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.ANSWER_PHONE_CALLS,
            Manifest.permission.READ_PHONE_NUMBERS,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.MODIFY_AUDIO_SETTINGS
        )) {
            // Answering calls and reading phone numbers are permissions only from Android 8.0.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O &&
                (permission == Manifest.permission.ANSWER_PHONE_CALLS || permission == Manifest.permission.READ_PHONE_NUMBERS)
            ) continue
            // The loop stops at the first permission that is not granted. For example, on API 26
            // with everything granted except CAMERA, it returns false on the first item.
            if (ActivityCompat.checkSelfPermission(
                    MyApplication.WDApp, permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
        }
        // Once every runtime permission passes, overlay permission is the next gate; battery
        // optimisation is checked only when the overlay check passes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(activity)
        ) {
            return false
        }
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || WhiteListUtils.isIgnoringBatteryOptimizations(
            activity
        )
    }

    fun callPhone(phoneNum: String) {
        // ACTION_CALL places the call directly and needs CALL_PHONE. Without that permission,
        // startActivity would throw SecurityException, so the dialer opens with the number instead.
        val intent = Intent(
            if (ActivityCompat.checkSelfPermission(MyApplication.WDApp, Manifest.permission.CALL_PHONE) ==
                PackageManager.PERMISSION_GRANTED
            ) Intent.ACTION_CALL else Intent.ACTION_DIAL
        )
        // The number goes into a tel: URI unchanged, so the dialer or call app sees exactly what
        // the record holds.
        intent.data = Uri.parse("tel:$phoneNum")
        startActivity(intent)
    }

    fun getUserInfo() {

        // Success needs both a delivered response and code 0. A non-zero code shows the server
        // message, and a request error shows the exception message; in both cases the views and
        // is_agent keep their earlier values.
        RequestTools.service.getUserInfo().subscribe(Consumer<Bean<UserInfoBean>> { t ->
            if (t.code == 0) {
                // Sticky posting keeps this UserInfoBean as the latest event. Any subscriber
                // registered now, and any that registers later, such as userData, receives it too.
                EventBus.getDefault().postSticky(t.data)
                Glide.with(this)
                    .load(t.data.avatar)
                    .apply(Util.getOptions())
                    .into(ivHead)
                tvName.text = t.data.name
                tvPhone.text = t.data.mobile
                // The shown balance is a fixed prefix plus amount as returned. The same format is
                // repeated in userData, so the two must stay in step.
                tvYue.text="余额  ${"¥"}" + t.data.amount
                var vipLabel=""
                // Only is_agent == 1 picks the agent label; 0 and any other value show the
                // ordinary-user label.
                if (t.data.is_agent==1) vipLabel="社区大使" else vipLabel="普通用户"
                is_agent=t.data.is_agent
                ivVip.text=vipLabel
            } else {
                showToast(t.message)
            }

        }, Consumer<Throwable> { e ->
            showToast(e.message)
        })
    }

    /**
     * The list is cleared and refilled from t.data.list, then fully redrawn. A non-zero code or an
     * error leaves the previous rows in place and only shows a toast.
     */
    fun callLog() {
        RequestTools.service.callLog()
            .subscribe(Consumer<Bean<CallLogBean>> { t ->
                if (t.code == 0) {
                    adapter!!.list.clear()
                    adapter!!.list.addAll(t.data.list)
                    adapter!!.notifyDataSetChanged()
                } else {
                    showToast(t.message)
                }
            }, Consumer<Throwable> { e ->
                showToast(e.message)
            })
    }


    fun testTimeout() {

        RequestTools.service.testTimeout(1).subscribe(Consumer<Bean<String>> { t ->
            if (t.code == 0) {
                showToast("code=0:${t.message}")
            } else {
                showToast("code!=0:${t.message}")
            }

        }, Consumer<Throwable> { e ->
            showToast("异常" + e.message)
        })
    }
    /**
     * Because this is a sticky subscription, the most recent posted UserInfoBean arrives on the
     * main thread as soon as the fragment registers, and again on each new post. That includes
     * posts from getUserInfo.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun userData(user: UserInfoBean) {
        // This updates the avatar, name, phone and balance only. ivVip and is_agent are set solely
        // by getUserInfo.
        Glide.with(this)
            .load(user.avatar)
            .apply(Util.getOptions())
            .into(ivHead)
        tvName.text = user.name
        tvPhone.text = user.mobile
        tvYue.text="余额  ${"¥"}" + user.amount
    }
}
