/*
 * Hosts kid-mode content in a WebView that opens KidManager's video URL and keeps every link
 * inside the same view. The host can ask whether a back press was consumed by the page history.
 * The WebView is torn down when the view is destroyed.
 */
package com.zalveren.kid.view

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import app.kid.res.LayoutIds
import app.kid.res.ViewIds
import com.zalveren.kid.KidManager

// 青少年模式
class KidFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(LayoutIds.fragment_kid, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        // Removing child views and destroying the WebView releases it once the fragment's view
        // goes away.
        view?.findViewById<WebView>(ViewIds.webView)?.apply {
            removeAllViews()
            destroy()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<WebView>(ViewIds.webView).settings.apply {
            // Mixed content allow (passive content such as images and media)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }
        }
        requireView().findViewById<WebView>(ViewIds.webView).loadUrl(KidManager.getVideoUrl())
        requireView().findViewById<WebView>(ViewIds.webView).webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                url?.let { this@KidFragment.view?.findViewById<WebView>(ViewIds.webView)?.loadUrl(it) }
                // Returning true after loading the URL manually keeps navigation in this WebView.
                return true
            }
        }
    }

    /**
     * Returns false when the press went to the page history. Returns true when no history is left
     * and the caller should handle back itself.
     */
    fun handleBackPress(): Boolean {
        val webView = requireView().findViewById<WebView>(ViewIds.webView)
        if (webView.canGoBack()) {
            webView.goBack()
            return false
        }
        return true
    }

    companion object {
        @JvmStatic
        fun newInstance() =
            KidFragment().apply {
                arguments = Bundle()
            }
    }
}
