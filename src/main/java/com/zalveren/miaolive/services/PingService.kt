/*
 * Runs a ping on a worker thread for the host named in an intent's "ip" extra, then hands a text
 * report of the run to LogUploader. onHandleIntent takes the extra, and pingHost builds the report
 * from a header line, each output line of the command, and success or fail by exit code.
 */
package com.zalveren.miaolive.services

import android.app.IntentService
import android.content.Intent
import com.dianping.logan.Logan
import com.zalveren.miaolive.util.LogUploader
import java.io.BufferedReader
import java.io.InputStreamReader

class PingService : IntentService("ping") {

    @Throws(Exception::class)
    private fun pingHost(ip: String) {
        // The host is passed as a single argument so it cannot add options to the command
        val process = Runtime.getRuntime().exec(arrayOf("ping", "-c", "3", "-w", "5", ip))
        val reader = BufferedReader(
            InputStreamReader(
                process.inputStream
            )
        )
        var line: String?
        val result = StringBuilder()
        result.append("开始ping $ip \n")
        // Output is read to the end before waitFor, so the process cannot stall on a full output
        // pipe.
        reader.use {

            line = it.readLine()
            while (line != null) {
                result.append(line)
                result.append("\n")
                line = it.readLine()
            }
        }
        val exitCode = process.waitFor()
        if (exitCode == 0) {
            result.append("success\n")
        } else {
            result.append("fail\n")
        }
        LogUploader.write(result.toString())
        Logan.f()
        LogUploader.upload()
    }

    override fun onHandleIntent(intent: Intent?) {
        intent?.getStringExtra("ip")?.let {
            try {
                pingHost(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }
}
