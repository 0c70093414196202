/*
 * Keeps its inputs in the fragment arguments and inflates the sheet with its QQ, WeChat and cancel
 * buttons. On each start it pins the window to the bottom at full width. The QQ share goes through
 * the Tencent SDK with a listener. The WeChat share builds a web-page request, sends it to a chat
 * and closes the sheet at once.
 */
package com.zalveren.miaolive.ui.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huodong.yanyu.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tg.base.util.ToastUtil;
import com.zalveren.miaolive.listener.ShareListener;
import com.zalveren.miaolive.model.event.EventShare;
import com.zalveren.miaolive.ui.fragment.BaseDialogFragment;

/**
 * The share sheet at the bottom of the screen: shares a page (its url and title) to a QQ or WeChat
 * chat. idx is the sharing user, type what is shared (2: a web page). A QQ share's outcome is posted
 * as an EventShare, on which the host closes the sheet; when an app is missing the user is told.
 */
public class ShareBottomDialogFragment extends BaseDialogFragment {
    /**
     * The app IDs that the Tencent and WeChat SDK instances are created with.
     */
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * The framework needs this constructor to recreate the fragment, and it restores the arguments
     * bundle along with it, which is why every constructor stores its inputs there rather than in
     * fields.
     */
    public ShareBottomDialogFragment() {
    }

    /** Shares the live room of the anchor anchorId. */
    public ShareBottomDialogFragment(int anchorId) {
        Bundle args = new Bundle();
        args.putInt("anchorId", anchorId);
        setArguments(args);
    }

    /** Shares a room of this kind (7: a voice room). */
    public ShareBottomDialogFragment(int type, int roomId) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("roomId", roomId);
        setArguments(args);
    }

    public ShareBottomDialogFragment(int idx, int type, String url, String title) {
        Bundle args = new Bundle();
        args.putInt("idx", idx);
        args.putInt("type", type);
        args.putString("url", url);
        args.putString("title", title);
        setArguments(args);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_share_bottom, container, false);
        view.findViewById(R.id.share_qq).setOnClickListener(v -> shareToQq());
        view.findViewById(R.id.share_wechat).setOnClickListener(v -> shareToWeixin());
        view.findViewById(R.id.share_cancel).setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart, once the dialog exists, so the bottom gravity and full width apply to
        // its window each time it starts.
        setWindowLayout(Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void refreshShareTask() {
    }

    private String url() {
        // requireArguments throws IllegalStateException when no arguments were set; a missing key
        // gives null.
        return requireArguments().getString("url");
    }

    private String title() {
        return requireArguments().getString("title");
    }

    private void shareToQq() {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title());
        params.putString("targetUrl", url());
        params.putString("appName", getString(R.string.app_name));
        Tencent.createInstance(QQ_APP_ID, requireContext()).shareToQQ(requireActivity(), params,
                new ShareListener(EventShare.ShareType.QQ_SESSION) {
                    @Override
                    public void onError(UiError error) {
                        // On error the SDK's message is shown first, then the base listener
                        // handles the error.
                        ToastUtil.show(error.errorMessage);
                        super.onError(error);
                    }
                });
    }

    private void shareToWeixin() {
        IWXAPI api = WXAPIFactory.createWXAPI(requireContext(), WX_APP_ID, true);
        // With no WeChat app the user is told and the sheet stays open, since the early return
        // skips the dismiss.
        if (!api.isWXAppInstalled()) {
            ToastUtil.show(R.string.register_weixin_fail);
            return;
        }
        // Registers the app ID with WeChat before the request is sent.
        api.registerApp(WX_APP_ID);
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url();
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = title();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A transaction tag of "webpage" plus the current milliseconds keeps each request
        // distinct.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        // WXSceneSession sends the page to a chat rather than to Moments or favorites.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
        // The sheet closes right after sending, because WeChat's answer is not awaited here. The
        // allowing-state-loss form avoids an exception if the state was already saved.
        dismissAllowingStateLoss();
    }
}
