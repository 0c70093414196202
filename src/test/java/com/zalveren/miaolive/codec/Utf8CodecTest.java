/*
 * Checks that encode gives URL-safe Base64 of the UTF-8 bytes, keeps padding and never breaks
 * lines: 60 bytes give 80 characters.
 */
package com.zalveren.miaolive.codec;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Utf8CodecTest {

    @Test
    public void encodesUtf8AsUrlSafeBase64OnOneLine() {
        assertEquals("Pz4_fn5-", Utf8Codec.encode("?>?~~~"));
        assertEquals("5Zaz", Utf8Codec.encode("喳"));
        assertEquals("YWI=", Utf8Codec.encode("ab"));
        assertEquals(80, Utf8Codec.encode("x".repeat(60)).length());
    }
}
