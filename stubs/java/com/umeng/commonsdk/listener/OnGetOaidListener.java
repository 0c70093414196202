// Stand-in for the Umeng analytics SDK (not served by a registry): told the device's OAID.
package com.umeng.commonsdk.listener;

public interface OnGetOaidListener {
    void onGetOaid(String oaid);
}
