package com.tg.base.util

/** A GET request to url, built on as HttpRequest. */
fun httpGet(url: String): HttpRequest = HttpRequest.get(url)
