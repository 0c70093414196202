/*
 * Checks that a byte array passed to BaseSocket.sendMsg reaches the local server unchanged for
 * every byte value.
 */
package com.zalveren.miaolive.net;

import static org.junit.Assert.assertArrayEquals;

import backend.StandInServer;

import com.zalveren.miaolive.SignedInTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseSocketTest extends SignedInTestSupport {

    @Test
    public void everyByteOfAByteArrayArgumentReachesTheServer() {
        signIn("");
        byte[] sent = new byte[256];
        for (int i = 0; i < sent.length; i++) {
            // The cast turns 128 to 255 into -128 to -1, so negative bytes are covered too.
            sent[i] = (byte) i;
        }
        BaseSocket.getInstance().sendMsg(BaseSocket.GET_FIREWORK_REWARD, 1, sent);
        await(() -> received() != null);
        assertArrayEquals(sent, StandInServer.bytes(received()));
    }

    private Object received() {
        // The first recorded GET_FIREWORK_REWARD message is taken, and its args entry at index 1
        // is the array sent after the 1.
        return server.store().received().stream().filter(r -> r.cmd() == BaseSocket.GET_FIREWORK_REWARD)
                .map(r -> r.args().get(1)).findFirst().orElse(null);
    }
}
