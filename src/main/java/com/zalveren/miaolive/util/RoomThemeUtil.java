package com.zalveren.miaolive.util;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.AppHolder;

import java.util.Arrays;
import java.util.List;

/**
 * The voice-room themes the app carries: id, name and the colour of the room's background.
 * Theme 1 is the default, which a room without a theme has.
 */
public class RoomThemeUtil {

    /** One theme. */
    public static class Theme {
        private final int id;
        private final int nameRes;
        private final int color;

        Theme(int id, int nameRes, int color) {
            this.id = id;
            this.nameRes = nameRes;
            this.color = color;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return AppHolder.getInstance().getString(nameRes);
        }

        public int getColor() {
            return color;
        }
    }

    private static final List<Theme> THEMES = Arrays.asList(
            new Theme(1, R.string.room_theme_1, 0xFF3F51B5),
            new Theme(2, R.string.room_theme_2, 0xFF1A237E),
            new Theme(3, R.string.room_theme_3, 0xFFEC407A),
            new Theme(4, R.string.room_theme_4, 0xFF0288D1),
            new Theme(5, R.string.room_theme_5, 0xFF6A1B9A));

    public static List<Theme> getThemes() {
        return THEMES;
    }

    /** The theme's name; an unknown or missing id is the default theme. */
    public static String getRoomThemeName(Integer themeId) {
        for (Theme theme : THEMES) {
            if (themeId != null && theme.id == themeId) {
                return theme.getName();
            }
        }
        return THEMES.get(0).getName();
    }
}
