/*
 * Connects the game's common SDK layer to YSDK for login, payment, role reporting, sharing, ads
 * and anti-addiction prompts. init first fetches the server configuration and runs the protocol
 * check, then sends the player either to a confirm dialog for a cached login or to a QQ/WeChat
 * choice. Login results reach handleLoginResult, which calls the login server, runs real-name
 * checks and finishes in handleInitResult, where the balance is queried, anti-addiction timing
 * starts and initFinish is called. pay goes through startPay, which either notifies the server
 * directly when the cached balance covers the order or starts a YSDK recharge. onCreate must run
 * before init and login, since it creates sessionData and registers the YSDK listeners.
 */
package com.veldeza.game.common.channels.ysdk.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.kkk.tools.LogUtils;
import cn.kkk.tools.SPUtils;

import com.veldeza.game.common.channels.ysdk.bean.YsdkPayParams;
import com.veldeza.game.common.channels.ysdk.dialog.LoginChoiceDialog;
import com.veldeza.game.common.channels.ysdk.dialog.LoginConfirmDialog;
import com.veldeza.game.common.channels.ysdk.listener.YsdkListener;
import com.veldeza.game.common.channels.ysdk.request.BalanceQueryRequest;
import com.veldeza.game.common.channels.ysdk.request.PayNotifyRequest;
import com.veldeza.game.common.sdk.base.BaseSdk;
import com.veldeza.game.common.sdk.base.ChannelSdk;
import com.veldeza.game.common.sdk.callback.InitCallback;
import com.veldeza.game.common.sdk.callback.ProtocolCallback;
import com.veldeza.game.common.sdk.callback.RealNameCallback;
import com.veldeza.game.common.sdk.callback.RequestCallback;
import com.veldeza.game.common.sdk.core.CommonSDKApiCallBack;
import com.veldeza.game.common.sdk.entity.CommonIndulgenceBean;
import com.veldeza.game.common.sdk.entity.CommonInitBean;
import com.veldeza.game.common.sdk.entity.CommonNoticeBean;
import com.veldeza.game.common.sdk.entity.CommonPayInfoBean;
import com.veldeza.game.common.sdk.entity.CommonPayValidateBean;
import com.veldeza.game.common.sdk.entity.CommonRoleBean;
import com.veldeza.game.common.sdk.entity.CommonSceneBean;
import com.veldeza.game.common.sdk.entity.CommonShareInfoBean;
import com.veldeza.game.common.sdk.helper.ClickUtils;
import com.veldeza.game.common.sdk.helper.OrderCheckDialog;
import com.veldeza.game.common.sdk.helper.RealNameHelper;
import com.veldeza.game.common.sdk.helper.TextFormatter;
import com.veldeza.game.common.sdk.observer.CommonProtocolObserver;
import com.veldeza.game.common.sdk.observer.CommonSubject;
import com.veldeza.game.common.sdk.observer.CommonVideoAdObserver;
import com.veldeza.game.common.sdk.request.AdReportRequest;
import com.veldeza.game.common.sdk.request.InitConfigRequest;
import com.veldeza.game.common.sdk.request.LoginRequest;
import com.veldeza.game.common.sdk.request.OrderRequest;
import com.veldeza.game.common.sdk.request.RoleReportRequest;
import com.veldeza.game.common.sdk.ui.NoticeDialog;
import com.veldeza.game.common.sdk.ui.PayResultDialog;
import com.veldeza.game.common.sdk.ui.RetryDialog;
import com.veldeza.game.common.sdk.ui.TipDialog;
import com.veldeza.game.common.sdk.widget.ToastUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.framework.config.Config;
import com.tencent.ysdk.module.AntiAddiction.listener.AntiRegisterWindowCloseListener;
import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.share.ShareApi;
import com.tencent.ysdk.module.share.ShareCallBack;
import com.tencent.ysdk.module.share.impl.ShareRet;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps one login session, the last order and the last balance query in fields shared by the
 * login, payment and ad paths. The superclass supplies activity, context, callBack and the user
 * ids.
 */
public class YsdkChannel extends BaseSdk implements ChannelSdk {

    /**
     * Replaced by a new dialog each time showLoginChoice runs; onDestroy dismisses it and clears
     * the reference.
     */
    private LoginChoiceDialog loginChoiceDialog;
    private LoginConfirmDialog loginConfirmDialog;
    /**
     * Set to true only in protocolGoLogin. Until then handleLoginResult returns at once, so login
     * results that arrive before the protocol is accepted are dropped.
     */
    private boolean protocolAccepted = false;
    /**
     * Login session values (open id, pf, pf key, login type, app id, pay token) filled by
     * handleLoginResult, plus the zone id set by startPay. It goes to PayNotifyRequest and
     * BalanceQueryRequest. It stays null until onCreate runs.
     */
    private YsdkPayParams sessionData;
    /**
     * Wait times read from pay_callback_rule.times in the init config and handed to
     * OrderCheckDialog. payTimesCount holds their number, so times [3, 5, 10] give a count of 3.
     */
    private List<Integer> payCallbackTimes;
    private int payTimesCount;
    /**
     * The order check that was started last, after a payment while is_online is not 1. startPay
     * refuses new orders while it is still running.
     */
    private OrderCheckDialog orderDialog;
    /**
     * Created only when ad_status is 1 in the init config; otherwise it stays null.
     */
    private AdController adController;

    /**
     * This channel has no user center, so only a short "not open yet" toast is shown.
     */
    @Override
    public void openUserCenter(Activity activity) {
        ToastUtils.makeText(activity, "暂未开放!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Customer service is likewise unavailable here and only shows the same toast.
     */
    @Override
    public void openCustomerService(Activity activity) {
        ToastUtils.makeText(activity, "暂未开放!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Reports the YSDK library's own version string.
     */
    @Override
    public String getChannelSdkVersion(Activity activity) {
        return YSDKApi.getVersion();
    }

    /**
     * Logs out first so that a cached account cannot be reused before the choice dialog, and lets
     * the next login go through handleLoginResult again.
     */
    private void logoutAndLogin(){
        // Cleared before the logout so that the login result that follows is processed again and
        // not skipped.
        gameStarted = false;
        YSDKApi.logout();
        showLoginChoice();
    }
    /**
     * Each call builds a new dialog. A button only starts YSDKApi.login for that platform. The
     * login result comes back asynchronously through the user listener set in onCreate, not from
     * this method.
     */
    private void showLoginChoice() {
        loginChoiceDialog = new LoginChoiceDialog(context);
        loginChoiceDialog.setListener(new LoginChoiceDialog.Listener() {
            @Override
            public void onQQLogin() {
                LogUtils.d("qq登录");
                YSDKApi.login(ePlatform.QQ);
            }
            @Override
            public void onWeChatLogin() {
                LogUtils.d("wechat登录");
                YSDKApi.login(ePlatform.WX);
            }
        });
        loginChoiceDialog.show();
    }

    /**
     * Logs out of YSDK only. Unlike logoutAndLogin it leaves gameStarted unchanged, so later login
     * results are still ignored while it is true.
     */
    public void logout() {
        YSDKApi.logout();
    }

    /**
     * ret is the cached record from getLoginRecord. Continuing reuses it through handleLoginResult
     * with no new YSDK login. Switching logs out and reopens the platform choice.
     */
    private void showLoginConfirm(final UserLoginRet ret) {
        loginConfirmDialog = new LoginConfirmDialog(context);
        loginConfirmDialog.setListener(new LoginConfirmDialog.Listener() {
            @Override
            public void onContinue() {
// 继续使用缓存的登录信息
                handleLoginResult(ret);
            }

            @Override
            public void onSwitchAccount() {
// 注销并重新显示登录选择
                YSDKApi.logout();
                showLoginChoice();
            }
        });
        loginConfirmDialog.show();
    }

    /**
     * Built from the latest order response in startPay and read by notifyPayServer and the order
     * check dialog. A new order replaces it.
     */
    private CommonPayValidateBean payValidateBean;

    /**
     * Places an order with the game server, then pays it from the cached balance or through YSDK
     * recharge, using the server's order data for both.
     */
    private void startPay(Activity activity, CommonPayInfoBean payInfoBean) {
        // While an order check is running, no new order is placed; the tip says a restart is
        // needed to stop it.
        if (orderDialog != null && orderDialog.isRunning()) {
            new TipDialog(activity, "提示", "系统检测到有订单未处理完成，需要重启游戏才能终止。").show();
        } else {
            // Sends the current channel and common user ids with the pay info. On success, message
            // holds the order as JSON.
            OrderRequest orderSdk = new OrderRequest();
            orderSdk.setChannelUserId(channelUserId);
            orderSdk.setCommonUserId(commonUserId);
            orderSdk.setPayInfo(payInfoBean);
            orderSdk.request(activity, new RequestCallback() {
                @Override
                public void onFail(String code, String message) {
                    LogUtils.e("code = " + code + ",message = " + message);
                    ToastUtils.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }
                @Override
                public void onSuccess(String code, String message) {
                    LogUtils.d("code = " + code + ",message = " + message);
                    try {
                        // optString returns "" for a missing key, so absent fields end up as empty
                        // strings in payValidateBean and are not rejected here.
                        JSONObject dataObj = new JSONObject(message);
                        String order_id = dataObj.optString("order_id");        // 订单号
                        String user_id = dataObj.optString("user_id");          // 用户id
                        String uuid = dataObj.optString("uuid");              // 游戏唯一id
                        String cp_product_id = dataObj.optString("cp_product_id");
                        String product_name = dataObj.optString("product_name");
                        String product_desc = dataObj.optString("product_desc");
                        String amount = dataObj.optString("amount");
                        String amount_type = dataObj.optString("amount_type");
                        String callback_info = dataObj.optString("callback_info");
                        String role_id = dataObj.optString("role_id"); // 将要下单的用户角色id
                        String role_name = dataObj.optString("role_name"); // 将要下单的角色名称
                        String server_id = dataObj.optString("server_id");
                        String server_name = dataObj.optString("server_name");
                        String sdk_notify_url = dataObj.optString("sdk_notify_url");
                        // ext carries the zone id and the number of game coins (yxb) for this
                        // order.
                        JSONObject extObj = dataObj.optJSONObject("ext");
                        String zone_id = "";
                        String yxb = "";
                        if (extObj != null) {
                            zone_id = extObj.optString("zone_id", zone_id);
                            yxb = extObj.optString("yxb");  // 充值游戏币数量
                            // zone_id stays "" and the zone in sessionData is left unchanged when
                            // the order has no ext object. A yxb that does not parse as an int fails
                            // the payment below.
                            sessionData.setZoneId(zone_id);
                        }
                        payValidateBean = new CommonPayValidateBean();
                        payValidateBean.setOrderId(order_id);   // 后面会用到的透传数据
                        payValidateBean.setChannelUserId(user_id);
                        payValidateBean.setCommonUserId(uuid);
                        payValidateBean.setCpProductId(cp_product_id); // 后面会用到的透传数据
                        payValidateBean.setAmount(amount);
                        payValidateBean.setAmountType(amount_type);
                        payValidateBean.setCallbackInfo(callback_info); // 后面会用到的透传数据
                        payValidateBean.setRoleId(role_id);
                        payValidateBean.setRoleName(role_name);
                        payValidateBean.setServerId(server_id);
                        payValidateBean.setServerName(server_name);
                        payValidateBean.setNotifyUrl(sdk_notify_url);
                        // The cached balance comes from the most recent balance query. With ret 0
                        // and balance 120, an order of yxb 60 calls notifyPayServer(60) and skips
                        // recharge, while yxb 200 goes to recharge. Both fields start at 0, so
                        // before any query only a yxb of 0 or less takes the direct path.
                        if (payRet == 0 && Integer.parseInt(yxb) <= payBalance) {
// 余额足够时直接通知服务器
                            notifyPayServer(Integer.parseInt(yxb));
                        } else {
                            // Recharges yxb coins in zone_id for order_id. The result goes to a
                            // new YsdkListener bound to this channel, not back to this method.
                            YSDKApi.recharge(zone_id, yxb, false, null, order_id, new YsdkListener(YsdkChannel.this));
                        }
                    } catch (JSONException | NumberFormatException e) {
                        LogUtils.e("下单解析异常 " + e.getMessage());
                        ToastUtils.makeText(activity, "支付失败,数据解析异常！", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * ret field of ysdk_result from the last balance query; startPay treats 0 as a usable balance.
     */
    private int payRet;

    /**
     * Balance from the last balance query, compared against an order's yxb in startPay; 0 until a
     * query succeeds.
     */
    private int payBalance;

    /**
     * Called from startPay when the balance covers the order. It tells the game server to settle
     * the last order (payValidateBean) for gameCoin coins, using the session's pay parameters.
     */
    public void notifyPayServer(int gameCoin) {
        PayNotifyRequest orderNotifySdk = new PayNotifyRequest();
        orderNotifySdk.setPayValidateBean(payValidateBean);
        orderNotifySdk.setPayParams(sessionData);
        orderNotifySdk.setGameCoin(gameCoin);
        orderNotifySdk.request(activity, new RequestCallback() {
            @Override
            public void onFail(String code, String message) {
                LogUtils.e(String.format("sendNotify fail: code: %1s, message: %2s", code, message));
                ToastUtils.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onSuccess(String code, String message) {
                LogUtils.d(String.format("sendNotify: code: %1s, message: %2s", code, message));
                // isOnline comes from is_online in the init config. When it is not 1, a result
                // dialog is shown and confirming it starts the order check. When it is 1, the
                // balance is refreshed and the order is finished at once.
                if (isOnline != 1) {
                    if (payValidateBean != null) {
                        PayResultDialog notifyDialog = new PayResultDialog(context);
                        notifyDialog.setOnConfirmClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                notifyDialog.dismiss();
                                // Replacing orderDialog here is what lets startPay see a running
                                // check. Its completion is passed to callBack.payComplete.
                                orderDialog = new OrderCheckDialog(context, new OrderCheckDialog.Callback() {
                                    @Override
                                    public void onComplete(String message) {
                                        callBack.payComplete(message);
                                    }
                                });
                                orderDialog.setPayValidateBean(payValidateBean);
                                // Polling follows the times from pay_callback_rule, e.g. three
                                // attempts for [3, 5, 10].
                                orderDialog.setTimes(payCallbackTimes);
                                orderDialog.setMessage("订单正在处理...");
                                orderDialog.setCount(payTimesCount);
                                orderDialog.start();
                            }
                        });
                        notifyDialog.show();
                    }
                } else {
// 查询宝石余额
                    BalanceQueryRequest balanceSdk = new BalanceQueryRequest();
                    balanceSdk.setChannelUserId(channelUserId);
                    balanceSdk.setCommonUserId(commonUserId);
                    balanceSdk.setPayParams(sessionData);
                    // The query is asynchronous, so notifyFinish below does not wait for it and
                    // payBalance may still hold the value from before this payment.
                    balanceSdk.request(context, new RequestCallback() {
                        @Override
                        public void onFail(String code, String message) {
                            LogUtils.e("查询余额：code = " + code + ",message = " + message);
                        }
                        @Override
                        public void onSuccess(String code, String message) {
                            LogUtils.d("查询余额：code = " + code + ",message = " + message);
                            try {
                                JSONObject obj = new JSONObject(message);
                                JSONObject ysdk_result = obj.optJSONObject("ysdk_result");
                                if (ysdk_result != null) {
                                    // A later startPay compares its yxb against these refreshed
                                    // values.
                                    payRet = ysdk_result.optInt("ret");
                                    payBalance = ysdk_result.optInt("balance");
                                    LogUtils.d("消费之后剩余余额：" + payBalance);
                                }
                            } catch (Exception e) {
                                LogUtils.e(e);
                            }
                        }
                    });
                    // Reports completion with the order id, product id and callback info saved
                    // from the order response.
                    notifyFinish(payValidateBean.getOrderId(), payValidateBean.getCpProductId(), payValidateBean.getCallbackInfo());
                }
            }
        });
    }

    /**
     * Only logs and shows a toast; no order or balance state is reset.
     */
    public void payFail(String message) {
        LogUtils.e(String.format("payFail  message: %1s", message));
        ToastUtils.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Static, so it can be used without a channel instance.
     */
    public static boolean isWeChatInstalled(Context context) {
        boolean installed = false;
        // Asks the WeChat API, created with WX_APP_ID from the YSDK config, first; the package
        // scan below is only a fallback.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, Config.readConfig("WX_APP_ID", ""));
        if (wxApi.isWXAppInstalled()) {
            installed = true;
        } else {
            PackageManager packageManager = context.getPackageManager();
            // Scans every installed package for the WeChat package name, ignoring case, and keeps
            // going after a match. A null list gives false.
            List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
            if (pinfo != null) {
                for (int i = 0; i < pinfo.size(); i++) {
                    String pn = pinfo.get(i).packageName;
                    if (pn.equalsIgnoreCase("com.tencent.mm")) {
                        installed = true;
                    }
                }
            }
        }
        return installed;
    }

    @Override
    public void onResume(Activity activity) {

        // Only forwards to the base class; YSDK gets no resume call here.
        super.onResume(activity);
    }

    // 注册 YSDK 回调
    @Override
    public void onCreate(final Activity activity) {
        super.onCreate(activity);
        // Created only once, so the login session data survives a recreated activity.
        if (sessionData == null)
            sessionData = new YsdkPayParams();

        // Three separate listeners, each bound to this channel, handle crash reporting, user login
        // and anti-addiction events.
        YSDKApi.setBuglyListener(new YsdkListener(this));
        YSDKApi.setUserListener(new YsdkListener(this));
        YSDKApi.setAntiAddictListener(new YsdkListener(this));
        YSDKApi.setAntiAddictLogEnable(false);
        // When the anti-addiction registration window closes, the player is logged out and shown a
        // retry dialog whose button runs init again.
        YSDKApi.setAntiRegisterWindowCloseListener(new AntiRegisterWindowCloseListener() {
            @Override
            public void onWindowClose() {
                logout();
                showNoticeDialog("提示", "请点击重试按钮重新登录游戏！");
            }
        });
    }

    @Override
    public void onApplicationCreate(Application application) {
        // Forwards to the base class only.
        super.onApplicationCreate(application);
    }

    @Override   // 初始化接口
    public void init(final Activity activity, CommonInitBean initBean, final CommonSDKApiCallBack callBack) {
        // The config request runs only after the base init finishes. Its response drives ads, pay
        // polling, the online mode and the real-name option.
        super.initChannel(activity, initBean, callBack, new InitCallback() {
            @Override
            public void onInitFinish() {
                InitConfigRequest initConfigSdk = new InitConfigRequest();
                initConfigSdk.request(YsdkChannel.this.activity, new RequestCallback() {
                    @Override
                    public void onFail(String code, String message) {
                        LogUtils.e("code = " + code + ",message = " + message);
                        ToastUtils.makeText(YsdkChannel.this.activity, message, Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onSuccess(String code, String message) {
                        LogUtils.d("code = " + code + ",message = " + message);
                        try {
                            JSONObject obj = new JSONObject(message);
                            parseBaseConfig(obj);
                            parseServerConfig(obj);    // 服务器配置解析方法
                            parseExtraConfig(obj);
                            // getJSONObject, getJSONArray and getInt throw on a missing key. A
                            // missing package_cfg, pay_callback_rule.times, is_online, is_server,
                            // is_role, ad_status or online_time_rule therefore ends in the toast
                            // of the catch block, with no protocol check or login.
                            // real_name_option uses optInt and falls back to 0.
                            JSONObject package_cfg = obj.getJSONObject("package_cfg");
                            JSONObject pay_callback_rule = obj.getJSONObject("pay_callback_rule");
                            JSONArray times = pay_callback_rule.getJSONArray("times");
                            payCallbackTimes = new ArrayList<>();
                            payTimesCount = times.length();
                            for (int j = 0; j < times.length(); j++) {
                                int time = times.getInt(j);
                                payCallbackTimes.add(time);
                            }
                            isOnline = obj.getInt("is_online");
                            isServer = obj.getInt("is_server");
                            isRole = obj.getInt("is_role");
                            adStatus = obj.getInt("ad_status");
                            onlineTimeRule = obj.getInt("online_time_rule");
                            realNameOption = obj.optInt("real_name_option");
                            // expand is required only when ads are on. Each scene entry is keyed
                            // by its untrimmed cp_scene_id, while the bean keeps trimmed ids. A
                            // later entry with the same cp_scene_id replaces the earlier one.
                            if (adStatus == 1) {
                                expand = obj.getInt("expand");
                                JSONObject ad_cfg = obj.optJSONObject("ad_cfg");
                                String app_id = ad_cfg.optString("app_id");
                                JSONArray scene_cfg = obj.optJSONArray("scene_cfg");
                                sceneMap = new HashMap<>();
                                List<String> videoSceneIds = new ArrayList<>();
                                for (int i = 0; i < scene_cfg.length(); i++) {
                                    JSONObject sceneObj = scene_cfg.getJSONObject(i);
                                    String cp_scene_id = sceneObj.getString("cp_scene_id");
                                    String scene_id = sceneObj.getString("scene_id");
                                    String ad_type = sceneObj.getString("ad_type");
                                    int orientation = sceneObj.getInt("orientation");
                                    CommonSceneBean commonSceneBean = new CommonSceneBean();
                                    commonSceneBean.setSceneId(scene_id.trim());
                                    commonSceneBean.setType(ad_type);
                                    commonSceneBean.setCpSceneId(cp_scene_id.trim());
                                    commonSceneBean.setOrientation(orientation);
                                    // Video scenes have type "1". Two entries that share scene_id
                                    // "s1" are preloaded once, since duplicates are skipped.
                                    if (ad_type.equals("1") && !videoSceneIds.contains(scene_id)) {
                                        videoSceneIds.add(scene_id);
                                    }
                                    sceneMap.put(cp_scene_id, commonSceneBean);
                                }
                                adController = new AdController(context, app_id);
                                adController.preload(videoSceneIds);
                            }

                            // The login flow starts only after the protocol check completes.
                            checkProtocol(new ProtocolCallback() {
                                @Override
                                public void onComplete() {
                                    CommonSubject.newInstance().attachProtocolObserver(new CommonProtocolObserver() {
                                        @Override
                                        public void protocolGoLogin(String message) {
                                            // Acceptance is stored in preferences and in
                                            // protocolAccepted before any login, so
                                            // handleLoginResult can go ahead.
                                            SPUtils.put(context, "common_protocol_key", true);
                                            protocolAccepted = true;
                                            final UserLoginRet loginRet = new UserLoginRet();
                                            // getLoginRecord fills loginRet and returns the
                                            // platform of the cached login. A return of None means
                                            // there is no cache, so a fresh login starts.
                                            int platform = YSDKApi.getLoginRecord(loginRet);
                                            LogUtils.d("loginRet.flag = " + loginRet.flag);
                                            LogUtils.d("platform = " + platform);
                                            if (platform == ePlatform.None.val()) {
                                                logoutAndLogin();
                                            } else {
                                                LogUtils.d("登录缓存:" + loginRet.toString());
                                                boolean isFirstLogin = (loginRet.platform == ePlatform.None.val());
                                                LogUtils.d("是否初次登录: " + isFirstLogin);
                                                // A record with platform None or a ret different
                                                // from None's value also leads to a fresh login.
                                                // Only the remaining case offers the confirm dialog.
                                                if (isFirstLogin || loginRet.ret != ePlatform.None.val()) {
                                                    logoutAndLogin();
                                                } else {
                                                    showLoginConfirm(loginRet);
                                                }
                                            }
                                        }
                                    });
                                    // The observer is fired right after it is attached, so the
                                    // login check above runs as soon as the protocol step is done.
                                    CommonSubject.newInstance().protocolGoLogin(null);
                                }
                            });
                        } catch (JSONException e) {
                            LogUtils.e(e);
                            ToastUtils.makeText(activity, "数据解析异常，请联系技术人员!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void pay(final Activity activity, CommonPayInfoBean payInfoBean) {
        // Repeated taps within the ClickUtils interval are ignored.
        if (ClickUtils.isFastClick()) return;
        // With real_name_option 2, each payment is gated by a real-name check: code 0 blocks it
        // with a toast, any other code goes on to startPay.
        if (realNameOption == 2) {
            RealNameHelper.verify(activity, 0, false, channelUserId, commonUserId, new RealNameCallback() {
                @Override
                public void onResult(int code, String message, String indulgenceInfo, CommonIndulgenceBean indulgenceBean) {
                    if (code == 0) { // 未实名
                        ToastUtils.makeText(activity, "未实名，无法进行充值", Toast.LENGTH_SHORT).show();
                    } else {
                        startPay(activity, payInfoBean);
                    }
                }
                @Override
                public void onError(String message) {
                    ToastUtils.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            startPay(activity, payInfoBean);
        }
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent data) {

    }

    @Override
    public void roleLogin(Activity activity, CommonRoleBean commonRoleBean) {
        // super.roleLogin runs first; the report below then reads the inherited roleBean.
        super.roleLogin(activity, commonRoleBean);
        RoleReportRequest roleSdk = new RoleReportRequest();
        roleSdk.setRoleBean(roleBean);
        roleSdk.setChannelUserId(channelUserId);
        roleSdk.setCommonUserId(commonUserId);
        roleSdk.request(activity, new RequestCallback() {
            @Override
            public void onFail(String code, String message) {
                LogUtils.e("code = " + code + ",message = " + message);
                ToastUtils.makeText(YsdkChannel.this.activity, message, Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onSuccess(String code, String message) {
                LogUtils.d("code = " + code + ",message = " + message);
                LogUtils.d("角色登录打点成功");
                long now = System.currentTimeMillis() *1000 ;
                // Reports the role to YSDK only after the game server accepted it. A role level
                // that is not a whole number makes Long.parseLong throw inside this callback.
                YSDKApi.reportGameRoleInfo(roleBean.getServerId(), roleBean.getServerName(), roleBean.getRoleId(), roleBean.getRoleName(), now, Long.parseLong(roleBean.getRoleLevel()), 0, null);
            }
        });
    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {


    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {
        // Cleared so that a login after the activity is recreated is processed again; YSDK
        // anti-addiction timing is also ended.
        gameStarted = false;
        YSDKApi.setAntiAddictGameEnd();
        // Both login dialogs are dismissed and dropped so they do not outlive the activity.
        if (loginConfirmDialog != null) {
            loginConfirmDialog.dismiss();
            loginConfirmDialog = null;
        }
        if (loginChoiceDialog != null) {
            loginChoiceDialog.dismiss();
            loginChoiceDialog = null;
        }
    }

    @Override
    public boolean hasExitDialog(Activity activity) {
        // No channel exit dialog exists, so the game handles exit itself.
        return false;
    }

    /**
     * Shows the formatted text as a toast and the raw text in a retry dialog; tapping retry reruns
     * init.
     */
    public void showMessageDialog(String message) {
        String messageStr = TextFormatter.format(message);
        ToastUtils.makeText(activity, messageStr, Toast.LENGTH_SHORT).show();
        showNoticeDialog("提示", message);
    }

    @Override
    public void share(Activity activity, CommonShareInfoBean shareInfo) {
        // A null share info does nothing. A null bitmap throws only after the share callback has
        // been registered.
        if (shareInfo == null) return;

        ShareApi.getInstance().regShareCallBack(new ShareCallBack() {
            @Override
            public void onCancel(ShareRet shareRet) {
                ToastUtils.makeText(activity, "取消分享", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(ShareRet shareRet) {
                ToastUtils.makeText(activity, "分享失败 错误码:" + shareRet.retCode, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ShareRet shareRet) {
                // A success toast appears only when retCode is 0.
                if (shareRet.retCode == 0) {
                    ToastUtils.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
                }
            }
        });
        int type = shareInfo.getShareChannel();
        Bitmap bitmap = shareInfo.getBitmap();
        if (bitmap == null) throw new IllegalArgumentException("bitmap can not be null");
        // Channels 1 and 2 need WeChat to be installed, channel 3 shares to QQ without any check,
        // channel 4 only shows a toast, and any other value does nothing.
        switch (type) {
            case 1:     // 微信好友
                if (isWeChatInstalled(activity)) {
                    ShareApi.getInstance().shareToWXFriend(bitmap, TextFormatter.format(shareInfo.getTitle()),
                            TextFormatter.format(shareInfo.getContent()), null);
                } else {
                    ToastUtils.makeText(activity, "未安装微信客户端", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:     // 微信朋友圈
                if (isWeChatInstalled(activity)) {
                    ShareApi.getInstance().shareToWXTimeline(bitmap, TextFormatter.format(shareInfo.getTitle()),
                            TextFormatter.format(shareInfo.getContent()), null);
                } else {
                    ToastUtils.makeText(activity, "未安装微信客户端", Toast.LENGTH_SHORT).show();
                }
                break;
            case 3:     // QQ好友
                ShareApi.getInstance().shareToQQFriend(bitmap, TextFormatter.format(shareInfo.getTitle()),
                        TextFormatter.format(shareInfo.getContent()), null);
                break;
            case 4:
                ToastUtils.makeText(activity, "暂不支持该分享方式", Toast.LENGTH_SHORT).show();
                break;

        }
    }

    public void showToast(String message) {
        ToastUtils.makeText(activity, TextFormatter.format(message), Toast.LENGTH_SHORT).show();
    }

    /**
     * Tapping retry reruns the whole init flow with the base class's stored params and callback,
     * including the config request and the login choice.
     */
    private void showNoticeDialog(String title, String message) {
        final RetryDialog msgDialog = new RetryDialog(context, title, message);
        msgDialog.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                msgDialog.dismiss();
                init(context, extraParam, callBack);
            }
        });
        msgDialog.show();
    }

    /**
     * ad_status from the init config; 1 turns on the ad setup in init.
     */
    private int adStatus;
    /**
     * expand from the init config, read only when ads are on, and passed to the ad controller and
     * to the ad report.
     */
    private int expand;

    /**
     * Scene beans keyed by cp_scene_id exactly as configured; null until the ad setup in init
     * runs.
     */
    private Map<String, CommonSceneBean> sceneMap;


    @Override
    public void showAd(Activity activity, String cpSceneId, int index, int total, int orientation, int feedWidth) {
        // Rejects fast repeat taps, an empty or missing scene map, and any cpSceneId with no
        // configured entry, each with a toast.
        if (ClickUtils.isFastClick()) return;
        if (sceneMap == null || sceneMap.size() <= 0) {
            ToastUtils.makeText(activity, "初始化失败，无法播放广告，请联系技术人员!", Toast.LENGTH_SHORT).show();
            return;
        }
        final CommonSceneBean commonSceneBean = sceneMap.get(cpSceneId);
        if (commonSceneBean == null) {
            ToastUtils.makeText(activity, "播放失败，" + cpSceneId + "对应的广告不存在，请联系Acme技术人员!", Toast.LENGTH_SHORT).show();
            return;
        }
        // The controller receives the current scene, user, role and callback before any playback.
        if (adController != null) {
            adController.setSceneBean(commonSceneBean);
            adController.setChannelUserId(channelUserId);
            adController.setCommonUserId(commonUserId);
            adController.setExpand(expand);
            adController.setRoleBean(roleBean);
            adController.setCallBack(callBack);
        }
        AdReportRequest adReportSdk = new AdReportRequest();
        adReportSdk.setChannelUserId(channelUserId);
        adReportSdk.setCommonUserId(commonUserId);
        adReportSdk.setRoleBean(roleBean);
        adReportSdk.setExpand(expand);
        adReportSdk.setSceneBean(commonSceneBean);
        // The pre-play report is asynchronous and is not awaited; its failure is only logged.
        adReportSdk.report(activity, new RequestCallback() {
            @Override
            public void onFail(String code, String message) {
                LogUtils.e("广告播放前打点失败：code = " + code + ", message = " + message);
            }
            @Override
            public void onSuccess(String code, String message) {
                LogUtils.d("广告播放前打点成功");
            }
        });

        // Only video scenes (type "1") are played here; other types are only reported. A new
        // observer is attached on each call.
        if (commonSceneBean.getType().equals("1")) {
            CommonSubject.newInstance().attachVideoAdObserver(new CommonVideoAdObserver() {
                @Override
                public void playFail(String message) {
                    LogUtils.e(message);
                    ToastUtils.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
                @Override
                public void playSuccess(String message) {
                    LogUtils.d(message);
                }
            });
            adController.playVideo(commonSceneBean.getSceneId());
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Hands activity results to YSDK so it can finish flows that it started.
        YSDKApi.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart(Activity activity) {

    }

    public void handleLoginResult(UserLoginRet ret) {
        // Results that arrive before the protocol is accepted are dropped, and results while
        // gameStarted is true are ignored.
        if (!protocolAccepted) {
            LogUtils.d("initSdk接口未被调用，不执行letUserLogin方法登录");
            return;
        }
        LogUtils.d("登录成功-> " + ret.toString());
        LogUtils.d("SDK版本-> " + YSDKApi.getVersion());
        if (!gameStarted) {
            // The open id stands in as channelUserId and the stored common id (default "0") as
            // commonUserId until the server response replaces both.
            channelUserId = ret.open_id;
            commonUserId = (String) SPUtils.get(activity, "common_user_id_key", "0");
            LoginRequest loginSdk = new LoginRequest();
            loginSdk.setChannelUserId(channelUserId);
            loginSdk.setCommonUserId(commonUserId);
            loginSdk.setToken(ret.token.toString());
            // Config is initialised before the QQ and WeChat app ids are read.
            Config.init();
            String qq_app_id = Config.readConfig("QQ_APP_ID", "");
            String wx_app_id = Config.readConfig("WX_APP_ID", "");
            loginSdk.setOpenId(ret.open_id);
            loginSdk.setAccessToken(ret.getAccessToken());
            sessionData.setOpenId(ret.open_id);
            sessionData.setPf(ret.pf);
            sessionData.setPfKey(ret.pf_key);
            // QQ logins use the pay token, WeChat logins use the access token as pay token, and
            // any other platform is sent as guest with no app id or pay token set, so sessionData
            // keeps its earlier values.
            if (ret.platform == ePlatform.QQ.val()) {
                loginSdk.setLoginType("qq");
                loginSdk.setAppId(qq_app_id);
                sessionData.setLoginType("qq");
                sessionData.setPayToken(ret.getPayToken());
                sessionData.setAppId(qq_app_id);
            } else if (ret.platform == ePlatform.WX.val()) {
                loginSdk.setLoginType("wx");
                loginSdk.setAppId(wx_app_id);
                sessionData.setAppId(wx_app_id);
                sessionData.setLoginType("wx");
                sessionData.setPayToken(ret.getAccessToken());
            } else {
                loginSdk.setLoginType("guest");
                sessionData.setLoginType("guest");
            }
            loginSdk.request(activity, new RequestCallback() {
                @Override
                public void onFail(String code, String message) {
                    LogUtils.e("login fail code = " + code + ",message = " + message);
                    // Code 2001 opens the real-name dialog with the custom id cached for this
                    // channel user; continuing replays the whole login with the same ret. Any
                    // other failure shows a retry dialog that reruns init.
                    if (TextUtils.equals("2001", code)) {
                        String customId = UserIdCache.get(context, channelUserId);
                        showRealNameDialog(0, channelUserId, customId, message, new RealNameHelper.Listener() {
                            @Override
                            public void onContinue() {
                                handleLoginResult(ret);
                            }
                            @Override
                            public void exitGame() {}
                        });
                    } else {
                        showNoticeDialog("登录失败", "融合服务器初始化接口：" + message);
                    }
                }
                @Override
                public void onSuccess(final String code, final String message) {
                    LogUtils.d("code = " + code + ",账号登录 message = " + message);
                    try {
                        final JSONObject dataObj = new JSONObject(message);
                        // The server's ids replace the temporary ones and are stored in
                        // preferences and in UserIdCache, keyed by channel user id.
                        channelUserId = dataObj.getString("user_id");
                        SPUtils.put(activity, "channel_user_id_key", channelUserId);
                        commonUserId = dataObj.getString("uuid");
                        SPUtils.put(activity, "common_user_id_key", commonUserId);
                        UserIdCache.save(context, channelUserId, commonUserId);
                        // With real_name_option 2, any result counts as verified. The
                        // anti-addiction dialog comes from the real-name result when it has one,
                        // otherwise from the login response.
                        if (realNameOption == 2) {
                            checkRealName(context, true, new RealNameCallback() {
                                @Override
                                public void onResult(int resultCode, String resultMessage, String indulgenceInfo, CommonIndulgenceBean indulgenceBean) {
                                    onVerified();
                                    try {
                                        JSONObject obj = new JSONObject(message);
                                        if (indulgenceBean != null) {
                                            LogUtils.d("中宣实名认证接口有返回防沉迷提示框信息，则直接弹出");
                                            showIndulgenceDialog(indulgenceBean);
                                        } else {
                                            LogUtils.d("中宣实名认证接口无返回防沉迷提示框信息，则使用融合登录接口返回的防沉迷提示框信息");
                                            parseIndulgence(obj);
                                            showIndulgence();
                                        }
                                    } catch (Exception e) {
                                        LogUtils.e(e);
                                        showNoticeDialog("提示", "Acme服务器数据异常,缺少uuid字段或user_id字段，请联系技术人员!");
                                        // A parse failure here shows the notice and stops, so
                                        // handleInitResult and initFinish are not reached.
                                        return;
                                    }
                                    handleInitResult(code, message);
                                }
                                @Override
                                public void onError(String message) {
                                    showNoticeDialog("提示", message);
                                }
                            });
                        } else {
                            // Otherwise onVerified runs only for verifyStatus 1, but
                            // handleInitResult runs whatever the status.
                            verifyLogin(message, new VerifyCallback() {
                                @Override
                                public void onResult(int verifyStatus, int verifyCode, String verifyMessage, String customId) {
                                    if (verifyStatus == 1) {
                                        onVerified();
                                    }
                                    handleInitResult(code, message);
                                }
                                @Override
                                public void onError(String message) {
                                    showNoticeDialog("提示", message);
                                }
                            });
                        }
                    } catch (Exception e) {
                        // Any missing user_id or uuid, or invalid JSON, ends in a login failure
                        // dialog.
                        e.printStackTrace();
                        showNoticeDialog("登录失败", "融合服务登录返回数据解析失败");
                    }
                }
            });
        }
    }

    /**
     * Parses the login response again, stores the ids, then reports initFinish with code, a fixed
     * message and the response as data.
     */
    private void handleInitResult(String code, String message) {
        try {
            JSONObject dataObj = new JSONObject(message);
            channelUserId = dataObj.getString("user_id");
            SPUtils.put(activity, "channel_user_id_key", channelUserId);
            commonUserId = dataObj.getString("uuid");
            SPUtils.put(activity, "common_user_id_key", commonUserId);


            JSONObject finishObj = new JSONObject();
            finishObj.put("code", code);
            finishObj.put("message", "初始化成功");
            finishObj.put("data", dataObj);


            BalanceQueryRequest balanceSdk = new BalanceQueryRequest();
            balanceSdk.setChannelUserId(channelUserId);
            balanceSdk.setCommonUserId(commonUserId);
            balanceSdk.setPayParams(sessionData);
            balanceSdk.request(context, new RequestCallback() {
                @Override
                public void onFail(String code, String message) {
                    LogUtils.e("查询余额：code = " + code + ",message = " + message);
                }

                @Override
                public void onSuccess(String code, String message) {
                    LogUtils.d("查询余额：code = " + code + ",message = " + message);
                    try {
                        JSONObject obj = new JSONObject(message);
                        JSONObject ysdk_result = obj.optJSONObject("ysdk_result");
                        if (ysdk_result != null) {
                            // These values later decide in startPay whether an order is paid from
                            // the balance.
                            payRet = ysdk_result.optInt("ret");
                            payBalance = ysdk_result.optInt("balance");
                            LogUtils.d("余额：" + payBalance);
                            JSONObject tips = obj.optJSONObject("tips");
                            // The tips dialog appears only with a positive balance and a tips
                            // object; it uses the first button's text. Errors here are only
                            // logged.
                            if (payBalance > 0 && tips != null) {
                                String title = tips.optString("title");
                                String content = tips.optString("content");
                                JSONArray buttonArray = tips.optJSONArray("button_tips");
                                JSONObject buttonObject = buttonArray.optJSONObject(0);
                                String text = buttonObject.optString("text");
                                CommonNoticeBean noticeBean = new CommonNoticeBean();
                                noticeBean.setNoticeTitle(title);
                                noticeBean.setNoticeContent(content);
                                noticeBean.setBtnText(text);
                                NoticeDialog noticeDialog = new NoticeDialog(context, noticeBean);
                                noticeDialog.show();
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.e(e);
                    }
                }
            });

            // Anti-addiction timing starts and gameStarted is set before initFinish. From here on,
            // later login callbacks are ignored until onDestroy or logoutAndLogin. The balance query
            // above is asynchronous, so initFinish does not wait for it.
            YSDKApi.setAntiAddictGameStart();
            gameStarted = true;
            callBack.initFinish(finishObj.toString());
        } catch (Exception e) {
            LogUtils.e(e);
            showNoticeDialog("提示", "Acme服务器数据异常,缺少uuid字段或user_id字段，请联系技术人员!");
        }
    }

    /**
     * Allows only one anti-addiction dialog at a time; it is reset when the dialog's button is
     * pressed.
     */
    private boolean antiAddictShown = false;

    /**
     * Only types 1, 2 and 3 show a dialog; other types are ignored, as is any event while a dialog
     * is already showing.
     */
    public void showAntiAddictWarning(AntiAddictRet ret) {
        int modal = ret.modal;
        int type = ret.type;
        if (type == 1 || type == 2 || type == 3) {
            if (!antiAddictShown) {
                antiAddictShown = true;
                final AlertDialog.Builder builder = new AlertDialog.Builder(context);

                builder.setTitle(ret.title);
                builder.setMessage(ret.content);
                builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Modal 1 logs the player out and reopens the login choice; logoutAndLogin
                        // also clears gameStarted.
                        if (modal == 1) {
                            YSDKApi.logout();
                            logoutAndLogin();
                        }
                        setAntiAddictShown(false);
                    }
                });
                // Not cancelable, so only the button closes it and resets the flag.
                builder.setCancelable(false);
                builder.show();
// 上报防沉迷状态
                YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
            }
        }
    }

    /**
     * Called from the dialog's button so that the next warning can be shown.
     */
    private void setAntiAddictShown(boolean isShown) {
        antiAddictShown = isShown;
    }


    /**
     * True between a finished login and onDestroy or logoutAndLogin. It gates handleLoginResult.
     */
    private boolean gameStarted = false;
}
