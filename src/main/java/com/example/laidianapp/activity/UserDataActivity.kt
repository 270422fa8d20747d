/*
 * Shows the user's profile and lets each field be changed. Tapping the name, gender or description
 * opens an editor screen seeded with the text now shown. Tapping the community loads a list and
 * saves the pick at once. The views are filled only by the sticky UserInfoBean subscriber, so a
 * user event posted even before this screen opened still fills it. Successful saves post the
 * server's returned data as a sticky event instead of editing the views directly.
 */
package com.example.laidianapp.activity

import android.content.Intent
import android.os.Bundle
import com.bumptech.glide.Glide
import com.example.laidianapp.R
import com.example.laidianapp.bean.UserInfoBean
import com.example.laidianapp.dialog.SelectCommunityDialog
import com.example.laidianapp.ext.util.Util
import com.example.laidianapp.network.RequestTools
import com.zm.basejava.BaseAutoActivity
import de.hdodenhof.circleimageview.CircleImageView
import kotlinx.android.synthetic.main.activity_user_data.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UserDataActivity : BaseAutoActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_user_data
    }

    override fun initData(savedInstanceState: Bundle?) {
        tvTitle.text = "个人资料"

        findViewById<CircleImageView>(R.id.ivHead).setOnClickListener(AvatarClickListener(this))

        tvName.setOnClickListener {
            val intent = Intent(this@UserDataActivity,NameActivity::class.java)
            // Passes the text currently displayed, which is whatever the last sticky user event
            // set.
            intent.putExtra("name",tvName.text.toString())
            startActivity(intent)
        }


        tvGender.setOnClickListener {
            val intent = Intent(this@UserDataActivity,GenderActivity::class.java)
            intent.putExtra("gender",tvGender.text.toString())
            startActivity(intent)
        }


        tvDesc.setOnClickListener {
            val intent = Intent(this@UserDataActivity,DescActivity::class.java)
            intent.putExtra("desc",tvDesc.text.toString())
            startActivity(intent)
        }

        communityTV.setOnClickListener {
            getCommunityList()
        }
    }

    /**
     * Chains two requests. It fetches the list and shows it in a dialog. A pick updates the label
     * right away, then saves it. Code 0 posts the returned data sticky and closes the screen; any
     * other code or a failure shows the message.
     */
    fun getCommunityList() {
        RequestTools.service.getCommunityList().subscribe({ bean ->
            SelectCommunityDialog(
                SelectCommunityDialog.SelectCommunityDialogBuilder(this,bean.data,SelectCommunityDialog.OnClick { community ->
                    communityTV.text = community
                    RequestTools.service.updateUserCommunity(community).subscribe({
                        if (it.code == 0) {
                            showToast("保存成功")
                            EventBus.getDefault().postSticky(it.data)
                            finish()
                        } else {
                            showToast(it.message)
                        }
                    },{
                        showToast(it.message)
                    })
                })
            )
        },{
            showToast(it.message)
        })
    }

    /**
     * The sticky subscriber below only receives events while this activity is registered with
     * EventBus.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun userData(user: UserInfoBean) {
        Glide.with(this)
            .load(user.avatar)
            .apply(Util.getOptions())
            .into(ivHead)
        tvName.text = user.name
        // Gender 0 shows "女"; 1 or any other value shows "男".
        tvGender.text = if (user.gender == 0) "女" else "男"
        tvDesc.text = user.desc
        communityTV.text = user.community
    }

    /**
     * Sends an image URL to the server. A code 0 reply reposts its data as a sticky event, and
     * unlike the community save, this screen stays open.
     */
    fun upAvater(url:String) {
        RequestTools.service.updateUserAvatar(url).subscribe(
            {
                if (it.code == 0) {
                    showToast("图片更新成功")
                    EventBus.getDefault()
                        .postSticky(it.data)
                } else {
                    showToast(it.message)
                }
            },{
                showToast(it.message)
            }
        )

    }
}
