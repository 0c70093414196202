/*
 * Keeps the parent's fixed-height scheme with taller defaults, 200dp or 170dp depending on the
 * PK_LOCATION switch. Its own defHeight and curHeight hide the parent's fields, so the parent
 * constructor and onMeasure work on the parent's copies, and this class then replaces the result.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.zalveren.miaolive.manager.SwitchManager;
import com.zalveren.miaolive.model.BaseConfig;
import com.zalveren.miaolive.model.SwitchId;
import com.zalveren.miaolive.util.ScreenUtil;

public class PublicVoiceMessageRecyclerView extends PublicMessageRecyclerView {

    protected int defHeight;

    protected int curHeight ;

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // Replaces the height that the parent's onMeasure set from its own field.
        setMeasuredDimension(getMeasuredWidth(), curHeight );
    }

    @Override
    public void setFontSize(int progress) {
        // E.g. 170dp and progress 17 give 180dp; only this class's fields change.
        curHeight = defHeight+(progress-15)* ScreenUtil.dp2px(5);
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = curHeight;
        setLayoutParams(layoutParams);
    }

    public PublicVoiceMessageRecyclerView(Context context) {
        this(context, null);
    }

    public PublicVoiceMessageRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublicVoiceMessageRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        BaseConfig pkLocation = SwitchManager.getInstance().getConfig(SwitchId.PK_LOCATION);
        boolean display = pkLocation != null && TextUtils.equals("1", pkLocation.getData());

        curHeight =  defHeight = ScreenUtil.dp2px(display?200:170);
    }
}
