/*
 * Builds a debug preference screen with three parts. Switches store their value in
 * PrefsUtil.PrefsStore under the preference's own key. Read-only summaries show the channel, the
 * checking flag, the Tinker id and build info. Two dialogs edit test server settings. The IP
 * dialog writes "test_ip", "test_port" and "open_test", which the DebugSettings companion reads
 * back on every access, so other code such as DebugNotificationHelper sees the saved values. The
 * domain dialog reuses the same layout with the port field hidden, and keeps its own pair of keys.
 */
package com.zalveren.miaolive.ui.debug

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import com.huodong.yanyu.R
import com.tencent.bugly.beta.tinker.TinkerManager
import com.zalveren.miaolive.AppHolder
import com.zalveren.miaolive.util.AppUtil
import com.zalveren.miaolive.util.PrefsUtil
import com.zalveren.miaolive.util.ViewUtils

class MiaoDebugFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.debug_setting)
        // The development-device switch is disabled when Tinker is not installed; it still shows
        // the stored value but cannot be toggled.
        val hasTinker = TinkerManager.isTinkerManagerInstalled()
        // 开发设备切换
        bindSwitchPreference("development_device") { isEnabled = hasTinker }
        // 支持画中画切换
        bindSwitchPreference("support_pip")
        //渠道
        findPreference<Preference>("channel")?.summary = AppUtil.getChannel()
        //审核模式
        findPreference<Preference>("app_check")?.summary =
            AppHolder.getInstance().isChecking.toString()
        //投放头条
        findPreference<Preference>("support_toutiao")?.summary = AppUtil.isToutiaoSupported().toString()
        // tinker id
        val tinkerId = findPreference<Preference>("tinker_id")
        tinkerId?.summary = if (hasTinker) TinkerManager.getTinkerId() else "tinker未安装"
        // build时间
        findPreference<Preference>("build_time")?.summary = "2025-09-15 13:14:39"
        //jenkins信息
        findPreference<Preference>("jenkins_info")?.summary = "0"

        var test = "正式"
        val preference = findPreference<Preference>("preference_open_test")
        if (DebugSettings.isTestOpen) {
            test = "测试/" + DebugSettings.testIp + "/" + DebugSettings.testPort
        }
        preference?.summary = test
        preference?.setOnPreferenceClickListener { preference1 -> onIpConfigClick(this, preference1) }

        //切换域名获取IP
        findPreference<Preference>("change_test")?.setOnPreferenceClickListener { preference1 ->
            onDomainConfigClick(this, preference1)
        }
    }

    private fun onIpConfigClick(fragment: MiaoDebugFragment, preference: Preference): Boolean {
        fragment.showIpDialog()
        // Returning false means the click is not reported as handled, so Preference still runs its
        // default click handling after the dialog opens.
        return false
    }

    private fun onDomainConfigClick(fragment: MiaoDebugFragment, preference: Preference): Boolean {
        fragment.showDomainDialog()
        return false
    }

    private fun showDomainDialog() {
        val dialogView = LayoutInflater.from(context).inflate(R.layout.open_test, null)
        val testIp = dialogView.findViewById<EditText>(R.id.et_test_ip)
        val testPort = dialogView.findViewById<EditText>(R.id.et_test_Port)
        val swTest = dialogView.findViewById<SwitchCompat>(R.id.sw_test)
        ViewUtils.setVisible(testPort, false)
        swTest.isChecked = PrefsUtil.PrefsStore.getBoolean("isTestDomian", false)
        testIp.setText(PrefsUtil.PrefsStore.getString("test_doamin", "203.0.113.1:8881"))

        if (isAdded) {
            // Values are saved only when this button is pressed; closing the dialog any other way
            // drops the edits.
            val alertDialog: AlertDialog =
                AlertDialog.Builder(requireContext()).setTitle("设置域名").setView(dialogView)
                    .setNegativeButton(
                        R.string.ok
                    ) { dialog: DialogInterface?, which: Int ->
                        PrefsUtil.PrefsStore.putString("test_doamin", testIp.text.toString())
                        PrefsUtil.PrefsStore.putBoolean("isTestDomian", swTest.isChecked)
                    }.create()
            alertDialog.show()
        }
    }

    private fun showIpDialog() {
        val dialogView = LayoutInflater.from(context).inflate(R.layout.open_test, null)
        val testIp = dialogView.findViewById<EditText>(R.id.et_test_ip)
        val testPort = dialogView.findViewById<EditText>(R.id.et_test_Port)
        val swTest = dialogView.findViewById<SwitchCompat>(R.id.sw_test)
        testIp.setText(DebugSettings.testIp)
        testPort.setText(DebugSettings.testPort.toString())
        swTest.isChecked = DebugSettings.isTestOpen


        // The dialog is built only while the fragment is attached, because requireContext throws
        // otherwise.
        if (isAdded) {
            val alertDialog: AlertDialog =
                AlertDialog.Builder(requireContext()).setTitle("设置IP和Port").setView(dialogView)
                    .setNegativeButton(
                        R.string.ok
                    ) { dialog: DialogInterface?, which: Int ->
                        PrefsUtil.PrefsStore.putString("test_ip", testIp.text.toString())
                        // A port that does not parse, such as "" or "78a0", keeps the currently
                        // stored port.
                        PrefsUtil.PrefsStore.putInt("test_port", testPort.text.toString().toIntOrNull() ?: DebugSettings.testPort)
                        PrefsUtil.PrefsStore.putBoolean("open_test", swTest.isChecked)
                        // This reads back through DebugSettings after the writes above, so the
                        // summary shows the values just saved.
                        val preference = findPreference<Preference>("preference_open_test")
                        var test = "正式"
                        if (DebugSettings.isTestOpen) {
                            test = "测试/" + DebugSettings.testIp + "/" + DebugSettings.testPort
                        }
                        preference?.summary = test
                    }.create()
            alertDialog.show()
        }
    }

    companion object DebugSettings {
        @JvmStatic
        val testIp: String
            get() = PrefsUtil.PrefsStore.getString("test_ip", "203.0.113.2")!!

        @JvmStatic
        val testPort: Int
            get() = PrefsUtil.PrefsStore.getInt("test_port", 7800)

        @JvmStatic
        val isPipSupported: Boolean
            get() = PrefsUtil.PrefsStore.getBoolean("support_pip", false)

        fun newInstance(): MiaoDebugFragment {
            val args = Bundle()
            val fragment = MiaoDebugFragment()
            fragment.setArguments(args)
            return fragment
        }

        @JvmStatic
        val isDevelopmentDevice: Boolean
            get() = PrefsUtil.PrefsStore.getBoolean("development_device", false)

        @JvmStatic
        val isTestOpen: Boolean
            get() = PrefsUtil.PrefsStore.getBoolean("open_test", false)
    }

    private fun bindSwitchPreference(
        key: String,
        block: (SwitchPreference.() -> Unit) = {}
    ) = (findPreference<SwitchPreference>(key))?.apply {
        // Starts from the stored value, with false as the default. The listener stores true only
        // when the new value is Boolean true.
        isChecked = PrefsUtil.PrefsStore.getBoolean(key, false)
        onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, value ->
            onSwitchChanged(key, value)
        }
        // The block runs after the wiring, so it can override properties, as the
        // development-device switch does with isEnabled.
        block()
    }

    private fun Preference.onSwitchChanged(key: String, value: Any?): Boolean {
        PrefsUtil.PrefsStore.putBoolean(key, value == true)
        // Returning true lets the preference accept the new checked state.
        return true
    }
}
