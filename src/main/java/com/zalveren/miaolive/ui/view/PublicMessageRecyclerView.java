/*
 * A RecyclerView whose height is set by code rather than by its layout. The constructor picks a
 * default from the PK_LOCATION switch, onMeasure forces that height, and setFontSize grows or
 * shrinks it with the chosen font step.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zalveren.miaolive.manager.SwitchManager;
import com.zalveren.miaolive.model.BaseConfig;
import com.zalveren.miaolive.model.SwitchId;
import com.zalveren.miaolive.util.ScreenUtil;

public class PublicMessageRecyclerView extends RecyclerView {

    protected int defHeight;

    protected int curHeight ;

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // The measured height is always curHeight, whatever height the parent's spec asked for.
        setMeasuredDimension(getMeasuredWidth(), curHeight );
    }

    public void setFontSize(int progress) {
        // Step 15 keeps the default and each step adds 5dp, e.g. 120dp and progress 18 give 135dp;
        // layout params must already exist.
        curHeight = defHeight+(progress-15)* ScreenUtil.dp2px(5);
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = curHeight;
        setLayoutParams(layoutParams);
    }

    public PublicMessageRecyclerView(Context context) {
        this(context, null);
    }

    public PublicMessageRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublicMessageRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        BaseConfig pkLocation = SwitchManager.getInstance().getConfig(SwitchId.PK_LOCATION);
        // Config data "1" picks 150dp; any other value, or no config, picks 120dp.
        boolean display = pkLocation != null && TextUtils.equals("1", pkLocation.getData());

        curHeight =  defHeight = ScreenUtil.dp2px(display?150:120);
    }
}
