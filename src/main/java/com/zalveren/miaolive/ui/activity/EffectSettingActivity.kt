/*
 * Lets the user pick one of three entry effects (vip, guard or none) and saves the choice when the
 * screen stops. Three flags hold the choice: initView sets them from the stored "login_effect_set"
 * value, onClick changes them, and updateSelection redraws the rows and preview icon from them.
 * onStop turns the flags back into the stored number and also sends it over BaseSocket.
 */
package com.zalveren.miaolive.ui.activity

import android.os.Bundle
import android.view.View
import com.huodong.yanyu.R
import com.tg.base.utils.LevelUtil
import com.zalveren.miaolive.databinding.ActivityEffectSettingBinding
import com.zalveren.miaolive.model.User
import com.zalveren.miaolive.net.BaseSocket
import com.zalveren.miaolive.util.EffectResUtil
import com.zalveren.miaolive.util.PrefsUtil

class EffectSettingActivity : BaseActivity(), View.OnClickListener {
    private var vipSelected = true
    private var guardSelected = false
    private var unableSelected = false
    /**
     * Rank used for the guard icon, read from the "max_guard_rank" extra in onCreate, or 1 when
     * absent.
     */
    private var guardRank = 1

    private lateinit var binding: ActivityEffectSettingBinding

    private fun updateSelection() {
        binding.apply {
            vipLayout.isSelected = vipSelected
            guardLayout.isSelected = guardSelected
            unableLayout.isSelected = unableSelected

            // Only the vip and guard choices set a preview icon; choosing none leaves it as it
            // was.
            if (vipSelected) {
                ivEffect.setImageResource(LevelUtil.getLevelIcon(User.get().level))
            }

            if (guardSelected) {
                ivEffect.setImageResource(EffectResUtil.getGuardIcon(guardRank))
            }

        }
    }

    fun initView() {
        binding.setClickListener(this)

        // A stored 1, 2 or 3 selects none, vip or guard; the default 2 picks vip, and any other
        // value selects no row.
        val effectSet = PrefsUtil.PrefsStore.getInt("login_effect_set", 2)
        vipSelected = effectSet == 2
        guardSelected = effectSet == 3
        unableSelected = effectSet == 1

        updateSelection()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.vip_layout -> {
                // Acts only when vip is not already the sole choice; vip then becomes selected and
                // the other two are cleared.
                if (guardSelected || unableSelected || !vipSelected) {
                    vipSelected = !vipSelected
                    guardSelected = false
                    unableSelected = false
                    binding.run {
                        layoutEffect.visibility = View.VISIBLE
                        ivEffect.setImageResource(LevelUtil.getLevelIcon(User.get().level))
                    }
                    updateSelection()
                }
            }

            R.id.guard_layout -> {
                if (!guardSelected || unableSelected || vipSelected) {
                    binding.layoutEffect.visibility = View.VISIBLE
                    unableSelected = false
                    vipSelected = false
                    guardSelected = !guardSelected
                    binding.ivEffect.setImageResource(EffectResUtil.getGuardIcon(guardRank))
                    updateSelection()
                }
            }

            R.id.unable_layout -> {
                if (guardSelected || !unableSelected || vipSelected) {
                    unableSelected = !unableSelected
                    guardSelected = false
                    vipSelected = false
                    binding.layoutEffect.visibility = View.GONE
                    updateSelection()
                }
            }
            else -> {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = bindingInflate(R.layout.activity_effect_setting)
        setTitle(R.string.effect_setting)
        if (intent != null) {
            // Read before initView, since updateSelection uses it when guard was the stored
            // choice.
            guardRank = intent.getIntExtra("max_guard_rank", 1)
        }
        initView()
    }

    override fun onStop() {
        // 1: effect off, 2: vip effect, 3: guard effect
        var effectSet = if (guardSelected) 3 else 2
        // Being off overrides the other flags; for example, guard selected stores 3, vip stores 2,
        // and none selected stores 1.
        if (unableSelected) {
            effectSet = 1
        }

        PrefsUtil.PrefsStore.putInt("login_effect_set", effectSet)

        BaseSocket.getInstance()
            .sendMsg(10042, User.get().idx, effectSet)
        super.onStop()
    }

}
