/*
 * Gives the game one object for its SDK calls. Most sqSDK methods hand their work to the login,
 * bind, purchase, web-view, share, social or Facebook part, then answer the game's callback with a
 * state code and a string map, where 1 means success. sqSDKInit must run first: it initialises
 * SDKInformation and the login manager and, for the OneStore publish platform, creates the static
 * purchase handler that purchases, onActivityResult and onDestroy use. Failures go through fail(),
 * which reports the code with a single "msg" entry. onActivityResult and onDestroy forward to the
 * login, purchase and social parts, while the other lifecycle methods only log.
 */
package com.lanrato.riversdk.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanrato.riversdk.common.log.LogHelper;
import com.lanrato.riversdk.common.utils.ResourceUtils;
import com.lanrato.riversdk.common.utils.StringVerifyUtil;
import com.lanrato.riversdk.core.callback.BaseCallback;
import com.lanrato.riversdk.core.callback.ResultCallback;
import com.lanrato.riversdk.core.callback.SDKCallback;
import com.lanrato.riversdk.core.callback.ShowViewCallback;
import com.lanrato.riversdk.core.constant.SDKConstant;
import com.lanrato.riversdk.core.login.manager.LoginManager;
import com.lanrato.riversdk.core.login.model.UserType;
import com.lanrato.riversdk.core.model.DataBundle;
import com.lanrato.riversdk.core.model.SDKInformation;
import com.lanrato.riversdk.core.model.UserInformation;
import com.lanrato.riversdk.core.purchase.PurchaseHandler;
import com.lanrato.riversdk.core.purchase.listener.PurchaseListener;
import com.lanrato.riversdk.core.purchase.model.OrderInfo;
import com.lanrato.riversdk.core.purchase.model.PurchasePlatformInfo;
import com.lanrato.riversdk.core.purchase.model.StorePurchaseData;
import com.lanrato.riversdk.core.share.ShareManager;
import com.lanrato.riversdk.core.share.SocialType;
import com.lanrato.riversdk.core.social.RiverSocialHandler;
import com.lanrato.riversdk.core.social.actions.SocialAction;
import com.lanrato.riversdk.core.social.model.SocialPlatformInfo;
import com.lanrato.riversdk.functions.facebook.FacebookWrapper;
import com.lanrato.riversdk.functions.onestore.billing.StatusCode;
import com.lanrato.riversdk.functions.onestore.billing.handler.OneStorePurchaseHandler;
import com.lanrato.riversdk.global.login.manager.GlobalBindManagerImpl;
import com.lanrato.riversdk.global.login.manager.GlobalLoginManager;
import com.lanrato.riversdk.global.webview.model.GlobalJSMethod;
import com.lanrato.riversdk.global.webview.presenter.WVActivityPresenter;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK's API for the game: each call drives the login, bind, purchase and social parts and
 * answers the game's callback with a state code (1 success) and its parameters.
 */
public class RiverSDKApi {

    private static final String TAG = "RiverSDKApi";
    /**
     * The platform id the constructor takes, reported to the game as "pid" by sqSDKInit.
     */
    private final String platform;
    /**
     * One store connection for the process: every RiverSDKApi pays through the handler that
     * sqSDKInit set up, and the game's activity results reach it through any of them.
     */
    private static PurchaseHandler purchaseHandler;

    public RiverSDKApi(String platform) {
        this.platform = platform;
    }

    public void sqSDKInit(Activity activity, SDKCallback callback) {
        // SDKInformation is initialised with the activity before its config and meta data are read
        // below.
        SDKInformation.getInstance().init(activity);
        DataBundle config = SDKInformation.getInstance().getSdkConfigMap();
        // The login manager is initialised with the config's USER_MODE value.
        GlobalLoginManager.getInstance().init(activity, config.getStringData("USER_MODE"));
        String publishPlatform = SDKInformation.getInstance().getMetaDataBundle().getStringData("RiverSDK.PublishPlatform");
        // Only the OneStore publish platform gets a purchase handler. For any other value the
        // static field keeps what it held, which is null on a first init, and sqSDKInAppPurchase
        // then fails with code 0.
        if (SDKConstant.ONESTORE_PUBLISH_PLATFORM.equals(publishPlatform)) {
            purchaseHandler = new OneStorePurchaseHandler();
            purchaseHandler.init(activity, new PurchasePlatformInfo.PlatformConfig(config.getStringData("ONESTORE_API_KEY")),
                    new PurchaseListener<Integer>() {
                        @Override
                        public void onSuccess(Integer result) {
                            LogHelper.i(TAG, "purchase service connected");
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            LogHelper.w(TAG, "purchase service: " + code + " " + msg);
                        }

                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onError(int code, String msg, Map<String, Object> additionalInfo) {
                            // An error is logged in the same way as a failure.
                            onFailure(code, msg);
                        }
                    });
        }
        // The game's init result is always state 1 with these five values, whatever the store
        // listener reports.
        Map<String, String> params = new HashMap<String, String>();
        params.put("packageName", activity.getPackageName());
        params.put("gid", config.getStringData("PRODUCTID"));
        params.put("pid", platform);
        params.put("ptCode", config.getStringData("PTCODE"));
        params.put("device", SDKInformation.getInstance().getDeviceType());
        callback.onResult(1, params);
    }

    /**
     * Without a saved login the login screen opens, and its login reaches the same callback.
     */
    public void sqSDKAutoLogin(Activity activity, SDKCallback callback) {
        // The callback is set before autoLogin so that the next line reads this same callback
        // back, and it stays stored in LoginManager afterwards.
        LoginManager.setLoginCallback(loginCallback(activity, callback));
        GlobalLoginManager.getInstance().autoLogin(activity, LoginManager.getLoginCallback());
    }

    public void sqSDKGuestLogin(Activity activity, SDKCallback callback) {
        // Guest, Facebook and Google logins pass their callback straight to doLoginAction; unlike
        // autoLogin, they don't set LoginManager's callback here.
        GlobalLoginManager.getInstance().doLoginAction(activity, UserType.ANYNOMOUS_TYPE, null, loginCallback(activity, callback));
    }

    public void sqSDKFacebookLogin(Activity activity, SDKCallback callback) {
        GlobalLoginManager.getInstance().doLoginAction(activity, UserType.FACEBOOK_TYPE, null, loginCallback(activity, callback));
    }

    public void sqSDKGoogleLogin(Activity activity, SDKCallback callback) {
        GlobalLoginManager.getInstance().doLoginAction(activity, UserType.GOOGLE_TYPE, null, loginCallback(activity, callback));
    }

    public void sqSDKPresentLoginView(Activity activity, SDKCallback callback) {
        // presentLoginView takes no callback, so the game's callback is left only in LoginManager.
        LoginManager.setLoginCallback(loginCallback(activity, callback));
        GlobalLoginManager.getInstance().presentLoginView(activity);
    }

    public void sqSDKLogout(Activity activity, final SDKCallback callback) {
        // The logout is for the current user's type. A success reaches the game as state 1 with
        // the manager's data, whatever code it came with.
        GlobalLoginManager.getInstance().logout(activity, UserInformation.getInstance().getCurUserType(),
                new GameCallback(callback) {
                    @Override
                    public void onSuccess(int code, Map<String, String> data) {
                        callback.onResult(1, data);
                    }
                });
    }

    public boolean sqSDKhasLogin() {
        // This is true once a user id is set, as updateUserProfileInApps does from the passport's
        // UID; an empty UID there still leaves it false.
        return StringVerifyUtil.isNotEmpty(UserInformation.getInstance().getUserId());
    }

    public void sqSDKBindPlatform(Activity activity, UserType userType, SDKCallback callback) {
        GlobalBindManagerImpl.getInstance().bindPlatform(activity, userType, bindCallback(userType, callback));
    }

    public void sqSDKUnbindPlatform(Activity activity, UserType userType, SDKCallback callback) {
        GlobalBindManagerImpl.getInstance().unBindPlatform(activity, userType, bindCallback(userType, callback));
    }

    /**
     * The game server the user plays on, which later requests carry.
     */
    public void sqSDKReportServerCode(Activity activity, String serverId, String roleId, String roleName) {
        UserInformation.getInstance().setServerId(serverId);
    }

    /**
     * Pays the product through the publish platform's store, the bill number as the order id, and
     * consumes what was paid: 1 paid, 10000 cancelled, any other code a failure with "msg".
     */
    public void sqSDKInAppPurchase(final Activity activity, String roleId, String roleName, String roleLevel,
                                   String serverId, String productId, String billNo, String extra,
                                   final SDKCallback callback) {
        // A null handler means sqSDKInit never created one, either because it wasn't called or
        // because the publish platform isn't OneStore.
        if (purchaseHandler == null) {
            fail(callback, 0, "no purchase handler for this publish platform");
            return;
        }
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setProductId(productId);
        // The game's bill number is sent as the store order id.
        orderInfo.setOrderId(billNo);
        purchaseHandler.launchPurchaseFlow(activity, orderInfo, new PurchaseListener<StorePurchaseData>() {
            @Override
            public void onSuccess(StorePurchaseData purchase) {
                // A paid purchase is not reported yet; the game hears state 1 only after consume()
                // succeeds.
                consume(activity, purchase, callback);
            }

            @Override
            public void onFailure(int code, String msg) {
                // The store's user-cancel code is routed through onCancel, so both cancel paths
                // give the game 10000 with "cancel"; other codes pass through unchanged.
                if (code == StatusCode.USER_CANCEL) {
                    onCancel();
                } else {
                    fail(callback, code, msg);
                }
            }

            @Override
            public void onCancel() {
                fail(callback, 10000, "cancel");
            }

            @Override
            public void onError(int code, String msg, Map<String, Object> additionalInfo) {
                fail(callback, code, msg);
            }
        });
    }

    private void consume(Activity activity, StorePurchaseData purchase, final SDKCallback callback) {
        purchaseHandler.consumeAsync(activity, Collections.singletonList(purchase), new PurchaseListener<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> result) {
                // Only one purchase was sent, so an empty success list means it was not consumed,
                // which is reported as code 0; a success carries an empty map.
                if (((List<?>) result.get("CONSUME_SUCCESS_LIST")).isEmpty()) {
                    fail(callback, 0, "consume failed");
                } else {
                    callback.onResult(1, new HashMap<String, String>());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Failures, cancels and errors of the consume step reach the game in the same way
                // as those of the purchase, with a cancel as 10000.
                fail(callback, code, msg);
            }

            @Override
            public void onCancel() {
                fail(callback, 10000, "cancel");
            }

            @Override
            public void onError(int code, String msg, Map<String, Object> additionalInfo) {
                fail(callback, code, msg);
            }
        });
    }

    /**
     * Told when the user logs out or switches account from an SDK page.
     */
    public void sqSDKSetSwitchAccountCallback(SDKCallback callback) {
        GlobalJSMethod.setSwitchAccountCallback(callback);
    }

    public void sqSDKPresentUserCenterView(Activity activity, ShowViewCallback callback) {
        WVActivityPresenter.presentUserCenter(activity, callback);
    }

    public void sqSDKPresentOnlineChatView(Activity activity) {
        // The online chat view opens without a ShowViewCallback.
        WVActivityPresenter.presentOnlineChat(activity, null);
    }

    public void sqSDKPresentFAQView(Activity activity, ShowViewCallback callback) {
        WVActivityPresenter.presentFAQ(activity, callback);
    }

    public void sqSDKPresentFacebookSocialCenter(Activity activity, String serverId, String roleId, String roleName) {
        RiverSocialHandler.getInstance().showSocialCenter(activity, new SocialAction(SocialPlatformInfo.Platform.FACEBOOK));
    }

    public void sqSDKPresentNaverSDKMainView(Activity activity) {
        RiverSocialHandler.getInstance().showSocialCenter(activity, new SocialAction(SocialPlatformInfo.Platform.NAVER));
    }

    public void sqSDKFacebookShare(Activity activity, String achievement, String serverId, String roleId,
                                   String roleName, String shareUrl, SDKCallback callback) {
        // Facebook and Kakao sharing pass an empty message and send the achievement as the
        // content.
        ShareManager.shareLink(activity, SocialType.FACEBOOK, "", achievement, shareUrl, callback);
    }

    public void sqSDKKakaoShare(Activity activity, String achievement, String serverId, String roleId,
                                String roleName, String shareUrl, SDKCallback callback) {
        ShareManager.shareLink(activity, SocialType.KAKAO, "", achievement, shareUrl, callback);
    }

    public void sqSDKShareLink(Activity activity, String msg, String content, String shareUrl, SocialType type,
                               SDKCallback callback) {
        ShareManager.shareLink(activity, type, msg, content, shareUrl, callback);
    }

    /**
     * The friends who play the game, with the player's own Facebook id, name, picture and token.
     */
    public void sqSDKFBInGameFriendInfo(Activity activity, SDKCallback callback) {
        FacebookWrapper.getInstance().getInGameFriends(activity, facebookCallback(activity, callback));
    }

    public void sqSDKInviteFBFriends(Activity activity, String msg, String content, SDKCallback callback) {
        FacebookWrapper.getInstance().inviteFriends(activity, msg, content, facebookCallback(activity, callback));
    }

    public void onCreate(Activity activity) {
        LogHelper.i(TAG, "onCreate");
    }

    public void onStart(Activity activity) {
        LogHelper.i(TAG, "onStart");
    }

    public void onResume(Activity activity) {
        LogHelper.i(TAG, "onResume");
    }

    public void onPause(Activity activity) {
        LogHelper.i(TAG, "onPause");
    }

    public void onStop(Activity activity) {
        LogHelper.i(TAG, "onStop");
    }

    public void onRestart(Activity activity) {
        LogHelper.i(TAG, "onRestart");
    }

    public void onDestroy(Activity activity) {
        // The handler is absent unless sqSDKInit created one; the social handler is disposed in
        // every case.
        if (purchaseHandler != null) {
            purchaseHandler.dispose(activity);
        }
        RiverSocialHandler.getInstance().dispose(activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Every activity result goes to the login manager, then the purchase handler when there is
        // one, then the social handler.
        GlobalLoginManager.getInstance().onActivityResult(activity, requestCode, resultCode, data);
        if (purchaseHandler != null) {
            purchaseHandler.onActivityResult(activity, requestCode, resultCode, data);
        }
        RiverSocialHandler.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * A Facebook result for the game: state 1 with the bundle's texts, -1 cancelled, else the code
     * and "msg".
     */
    private static FacebookWrapper.FBCallback<Bundle> facebookCallback(final Activity activity, final SDKCallback callback) {
        return new FacebookWrapper.FBCallback<Bundle>() {
            @Override
            public void onSuccess(Bundle data) {
                Map<String, String> params = new HashMap<String, String>();
                // Each bundle value becomes text through String.valueOf, so a null value arrives
                // as "null" and a number as its digits.
                for (String key : data.keySet()) {
                    params.put(key, String.valueOf(data.get(key)));
                }
                callback.onResult(1, params);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                fail(callback, errorCode, errorMsg);
            }

            @Override
            public void onCancel() {
                // The cancel text is the app's string resource named g1_sdk_cancel_text, looked up
                // by name when the cancel happens.
                fail(callback, -1, activity.getString(ResourceUtils.getStringId(activity, "g1_sdk_cancel_text")));
            }
        };
    }

    /**
     * The failure map holds only "msg", and the code is passed on unchanged.
     */
    private static void fail(BaseCallback callback, int code, String msg) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("msg", msg);
        callback.onResult(code, params);
    }

    /**
     * A login's result for the game: state 1 with callback2Game's map, else the code and "msg".
     * A success also shows the welcome dialog on the activity the login was asked from.
     */
    private ResultCallback<Map<String, String>> loginCallback(final Activity activity, final SDKCallback callback) {
        return new GameCallback(callback) {
            @Override
            public void onSuccess(int code, Map<String, String> data) {
                // The welcome toast is shown on the requesting activity before the game hears of
                // the login.
                GlobalLoginManager.getInstance().showWelcomeToast(activity);
                GlobalLoginManager.getInstance().callback2Game(data, callback);
            }
        };
    }

    /**
     * A bind's result for the game: state 1 with the bind flags and names and the user.
     */
    private ResultCallback<Map<String, String>> bindCallback(final UserType userType, final SDKCallback callback) {
        return new GameCallback(callback) {
            @Override
            public void onSuccess(int code, Map<String, String> data) {
                // The manager's upper-case keys are renamed for the game, and any key missing from
                // data gives a null value, which HashMap keeps; the manager's code is ignored.
                Map<String, String> params = new HashMap<String, String>();
                params.put("msg", data.get("msg"));
                // The user type comes from the bind request, not from the reply.
                params.put("userType", userType.toString());
                params.put("userId", UserInformation.getInstance().getUserId());
                // Device, game code and channel are read from SDKInformation, as set up by
                // sqSDKInit.
                params.put("device", SDKInformation.getInstance().getDeviceType());
                params.put("gameCode", SDKInformation.getInstance().getSdkConfigMap().getStringData("GAMECODE"));
                params.put("channelId", SDKInformation.getInstance().getMetaDataBundle().getStringData("RiverSDK.PublishPlatform"));
                params.put("is_gp_bind", data.get("IS_BIND_GP"));
                params.put("is_fb_bind", data.get("IS_BIND_FB"));
                params.put("is_tw_bind", data.get("IS_BIND_TW"));
                params.put("gp_name", data.get("GP_NAME"));
                params.put("fb_name", data.get("FB_NAME"));
                params.put("tw_name", data.get("TW_NAME"));
                params.put("isLogout", data.get("ISLOGOUT"));
                callback.onResult(1, params);
            }
        };
    }

    /**
     * Hands a failure or an error to the game as its code and "msg".
     */
    private abstract static class GameCallback implements ResultCallback<Map<String, String>> {
        private final BaseCallback callback;

        /**
         * onSuccess is left to each anonymous subclass, which reports success with its own map;
         * this class supplies only the two failure paths.
         */
        GameCallback(BaseCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onFailure(int code, String msg) {
            fail(callback, code, msg);
        }

        @Override
        public void onError(int code, String msg) {
            fail(callback, code, msg);
        }
    }
}
