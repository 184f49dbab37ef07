// Stand-in for Meiqia SDK's com.meiqia.core.callback.OnRegisterDeviceTokenCallback.
package com.meiqia.core.callback;

public interface OnRegisterDeviceTokenCallback {
    void onSuccess();

    void onFailure(int code, String message);
}
