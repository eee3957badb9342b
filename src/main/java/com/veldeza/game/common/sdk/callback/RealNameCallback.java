package com.veldeza.game.common.sdk.callback;

import com.veldeza.game.common.sdk.entity.CommonIndulgenceBean;

public interface RealNameCallback {
    /** code 1: verified, 0: not verified. indulgenceInfo and indulgenceBean are null without a notice. */
    void onResult(int code, String message, String indulgenceInfo, CommonIndulgenceBean indulgenceBean);

    void onError(String message);
}
