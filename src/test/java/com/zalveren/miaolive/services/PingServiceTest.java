package com.zalveren.miaolive.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import backend.SettingsRoutes;

import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PingServiceTest extends AppTestSupport {

    @Test
    public void pingingAHostLogsTheOutputWithItsVerdictAndUploadsIt() {
        Intent intent = new Intent(AppHolder.getInstance(), PingService.class).putExtra("ip", "127.0.0.1");

        // Calling create() and then startCommand hands the intent to the service as the system
        // would deliver it.
        Robolectric.buildIntentService(PingService.class, intent).create().startCommand(0, 1);
        await(() -> !SettingsRoutes.of(server).logs().isEmpty());

        SettingsRoutes.Log log = SettingsRoutes.of(server).logs().get(0);
        assertTrue(log.text(), log.text().contains("开始ping 127.0.0.1 \n"));
        assertTrue(log.text(), log.text().contains("3 packets transmitted, 3 received"));
        assertTrue(log.text(), log.text().endsWith("success\n\n"));
        // This test sets no User, and the log is uploaded with useridx 0.
        assertEquals(0, log.useridx());
    }
}
