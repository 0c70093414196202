package com.zalveren.miaolive.model;

/** The user's experience change, with a level-up flag (socket 20047). */
public class ExperienceInfo {
    private boolean upLevel;
    private int gradeLevel;

    public boolean isUpLevel() {
        return upLevel;
    }

    public int getGradeLevel() {
        return gradeLevel;
    }
}
