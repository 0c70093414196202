// Stands in for Meituan's Logan log SDK (com.dianping.logan), which no registry serves: it keeps the log it is given in memory, by day, instead of in encrypted files.
package com.dianping.logan;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Logan's calls: w writes a line to the buffer, f flushes the buffer into the day's log, s hands
 * the logs of the given days (yyyy-MM-dd) to a SendLogRunnable as files, on a worker thread.
 */
public class Logan {
    private static final StringBuilder buffer = new StringBuilder();
    private static final Map<String, StringBuilder> days = new HashMap<>();

    public static synchronized void w(String log, int type) {
        buffer.append(type).append('\t').append(log).append('\n');
    }

    public static synchronized void f() {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        days.computeIfAbsent(today, d -> new StringBuilder()).append(buffer);
        buffer.setLength(0);
    }

    public static void s(String[] dates, SendLogRunnable runnable) {
        Map<String, String> logs = new HashMap<>();
        synchronized (Logan.class) {
            for (String date : dates) {
                if (days.containsKey(date)) {
                    logs.put(date, days.get(date).toString());
                }
            }
        }
        Thread sender = new Thread(() -> {
            for (String log : logs.values()) {
                try {
                    File file = File.createTempFile("logan", ".log");
                    Files.write(file.toPath(), log.getBytes(StandardCharsets.UTF_8));
                    runnable.sendLog(file);
                    file.delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }, "logan-send");
        sender.setDaemon(true);
        sender.start();
    }
}
