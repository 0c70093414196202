// Stands in for Meituan's Logan log SDK (com.dianping.logan): the uploader that Logan.s hands each day's log file to.
package com.dianping.logan;

import java.io.File;

/** Sends one log file; the app's subclass uploads it and then calls finish. */
public abstract class SendLogRunnable {

    public abstract void sendLog(File logFile);

    /** Tells Logan this file is done. */
    protected void finish() {
    }
}
