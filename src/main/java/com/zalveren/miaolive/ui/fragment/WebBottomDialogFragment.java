/*
 * Shows a web page in a dialog at the bottom of the screen. newInstance stores the URL, the type
 * and the height in dp in the arguments. onCreateView builds a WebView that loads the URL. onStart
 * sizes the window to full width and the height converted to pixels.
 */
package com.zalveren.miaolive.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalveren.miaolive.ui.multiplayervideo.mic.MicStateListener;
import com.zalveren.miaolive.util.ScreenUtil;

/** A web page at the bottom of the screen, height dp tall. */
public class WebBottomDialogFragment extends BaseDialogFragment {
    private MicStateListener listener;

    /** The page at the usual height, 400 dp. */
    public static WebBottomDialogFragment newInstance(String url, int type) {
        return newInstance(url, type, 400);
    }

    public static WebBottomDialogFragment newInstance(String url, int type, int height) {
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putInt("type", type);
        args.putInt("height", height);
        WebBottomDialogFragment df = new WebBottomDialogFragment();
        df.setArguments(args);
        return df;
    }

    /** Told when the page asks for a mic or the gift panel. */
    public void setListener(MicStateListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        WebView webView = new WebView(requireContext());
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing links
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(requireArguments().getString("url"));
        return webView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window only exists once the dialog has started, so its size is set here. The height
        // is converted each time. For example, 400 dp on a screen of density 3 becomes about 1200
        // px.
        setWindowLayout(Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(requireArguments().getInt("height")));
    }
}
