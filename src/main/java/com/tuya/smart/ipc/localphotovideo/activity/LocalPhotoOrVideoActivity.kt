/*
 * Shows a device's locally saved photos and videos in a four-column grid and lets the user open
 * one item or enter a selection mode to delete several. The presenter loads the media and calls
 * back into updateData, which stamps each item with the camera's rotation angle before passing the
 * list to the adapter. The status field, mirrored in the adapter's own status, drives the toolbar:
 * setViewStatus swaps the back icon for a cancel label, shows or hides the delete bar and retitles
 * the menu item. Any return from the detail screen started with RESULT_DELETE makes the presenter
 * reload.
 */
package com.tuya.smart.ipc.localphotovideo.activity

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.camera.base.activity.BaseCameraActivity
import com.tuya.smart.camera.ipccamerasdk.utils.CameraConstant
import com.tuya.smart.camera.uiview.utils.ThemeUtils
import com.tuya.smart.camera.uiview.utils.ViewUtils
import com.tuya.smart.ipc.camera.ui.R
import com.tuya.smart.ipc.localphotovideo.adapter.ParentCatalogAdapter
import com.tuya.smart.ipc.localphotovideo.bean.IMediaBean
import com.tuya.smart.ipc.localphotovideo.bean.MediaBean
import com.tuya.smart.ipc.localphotovideo.presenter.LocalPhotoOrVideoPresenter
import com.tuya.smart.ipc.localphotovideo.view.ILocalPhotoOrVideoView
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.dialog.FamilyDialog
import com.tuya.smart.uispecs.component.dialog.FooterConfirmAndCancelManager
import com.tuya.smart.uispecs.component.dialog.TitleManager
import com.tuyasmart.stencil.utils.ActivityUtils

class LocalPhotoOrVideoActivity: BaseCameraActivity(), ILocalPhotoOrVideoView {

    private var mParentCatalogAdapter: ParentCatalogAdapter? = null

    /**
     * Assigned in initToolbar; setViewStatus and the adapter click callback read it, so they must
     * not run before initToolbar has finished.
     */
    private lateinit var itemSelect: MenuItem
    private lateinit var tvCancel: TextView
    // 101: normal, 102: all selected, 100: some selected
    private var status: Int = 101
    private var mPresenter: LocalPhotoOrVideoPresenter? = null
    private var albumRotationDegree: Float = 0F

    companion object {
        /**
         * Used as the request code when starting AlbumContentActivity, and checked as such in
         * onActivityResult, not as a result code.
         */
        const val RESULT_DELETE = 100
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_local_album)
        initView()
        initToolbar()
        initPresenter()
        // The loading indicator stays up until the presenter delivers data through updateData,
        // which hides it.
        showLoading()
    }

    private fun initPresenter() {
        mPresenter = LocalPhotoOrVideoPresenter(this, this, mDevId)
        // 获得该摄像机的默认旋转角度，该角度为相册图片或视频旋转角度的基准（该基准仅限于相册图片或视频的旋转）
        albumRotationDegree = CameraConstant.getCameraRotateAngle(mDevId)
    }

    override fun initToolbar() {
        super.initToolbar()
        setDisplayHomeAsUpEnabled(ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_tool_backimage).resourceId, null)
        setTitle(R.string.ipc_photo_album_title)
        // The cancel label clears the adapter's selection and then returns the screen to normal
        // mode (101).
        tvCancel = setDisplayHomeAsCancel {
            mParentCatalogAdapter?.cancel()
            setViewStatus(101)
        }
        ViewUtils.setViewGone(tvCancel)
        setMenu(R.menu.camera_localvideo_menu_toolbar, Toolbar.OnMenuItemClickListener {
            if (null != mParentCatalogAdapter) {
                // An empty album ignores the menu item; otherwise the adapter's transformStatus
                // picks the next status, which setViewStatus applies.
                if (mParentCatalogAdapter?.itemCount!!  <=  0) {
                   return@OnMenuItemClickListener true
                }
                setViewStatus(mParentCatalogAdapter!!.transformStatus())
            }
           true
        })
        itemSelect = mToolBar.menu.findItem(R.id.action_choice)
    }

    private fun initView() {
        initRecyclerView()
        findViewById<RelativeLayout>(R.id.delete_files).setOnClickListener {
            // With nothing selected the tap does nothing; the confirmation dialog only opens when
            // the presenter reports selected files.
            if (mPresenter != null && !mPresenter!!.hasSelectFiles()) {
                return@setOnClickListener
            }
            val clickCancel: String = getString(R.string.ty_cancel)
            val clickDelete = getString(R.string.ty_delete)
            val confrimAndCancelListener = object : BooleanConfirmAndCancelListener {
                override fun onConfirm(o: Any?): Boolean {
                    // Files are deleted only after the user confirms; cancelling leaves the
                    // selection as it was.
                    mPresenter?.deleteSelectFiles()
                    return true
                }

                override fun onCancel(o: Any?): Boolean {
                    return true
                }
            }
            val mFooterConfirmAndCancelManager = FooterConfirmAndCancelManager(this@LocalPhotoOrVideoActivity, clickCancel, clickDelete, confrimAndCancelListener)
            mFooterConfirmAndCancelManager.setConfirmAndCancelColor(ContextCompat.getColor(this@LocalPhotoOrVideoActivity, R.color.orange_58), ContextCompat.getColor(this@LocalPhotoOrVideoActivity, R.color.uispecs_text_color_title_second))
            FamilyDialog.Builder.create()
                    .TitleBuild(TitleManager(this@LocalPhotoOrVideoActivity, getString(R.string.ipc_album_delete_hint), true))
                    .FooterBuild(mFooterConfirmAndCancelManager)
                    .CancelBuild(true)
                    .build()
                    .show(this@LocalPhotoOrVideoActivity)
        }
    }

    private fun initRecyclerView(){
        mParentCatalogAdapter = ParentCatalogAdapter(this, object : ParentCatalogAdapter.OnItemClickListener {
            override fun onClick(v: View) {
                // In selection mode a tap only keeps the select-all toggle in step. If every item
                // is now selected, the status becomes 102. If it was 102 and an item was just
                // unselected, it drops to 100. From 100 with items still unselected, nothing
                // changes.
                if (status != 101) {
                    if (mParentCatalogAdapter != null && mParentCatalogAdapter!!.checkSelectAll()){
                        mParentCatalogAdapter?.status = 102
                        status = 102
                        itemSelect.title = getString(R.string.ty_ez_deselect)
                    } else if (status == 102) {
                        mParentCatalogAdapter?.status = 100
                        status = 100
                        itemSelect.title = getString(R.string.ty_ez_select_all)
                    }
                } else {
                    // In normal mode a tap opens the viewer. The item comes from the view's tag.
                    // The whole list is handed over through the static
                    // AlbumContentActivity.mMediaList, not the intent, and only the tapped item's
                    // index travels as "position".
                    val item = v.tag as MediaBean
                    val allMediaBean = mParentCatalogAdapter?.allMediaBean
                    allMediaBean?.forEach {
                        it.rotationDegree = albumRotationDegree
                    }
                    AlbumContentActivity.mMediaList = allMediaBean
                    val intent = Intent(this@LocalPhotoOrVideoActivity, AlbumContentActivity::class.java)
                    intent.putExtra("position", allMediaBean?.indexOf(item))
                    ActivityUtils.startActivityForResult(this@LocalPhotoOrVideoActivity, intent, RESULT_DELETE, 0, false)
                }
            }

            // A long press only acts in normal mode, where it enters selection mode through the
            // adapter's transformStatus. Returning false does not consume the event.
            override fun onLongClick(view: View): Boolean {
                if (status == 101) {
                    mParentCatalogAdapter?.let {
                        setViewStatus(it.transformStatus())
                    }
                    ViewUtils.setViewVisible(findViewById<RelativeLayout>(R.id.delete_files))
                }
                return false
            }
        })
        val layoutManager = GridLayoutManager(this, 4)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // With four spans, a header spans the full row (4), so the items below it always
                // start on a new row, while every other item takes one column.
                val type: Int? = mParentCatalogAdapter?.getItemViewType(position)
                type?.let {
                    // header items take the whole row
                    if (it == 0) {
                        return 4
                    }
                }
                return 1
            }
        }
        val recyclerView = findViewById<RecyclerView>(R.id.album_list)
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Only the last adapter position gets extra bottom space of dp_50. Every other
                // child gets a zero offset.
                val position: Int = parent.getChildAdapterPosition(view)
                parent.adapter?.let {
                    if (position == it.itemCount - 1) {
                        outRect.bottom = resources.getDimension(R.dimen.dp_50).toInt()
                    } else {
                        outRect.set(0, 0, 0, 0)
                    }
                }
            }
        })
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = mParentCatalogAdapter
    }

    override fun getPageName(): String {
        return getString(R.string.ipc_photo_album_title)
    }

    override fun updateData(mediaBeans: List<IMediaBean>) {
        hideLoading()
        // The filtered list holds the same objects that the adapter receives, so the rotation set
        // here applies to them. Entries that are not MediaBean still go to the adapter, unchanged.
        val list: MutableList<MediaBean> = mutableListOf()
        for (f in mediaBeans) {
            if (f is MediaBean)
                list.add(f)
        }
        list.forEach {
            it.rotationDegree = albumRotationDegree
        }
        mParentCatalogAdapter?.updateFiles(mediaBeans)
        // An empty result swaps the grid for the album_empty text. INVISIBLE hides the grid while
        // keeping its space in the layout.
        if (mediaBeans.isNotEmpty()){
            findViewById<RecyclerView>(R.id.album_list).visibility = View.VISIBLE
            findViewById<TextView>(R.id.album_empty).visibility = View.GONE
        } else {
            findViewById<RecyclerView>(R.id.album_list).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.album_empty).visibility = View.VISIBLE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The reload runs whatever result code the detail screen returns, so changes made there
        // show up in the grid.
        if (requestCode == RESULT_DELETE) {
            mPresenter?.update()
        }
    }

    /**
     * 跟随toolBar变化的视图状态变化
     */
    fun setViewStatus(to: Int) {
        // The old status is checked first, so any change out of normal mode takes the first branch
        // whatever the target is. Only from a selection status does the target pick the branch.
        // Status is written last so that every branch sees the old value.
        var from: Int = status
        if (from == 101) {
            ViewUtils.setViewVisible(findViewById<RelativeLayout>(R.id.delete_files))
            ViewUtils.setViewVisible(tvCancel)
            // In selection mode the navigation icon and its listener are removed, leaving the
            // cancel label as the only way back.
            mToolBar.navigationIcon = null
            mToolBar.setNavigationOnClickListener(null)
            itemSelect.title = getString(R.string.ty_ez_select_all)
            mParentCatalogAdapter?.selectNone()
        } else if (to == 101) {
            ViewUtils.setViewGone(findViewById<RelativeLayout>(R.id.delete_files))
            ViewUtils.setViewGone(tvCancel)
            // Returning to normal mode restores the themed back icon that initToolbar set, and
            // resets the menu item to "select more".
            setDisplayHomeAsUpEnabled(ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_tool_backimage).resourceId, null)
            mParentCatalogAdapter?.selectNone()
            itemSelect.title = getString(R.string.select_more)
        } else if (to == 102) {
            itemSelect.title = getString(R.string.ty_ez_deselect)
        } else {
            itemSelect.title = getString(R.string.ty_ez_select_all)
        }
        status = to
    }
}
