/*
 * Shows a web page in a dialog: newInstance packs the address and a flag into the arguments, and
 * onCreateView builds a WebView that loads that address.
 */
package com.zalveren.miaolive.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** A web page over the room; flag says which page it is (-1 a link, 3 the daily popup). */
public class WebDialogFragment extends BaseDialogFragment {

    /**
     * The values go in the Bundle rather than in fields, so they are restored when the system
     * recreates the fragment.
     */
    public static WebDialogFragment newInstance(String url, int flag) {
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putInt("flag", flag);
        WebDialogFragment df = new WebDialogFragment();
        df.setArguments(args);
        return df;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        WebView webView = new WebView(requireContext());
        // With a WebViewClient set, links tapped in the page load inside this WebView instead of
        // being handed to a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(requireArguments().getString("url"));
        return webView;
    }
}
