// Stand-in for the Bugly upgrade SDK's Tinker hot-fix manager: no Tinker patch runtime is
// installed here.
package com.tencent.bugly.beta.tinker;

public class TinkerManager {

    public static boolean isTinkerManagerInstalled() {
        return false;
    }

    public static String getTinkerId() {
        return "";
    }
}
