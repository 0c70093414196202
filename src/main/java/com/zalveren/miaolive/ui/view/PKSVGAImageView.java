/*
 * Plays a countdown made of SVGA files from assets, one file per remaining step, and tells a
 * listener when the count is over. startAni loads svga/<n>s.svga and starts it. The end callback
 * installed at construction then starts the next lower file until the count is spent.
 * remainingLoops holds the count for all of these paths and is -1 once the count is finished or
 * stopped.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.zalveren.miaolive.callback.PlayEndCallback;
import com.zalveren.miaolive.util.LogUtil;

public class PKSVGAImageView extends SVGAImageView {

    /**
     * 0 before any start, positive while counting, -1 after finishing or stopAni.
     */
    private int remainingLoops;
    private SVGAParser parser;
    private EndListener endListener;

    public interface EndListener {
        /**
         * 播放结束回调
         */
        void onEnd();
    }

    public PKSVGAImageView(@NonNull Context context) {
        this(context, null);
    }

    public PKSVGAImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PKSVGAImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setupCallback();
    }

    /**
     * 设置观察者
     */
    private void setupCallback() {
        setCallback(new PlayEndCallback() {
            @Override
            public void onPlayEnd() {
                // For example, startAni(3, false) plays 3s, 2s and 1s; after the 1s pass
                // remainingLoops becomes -1 and the listener, if any, fires.
                if (remainingLoops>1) {
                    startAni(remainingLoops-1,false);
                }else {
                    remainingLoops = -1;
                    //客户端视角播放完毕就通知
                    if (endListener!=null) endListener.onEnd();
                }
            }
        });
    }

    /**
     * 设置监听动画播放完毕
     */
    public void setEndListener(EndListener endListener) {
        this.endListener = endListener;
    }


    /**
     * With isRecover set while a count runs, nothing restarts; the count becomes loops+1 so the
     * current pass ends and the next one plays loops, e.g. remainingLoops 2 and startAni(3, true)
     * gives 4, then 3s plays next.
     */
    public void startAni(int loops , boolean isRecover){
        if (remainingLoops>0&&isRecover){
            remainingLoops = loops+1;
        }else {
            remainingLoops = loops;

            LogUtil.d("暴击",""+loops);

            if (parser == null) {
                parser = SVGAParser.Companion.shareParser();
            }
            String name = "svga/"+loops+"s.svga";
            // Decoding is asynchronous; on a decode error nothing is shown or started.
            parser.decodeFromAssets(name,new SVGAParser.ParseCompletion() {

                @Override
                public void onComplete(@NonNull SVGAVideoEntity item) {
                    setVisibility(VISIBLE);
                    setVideoItem(item);
                    startAnimation();
                }

                @Override
                public void onError() {

                }
            },null);
        }
    }

    public void stopAni(){
        // stopAnimation runs only while a count is active.
        if (remainingLoops>0)
            stopAnimation();
        remainingLoops = -1;
    }

}
