/*
 * Declares the channel calls the game makes beyond BaseSdk's hooks: init, pay, share, ads, user
 * center, customer service, SDK version, exit dialog, and the remaining Android activity
 * callbacks.
 */
package com.veldeza.game.common.sdk.base;

import android.app.Activity;
import android.content.Intent;

import com.veldeza.game.common.sdk.core.CommonSDKApiCallBack;
import com.veldeza.game.common.sdk.entity.CommonInitBean;
import com.veldeza.game.common.sdk.entity.CommonPayInfoBean;
import com.veldeza.game.common.sdk.entity.CommonShareInfoBean;

/** What the game calls on a channel beside the lifecycle that BaseSdk handles. */
public interface ChannelSdk {
    void init(Activity activity, CommonInitBean initBean, CommonSDKApiCallBack callBack);

    void pay(Activity activity, CommonPayInfoBean payInfoBean);

    void share(Activity activity, CommonShareInfoBean shareInfo);

    void showAd(Activity activity, String cpSceneId, int index, int total, int orientation, int feedWidth);

    void openUserCenter(Activity activity);

    void openCustomerService(Activity activity);

    String getChannelSdkVersion(Activity activity);

    boolean hasExitDialog(Activity activity);

    /**
     * The activity result, permission result and new intent hooks take the same arguments that
     * Android hands the activity, so a host activity can forward them unchanged.
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void onNewIntent(Activity activity, Intent data);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);
}
