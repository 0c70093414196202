/*
 * Shows a settings page with rows for camera, storage, audio and location permissions, a
 * notification row and a recommendation switch. newInstance stores a name in the arguments, and
 * onViewCreated reads it back to format the intro and tip texts, finds every row view and
 * registers this fragment as their click listener. onResume then rewrites the status texts from
 * live permission and notification checks. Clicks are forwarded to the SecuritySettingListener
 * passed to setListener, so that call must happen before the user can tap a row. The switch state
 * is kept in the "mb_data" shared preferences under "recommend_switch".
 */
package com.zalveren.page

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.zalveren.page.base.BaseFragment

import kotlin.jvm.JvmStatic

class SecuritySettingFragment : BaseFragment(), View.OnClickListener {

    companion object {
        @JvmStatic
        fun newInstance(name: String): SecuritySettingFragment {
            // The name goes into the arguments Bundle, not a field, so onViewCreated can still
            // read it under the "name" key after the system recreates the fragment.
            return SecuritySettingFragment().apply {
                arguments = Bundle()
                arguments?.putString("name", name)
            }
        }
    }

    override fun getLayoutId() = R.layout.activity_security_settings

    private var cameraStatus: TextView? = null
    private var storageStatus: TextView? = null
    private var audioStatus: TextView? = null
    private var locationStatus: TextView? = null

    private var cameraSetting: TextView? = null
    private var storageSetting: TextView? = null
    private var audioSetting: TextView? = null
    private var locationSetting: TextView? = null

    private var cameraTip: TextView? = null
    private var storageTip: TextView? = null
    private var audioTip: TextView? = null
    private var locationTip: TextView? = null

    //通知配置
    private var notificationTip: TextView? = null
    private var notificationSetting: TextView? = null

    /**
     * Set only through setListener; onClick reads it without a check, so a tap before setListener
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mListener: SecuritySettingListener

    private var recommendSwitch: SwitchCompat? = null

    /**
     * Maps the grant check to one of two strings: security_open when granted, security_setting
     * otherwise. If activity is null on API 23 or later, hasPermission returns false, so the row
     * shows security_setting.
     */
    private fun getPermissionStatus(permission: String): String {
        return if (hasPermission(activity, permission)) getString(R.string.security_open) else getString(
            R.string.security_setting
        )
    }

    private fun getNotificationStatus(): String {
        // requireActivity throws when the fragment is detached; this is only called from onResume,
        // when it is attached.
        val notificationManager = NotificationManagerCompat.from(requireActivity())
        return if (notificationManager.areNotificationsEnabled()) getString(R.string.security_open) else getString(
            R.string.security_setting
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Null when the fragment was built without newInstance; the format calls below then insert
        // the text "null".
        val name = arguments?.getString("name")
        val content: TextView = view.findViewById(R.id.tv_content)
        content.text = getString(R.string.security_setting_content, name)

        cameraStatus = view.findViewById(R.id.security_item_camera_status)
        cameraSetting = view.findViewById(R.id.security_item_camera_status_setting)

        cameraTip = view.findViewById(R.id.security_item_camera_tip)

        // The setting link and the status text get separate listeners because onClick sends them
        // to different callbacks: onSettingClick with an index, or onStatusClick.
        cameraSetting?.setOnClickListener(this)
        cameraStatus?.setOnClickListener(this)

        cameraTip?.text = getString(R.string.security_item_camera_tip, name)
        // Assigning flags replaces every flag the paint held before with UNDERLINE_TEXT_FLAG
        // alone.
        cameraSetting?.paint?.flags = Paint.UNDERLINE_TEXT_FLAG

        storageStatus = view.findViewById(R.id.security_item_storage_status)
        storageSetting = view.findViewById(R.id.security_item_storage_status_setting)

        storageTip = view.findViewById(R.id.security_item_storage_tip)

        storageSetting?.setOnClickListener(this)
        storageStatus?.setOnClickListener(this)

        storageTip?.text = getString(R.string.security_item_storage_tip, name)
        storageSetting?.paint?.flags = Paint.UNDERLINE_TEXT_FLAG

        audioStatus = view.findViewById(R.id.security_item_audio_status)
        audioSetting = view.findViewById(R.id.security_item_audio_status_setting)

        audioTip = view.findViewById(R.id.security_item_audio_tip)

        audioSetting?.setOnClickListener(this)
        audioStatus?.setOnClickListener(this)

        audioTip?.text = getString(R.string.security_item_audio_tip, name)
        audioSetting?.paint?.flags = Paint.UNDERLINE_TEXT_FLAG

        locationStatus = view.findViewById(R.id.security_item_location_status)
        locationSetting = view.findViewById(R.id.security_item_location_status_setting)

        locationTip = view.findViewById(R.id.security_item_location_tip)
        locationSetting?.setOnClickListener(this)
        locationStatus?.setOnClickListener(this)

        locationTip?.text = getString(R.string.security_item_location_tip, name)
        locationSetting?.paint?.flags = Paint.UNDERLINE_TEXT_FLAG

        // The notification row has no status view of its own; onResume writes the status into
        // notificationSetting, which also takes the clicks.
        notificationTip = view.findViewById(R.id.security_item_notification_tip)
        notificationSetting = view.findViewById(R.id.security_item_notification_status_setting)
        notificationTip?.text = getString(R.string.security_item_notification_tip, name)
        notificationSetting?.setOnClickListener(this)

        // Null when the fragment is not attached to an activity; the switch read and write below
        // then do nothing useful.
        val sp = activity?.getSharedPreferences("mb_data", Context.MODE_PRIVATE)

        recommendSwitch = view.findViewById(R.id.security_item_recommend_cb)

        recommendSwitch?.let {
            // A missing key defaults to true. A null sp gives null == true, which is false, so the
            // switch starts unchecked.
            it.isChecked = sp?.getBoolean("recommend_switch", true) == true
        }

        // The listener is attached after isChecked is set, so loading the stored value does not
        // write it straight back.
        recommendSwitch?.setOnCheckedChangeListener { _, isChecked ->
            sp?.edit()?.apply {
                putBoolean("recommend_switch", isChecked)
            }?.commit()
        }
    }

    override fun onResume() {
        super.onResume()
        // Status texts are read on each resume, so a permission changed in system settings shows
        // on return.
        cameraStatus?.text = getPermissionStatus(Manifest.permission.CAMERA)
        storageStatus?.text = getPermissionStatus(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        audioStatus?.text = getPermissionStatus(Manifest.permission.RECORD_AUDIO)
        locationStatus?.text = getPermissionStatus(Manifest.permission.ACCESS_FINE_LOCATION)
        notificationSetting?.text = getNotificationStatus()
    }

    fun setListener(listener: SecuritySettingListener) {
        this@SecuritySettingFragment.mListener = listener
    }

    override fun onClick(v: View?) {
        // The index encodes the row: 0 camera, 1 storage, 2 audio, 3 location. Any of the four
        // status texts calls onStatusClick with no index, and ids not listed are ignored.
        when (v?.id) {
            R.id.security_item_camera_status_setting -> {
                mListener.onSettingClick(0)
            }
            R.id.security_item_storage_status_setting -> {
                mListener.onSettingClick(1)
            }
            R.id.security_item_audio_status_setting -> {
                mListener.onSettingClick(2)
            }
            R.id.security_item_location_status_setting -> {
                mListener.onSettingClick(3)
            }

            R.id.security_item_camera_status,
            R.id.security_item_audio_status,
            R.id.security_item_storage_status,
            R.id.security_item_location_status -> {
                mListener.onStatusClick()
            }
            R.id.security_item_notification_status_setting -> {
                mListener.onNotificationSettingClick()
            }
        }
    }

    /**
     * Public, and takes its context as a parameter instead of using the fragment's own activity.
     */
    fun hasPermission(context: Context?, permission: String): Boolean {
        //6.0以下系统默认有权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below API 23 (M) permissions are granted at install time, so no runtime check is
            // possible or needed.
            return true
        }

        // A null context gives null == true, which is false. For example, with an attached
        // activity and CAMERA denied, checkSelfPermission returns PERMISSION_DENIED, so the result
        // is false.
        return context?.let { ContextCompat.checkSelfPermission(it, permission) == PackageManager.PERMISSION_GRANTED } == true
    }
}
