package com.zalveren.miaolive.manager;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import java.util.EnumMap;
import java.util.Map;

/**
 * The home tabs' skin: the animation a tab's icon plays when it is chosen.
 */
public class SkinManager {
    private static final SkinManager INSTANCE = new SkinManager();
    private final Map<TabType, Animation> tabAnimations = new EnumMap<>(TabType.class);

    public enum TabType {
        HOME, FOLLOW, MESSAGE, ME
    }

    public static SkinManager getInstance() {
        return INSTANCE;
    }

    /** Makes each tab's animation: the icon grows out from its centre. */
    public void init(Context context) {
        for (TabType type : TabType.values()) {
            ScaleAnimation animation = new ScaleAnimation(0.6f, 1f, 0.6f, 1f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(300);
            tabAnimations.put(type, animation);
        }
    }

    /** The tab's animation, or null before init. */
    public Animation getTabAnimation(TabType type) {
        return tabAnimations.get(type);
    }
}
