/*
 * Encodes a string as URL-safe Base64 of its UTF-8 bytes, with - and _ in place of + and / and no
 * line breaks; for example "hi?" becomes "aGk_".
 */
package com.zalveren.miaolive.codec;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class Utf8Codec {

	public static final Charset charset = StandardCharsets.UTF_8;

	public static String encode(String srcStr) {
		return encodeBytes(srcStr.getBytes(charset));
	}

	public static String encodeBytes(byte[] src) {
		return android.util.Base64.encodeToString(src, android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP);
	}

}
