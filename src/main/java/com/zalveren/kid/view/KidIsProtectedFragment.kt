/*
 * Shows the kid-mode rules with the configured app name. It also opens the kid video page on the
 * back stack under the name "青少年专区", and turns kid mode off with the guardian password. The
 * password check runs in the fragment's coroutine scope. Success clears the protected flag, stops
 * KidService and replaces the page with EnterKidFragment. A rejected password clears the input and
 * shows the server's message.
 */
package com.zalveren.kid.view

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.kid.res.LayoutIds
import app.kid.res.ViewIds
import app.net.api.ApiException
import app.net.api.KidApi
import com.zalveren.base.BaseKidFragment
import com.zalveren.kid.KidManager
import com.zalveren.kid.KidService
import com.zalveren.kid.KidToast
import kotlinx.coroutines.launch

/**
 * 青少年模式已开启: the kid-mode page once a guardian password protects the user: the rules in
 * force, the way to the kid video page (KidFragment), and turning kid mode off with the guardian
 * password (the kid guard stops and the page shows EnterKidFragment again).
 */
class KidIsProtectedFragment : BaseKidFragment() {

    override fun getLayoutId(): Int = LayoutIds.fragment_kid_is_protected

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(ViewIds.tv_content).text =
            "青少年模式已开启。每日可使用" + KidManager.getConfig()?.appName() + "40分钟，22:00-6:00无法使用。"
        view.findViewById<TextView>(ViewIds.tv_video).setOnClickListener {
            parentFragmentManager.beginTransaction()
                .replace(
                    KidManager.getKidFragmentLayoutId(),
                    KidFragment.newInstance(),
                    KidFragment::class.java.simpleName
                )
                .addToBackStack("青少年专区")
                .commit()
        }
        val etPwd = view.findViewById<SeparatedEditText>(ViewIds.etPwd)
        val btnNext = view.findViewById<KidButton>(ViewIds.btn_next)
        // Completion enables the button and any change disables it, so it is enabled only while
        // the full password is entered.
        etPwd.setTextChangedListener(object : SeparatedEditText.TextChangedListener {
            override fun textCompleted(sequence: CharSequence?) {
                btnNext.isEnabled = true
            }

            override fun textChanged(sequence: CharSequence?) {
                btnNext.isEnabled = false
            }
        })
        btnNext.setOnClickListener {
            // The scope is Main-dispatched and cancelled in onDestroyView, so no view is touched
            // after it is gone.
            launch {
                try {
                    // A rejected password throws ApiException, so the steps below run only once it
                    // is accepted.
                    KidApi.getInstance().checkPassword(KidApi.TYPE_CLOSE, etPwd.text.toString())
                    KidManager.updateProtected(false)
                    KidService.stop(requireContext())
                    // No addToBackStack: Back cannot return to this protected page.
                    parentFragmentManager.beginTransaction()
                        .replace(
                            KidManager.getKidFragmentLayoutId(),
                            EnterKidFragment.newInstance(),
                            EnterKidFragment::class.java.simpleName
                        ).commit()
                } catch (e: ApiException) {
                    // Only ApiException is caught; the input is cleared for a fresh attempt.
                    etPwd.clearText()
                    KidToast.show(activity, e.msg)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() =
            KidIsProtectedFragment().apply {
                // An empty arguments bundle.
                arguments = Bundle()
            }
    }
}
