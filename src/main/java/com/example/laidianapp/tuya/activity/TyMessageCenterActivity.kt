/*
 * Hosts a three-page message center with tabs for alerts, family notices and general notices. Each
 * title in tabs becomes a tab, and a ViewPager shows the fragment at the same index of
 * fragmentList. The two arrays are paired by position, so adding or reordering a page means
 * changing both.
 */
package com.example.laidianapp.tuya.activity

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.example.laidianapp.R
import com.example.laidianapp.tuya.fragment.TyFamilyMessageFragment
import com.example.laidianapp.tuya.fragment.TyMessageNoticeFragment
import com.example.laidianapp.tuya.fragment.TyWarnMessageFragment
import com.google.android.material.tabs.TabLayout
import com.zm.basejava.BaseAutoActivity

/**
 * 消息中心
 */
class TyMessageCenterActivity : BaseAutoActivity() {
    private val tabs = arrayOf("告警信息", "家庭通知", "消息通知")
    /**
     * Created once with the activity and returned as-is by getItem.
     */
    private val fragmentList = arrayListOf<Fragment>(TyWarnMessageFragment(), TyFamilyMessageFragment(), TyMessageNoticeFragment())

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // 为TabLayout添加Tab
        tabs.forEach {
            findViewById<TabLayout>(R.id.tab_layout).addTab(findViewById<TabLayout>(R.id.tab_layout).newTab().setText(it))
        }
        // 设置ViewPager
        findViewById<ViewPager>(R.id.view_pager).adapter = object : FragmentPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            // Under BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches RESUMED;
            // the others stay STARTED.
            override fun getItem(position: Int): Fragment {
                return fragmentList[position]
            }

            override fun getCount(): Int {
                return fragmentList.size
            }

            // Reads tabs at the same index, so tabs must be at least as long as fragmentList.
            override fun getPageTitle(position: Int): CharSequence {
                return tabs[position]
            }
        }
        // 将TabLayout与ViewPager进行绑定（联动）
        findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(findViewById<ViewPager>(R.id.view_pager), false)

    }

    override fun getLayoutId(): Int {
        return R.layout.ty_activity_message_center
    }

    /**
     * Takes a View and returns nothing, the signature an android:onClick layout attribute needs,
     * and forwards to onClickBack.
     */
    fun onBackClick(view: View) {
        onClickBack(view)
    }
}
