/*
 * Shows a kid-user dialog from the dialogKidUser layout, and its only wiring is the btnClose
 * button, which dismisses it.
 */
package com.zalveren.kid.view

import android.os.Bundle
import android.view.View
import kid.res.ids.LayoutIds
import kid.res.ids.ViewIds
import com.zalveren.base.BaseKidDialogFragment

class KidUserDF : BaseKidDialogFragment() {

    companion object {}

    override fun getLayoutId(): Int = LayoutIds.dialogKidUser

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.apply {
            // KidButton is not imported, so it resolves from this same package.
            findViewById<KidButton>(ViewIds.btnClose).setOnClickListener {
                dismiss()
            }
        }
    }

}
