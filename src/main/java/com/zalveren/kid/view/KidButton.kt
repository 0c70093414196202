package com.zalveren.kid.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import app.kid.res.DrawableIds
import com.zalveren.kid.KidManager

class KidButton : AppCompatButton {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // A non-null KidManager.buttonBackgroundRes overrides the default background. It is read once per
        // construction, so later changes don't affect buttons that already exist.
        setBackgroundResource(KidManager.getButtonBackgroundRes() ?: DrawableIds.bg_kid_button)
    }

}
