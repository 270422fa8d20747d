/*
 * Shows a full-screen overlay window with a phone number, an optional contact name, a looping
 * muted video and three buttons. It also removes that window again. addWindow1 inflates the
 * layout, wires the buttons to the caller's listener, starts a MediaPlayer once the SurfaceView
 * exists and attaches the view through WindowManager. removeView1 stops and releases the player
 * and detaches the view. The singleton fields player, view and isAdd carry the state between the
 * two calls, so removeView1 must only run after addWindow1.
 */
package com.example.laidianapp.ext.util

import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.PixelFormat
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.WindowManager
import android.view.WindowManager.LayoutParams
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.example.laidianapp.R
import com.zm.basejava.utils.SpUtil

import org.greenrobot.eventbus.EventBus

object WindowViewUtils {
        var player: MediaPlayer? = null
        var context: Context? = null
        var isAdd = false
        /**
         * Synchronized on the WindowViewUtils object, so concurrent calls cannot interleave their
         * writes to view, player and isAdd.
         */
        @Synchronized
        fun addWindow1(context: Context, phone: String, listener: View.OnClickListener) {
            view = LayoutInflater.from(context).inflate(R.layout.window_view_1, null)
            val rlRoot = view!!.findViewById<View>(R.id.rlRoot) as RelativeLayout
            val llPhone = view!!.findViewById<View>(R.id.llPhone) as LinearLayout
            val ivGuaduan = view!!.findViewById<View>(R.id.ivGuaduan) as ImageView
            val ivJieting = view!!.findViewById<View>(R.id.ivJieting) as ImageView
            val ivMute = view!!.findViewById<View>(R.id.ivMute) as ImageView
            val video = view!!.findViewById<View>(R.id.video) as SurfaceView
            val tvName = view!!.findViewById<View>(com.tuya.smart.home.ui.R.id.tvName) as TextView
            val tvPhone = view!!.findViewById<View>(R.id.tvPhone) as TextView
            // A tap on the root shows the phone panel fully again. It then fades out over 3 s
            // after a 3 s delay, the same as the first fade at the end of this method.
            rlRoot.setOnClickListener {
                llPhone.alpha = 1f
                llPhone.animate().alpha(0f).setDuration(3000).setStartDelay(3000).start()
            }
            // When AudioUtil already reports mute, the mute button is hidden, so it only ever
            // offers muting.
            if (AudioUtil.getInstance(context).isMute()) {
                ivMute.visibility = View.INVISIBLE
            }
            tvPhone.text = phone
            // A new player is made on each call; removeView1 releases it and sets the field back
            // to null.
            player = MediaPlayer()
            AudioUtil.getInstance(context).setRingStart()
            player!!.reset()
            // The URL stored under "video1" is used first, and "video" is the fallback;
            // TextUtils.isEmpty treats null and "" alike.
            var url = SpUtil.getString("video1")
            if (TextUtils.isEmpty(url)) {
                url = SpUtil.getString("video")
            }
            player!!.setDataSource(url)
            // Video keeps looping without sound
            player!!.setOnCompletionListener { mediaPlayer ->
                mediaPlayer.start()
                mediaPlayer.setVolume(0.0f, 0.0f)
            }
            // The prepared listener starts playback with zero volume, and the completion listener
            // restarts it, so the video loops silently.
            player!!.setOnPreparedListener { mediaPlayer ->
                mediaPlayer.start()
                mediaPlayer.setVolume(0.0f, 0.0f)
            }
            // With setZOrderOnTop(false) the video surface stays behind the window, so the buttons
            // drawn over it remain visible.
            video.setZOrderOnTop(false)
            video.holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)
            video.holder.addCallback(object : SurfaceHolder.Callback {
                // This flag belongs to this callback instance, so prepareAsync runs at most once
                // for the player created above.
                var prepared = false
                // Preparing only after the surface exists ensures the player already has a display
                // when it starts; a surface made again (screen off and on) only gets the display.
                override fun surfaceCreated(surfaceHolder: SurfaceHolder) {
                    player!!.setDisplay(surfaceHolder)
                    if (!prepared) player!!.prepareAsync()
                    prepared = true
                }

                override fun surfaceChanged(
                    surfaceHolder: SurfaceHolder,
                    format: Int,
                    width: Int,
                    height: Int
                ) {
                }

                override fun surfaceDestroyed(surfaceHolder: SurfaceHolder) {}
            })
            // The root and both buttons are set GONE before the click is forwarded. The window
            // itself stays attached until removeView1.
            ivJieting.setOnClickListener { v: View? ->
                rlRoot.visibility = View.GONE
                ivJieting.visibility = View.GONE
                ivGuaduan.visibility = View.GONE
                listener.onClick(v)
            }
            // Only alpha is set to 0 here, so these views keep their layout space and still
            // receive touches, unlike the GONE case above.
            ivGuaduan.setOnClickListener { v: View? ->
                rlRoot.alpha = 0.0f
                ivJieting.alpha = 0.0f
                ivGuaduan.alpha = 0.0f
                listener.onClick(v)
            }
            // AudioUtil sets the media volume to 0 here, while the video is already silent through
            // setVolume.
            ivMute.setOnClickListener {
                ivMute.visibility = View.INVISIBLE
                AudioUtil.getInstance(context).setMediaVolume(0)
            }
            // A fresh LayoutParams comes from the getter below. Overlay window types need the
            // draw-over-other-apps permission, or addView throws.
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            wm.addView(view, layoutParams)
            isAdd = true
            // The contact name is looked up for the given phone; an empty result hides tvName
            // instead of showing a blank label.
            val conName1 = Util.getConName1(context, phone)
            if (TextUtils.isEmpty(conName1)) {
                tvName.visibility = View.GONE
            } else {
                tvName.text = conName1
            }
            llPhone.animate().alpha(0f).setDuration(3000).setStartDelay(3000).start()
            // The sticky event stays with EventBus, so subscribers that register later still
            // receive it; removeView1 posts its own string.
            EventBus.getDefault().postSticky("开始弹窗\n")
        }

        /**
         * Holds the inflated overlay while it is attached, and is null before addWindow1 and after
         * removeView1.
         */
        var view: View? = null

        /**
         * Requires a prior addWindow1; otherwise view!! throws.
         */
        fun removeView1(context: Context) {
            view!!.visibility = View.INVISIBLE
            if (player != null) {
                // The player is stopped only while playing, and released in any state.
                if (player!!.isPlaying) {
                    player!!.pause()
                    player!!.stop()
                }
                player!!.release()
            }
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            wm.removeView(view)
            // All fields are cleared after detaching, so the next addWindow1 starts from a clean
            // state.
            player = null
            view = null
            isAdd = false
            EventBus.getDefault().postSticky("弹窗关闭\n")
        }

        /**
         * Builds attributes for ringtone usage on the legacy system stream, with audibility
         * enforced.
         */
        fun getAudioAttributes(): AudioAttributes {
            return AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                .setLegacyStreamType(AudioManager.STREAM_SYSTEM)
                .setFlags(AudioAttributes.FLAG_AUDIBILITY_ENFORCED)
                .build()
        }

        // Full-screen overlay that is also shown over the lock screen
        val layoutParams: LayoutParams
            get() {
                val layoutParams = LayoutParams()
                // From API 26 on, app overlays must use TYPE_APPLICATION_OVERLAY; older releases
                // use TYPE_PHONE.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    layoutParams.type = LayoutParams.TYPE_APPLICATION_OVERLAY
                } else {
                    layoutParams.type = LayoutParams.TYPE_PHONE
                }
                layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                // NOT_FOCUSABLE leaves key input with the window behind. LAYOUT_IN_SCREEN together
                // with LAYOUT_NO_LIMITS lets the overlay extend over the whole screen, including
                // the status bar area.
                layoutParams.flags =
                    LayoutParams.FLAG_NOT_FOCUSABLE or LayoutParams.FLAG_NOT_TOUCH_MODAL or LayoutParams.FLAG_LAYOUT_IN_SCREEN or LayoutParams.FLAG_LAYOUT_NO_LIMITS or LayoutParams.FLAG_SHOW_WHEN_LOCKED
                // RGBA_8888 keeps per-pixel alpha, so the fades and the transparent views render
                // correctly.
                layoutParams.format = PixelFormat.RGBA_8888
                layoutParams.width = LayoutParams.MATCH_PARENT
                layoutParams.height = LayoutParams.MATCH_PARENT
                layoutParams.x = 0
                layoutParams.y = 0
                return layoutParams
            }
    }
