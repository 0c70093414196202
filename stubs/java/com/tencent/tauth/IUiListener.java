// Stand-in for the QQ open SDK's IUiListener (qqopensdk, not served by a registry): told the result
// of a QQ login or share.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
