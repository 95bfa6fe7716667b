/*
 * Connects a Unity activity to the River SDK: each public method is a command the game calls,
 * which usually posts the matching SDK request onto the UI thread and turns its callback into a
 * SendUnityMessageUtils success or failure message. Callbacks treat stateCode 1 as success and
 * read failure text from the msg entry of params. The constructor must run first, because it
 * creates the shared static RiverSDKApi and starts SDK initialization. Automatic, guest, Facebook,
 * Google and account-switch logins all end in loginSuccess. AppsFlyer reporting runs on the
 * calling thread.
 */
package com.lanrato.riversdk.unity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerLib;
import com.lanrato.riversdk.common.utils.ToastUtil;
import com.lanrato.riversdk.core.RiverSDKApi;
import com.lanrato.riversdk.core.callback.SDKCallback;
import com.lanrato.riversdk.core.callback.ShowViewCallback;
import com.lanrato.riversdk.core.login.model.UserType;
import com.lanrato.riversdk.core.share.SocialType;

import java.util.HashMap;
import java.util.Map;

public class RiverSDKBridge {
    /**
     * Both fields are set only in the constructor. unityActivity is the activity passed to every
     * SDK call and every toast.
     */
    public Activity unityActivity;
    public Context unityContext;
    /**
     * Static, so all bridge instances share one API object, and each constructor call replaces it
     * with a new one.
     */
    private static RiverSDKApi riverSDKApi;
    public static final String TAG = "RiverSDKBridge";

    /**
     * The context must be an Activity, otherwise the cast throws ClassCastException. The SDK's own
     * init outcome reaches the game through this callback, independently of the Init method.
     */
    public RiverSDKBridge(Context context) {
        this.unityContext = context.getApplicationContext();
        this.unityActivity = (Activity) context;
        riverSDKApi = new RiverSDKApi("global");
        riverSDKApi.sqSDKInit(unityActivity, new SDKCallback() {
            @Override
            public void onResult(int stateCode, Map<String, String> params) {
                // Logs, then reports success only for stateCode 1; params is assumed non-null.
                Log.d("RiverSDKBridge", "----------sqSDKInit-------------"
                        + params.get("packageName") + "  :" + params.get("gid")
                        + "  :" + params.get("pid")
                        + " :" + params.get("ptCode")
                        + " :" + params.get("device"));
                if (1 == stateCode) {
                    SendUnityMessageUtils.onInitSucc();
                } else {
                    SendUnityMessageUtils.onInitFailed(params.get("msg"));
                }
            }
        });
    }

    /**
     * Registers the SDK's switch-account callback. stateCode 1 is forwarded as a logout success.
     * Any other code shows msg as a short toast and forwards it as a logout failure. Nothing is
     * sent until the SDK invokes the callback.
     */
    public void sqSDKSetSwitchAccount() {
        riverSDKApi.sqSDKSetSwitchAccountCallback(new SDKCallback() {
            @Override
            public void onResult(int stateCode, Map<String, String> params) {
                if (1 == stateCode) {
                    SendUnityMessageUtils.onLogoutSucc();
                } else {
                    String msg = params.get("msg");
                    Toast.makeText(unityActivity, msg, Toast.LENGTH_SHORT).show();
                    SendUnityMessageUtils.onLogoutFailed(msg);
                }
            }
        });
    }

    /**
     * Stores funcName as the Unity callback target before the check, so it is set even when the
     * platform is rejected. For example, Init(4, ...) maps to a non-null name and sends init
     * success at once. Init(0, ...) maps to null, logs an error and sends nothing to the game.
     */
    public void Init(int paltform, String funcName) {
        SendUnityMessageUtils.CALLBACK_FUNCTION = funcName;
        String pt = RiverSDKUtils.GetSDKPlatform(paltform);
        if (pt == null) {
            Log.e(TAG, "----------sqSDKInit Error-------------传入的Platform:" + paltform + "不正确");
            return;
        } else {
            SendUnityMessageUtils.onInitSucc();
        }
    }


    /**
     * Starts an automatic login on the UI thread. Success goes through loginSuccess, and failure
     * is reported with onInitFailed carrying msg, as in the other login paths.
     */
    public void Login() {
        unityActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                riverSDKApi.sqSDKAutoLogin(unityActivity, new SDKCallback() {
                    @Override
                    public void onResult(int stateCode, Map<String, String> params) {
                        if (1 == stateCode) {
                            RiverSDKBridge.this.loginSuccess(params);
                        } else {
                            String msg = params.get("msg");
                            SendUnityMessageUtils.onInitFailed(msg);
                        }
                    }
                });
            }
        });

    }

    /**
     * Copies the SDK result into a RiverLoginInfo, reading the device code from the device key and
     * parsing userType with UserType.toUserType. It then logs every field except sign and sends
     * the object to the game. Keys absent from params leave their fields null.
     */
    private void loginSuccess(Map<String, String> params) {
        RiverLoginInfo riverLoginInfo = new RiverLoginInfo();
        riverLoginInfo.userType = UserType.toUserType(params.get("userType"));
        riverLoginInfo.userId = params.get("userId");
        riverLoginInfo.sign = params.get("sign");
        riverLoginInfo.timeStamp = params.get("timeStamp");
        riverLoginInfo.dev = params.get("device");
        riverLoginInfo.gameCode = params.get("gameCode");
        riverLoginInfo.channelId = params.get("channelId");
        String msg = "userType:" + riverLoginInfo.userType
                + "    \nuserId:" + riverLoginInfo.userId
                + "    \ntimeStamp:" + riverLoginInfo.timeStamp
                + "    \ndev:" + riverLoginInfo.dev
                + "    \ngameCode:" + riverLoginInfo.gameCode
                + "    \nchannelId:" + riverLoginInfo.channelId;
        Log.i(TAG, msg);
        SendUnityMessageUtils.onLoginSucc(riverLoginInfo);

    }

    /**
     * Logs out through the SDK on the UI thread and forwards the result as a logout success or
     * failure.
     */
    public void Logout() {
        unityActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                riverSDKApi.sqSDKLogout(unityActivity, new SDKCallback() {
                    @Override
                    public void onResult(int stateCode, Map<String, String> params) {
                        if (stateCode == 1) {
                            SendUnityMessageUtils.onLogoutSucc();
                        } else {
                            String msg = params.get("msg");
                            SendUnityMessageUtils.onLogoutFailed(msg);
                        }
                    }
                });
            }
        });
    }

    /**
     * Opens the user center. The game is told when the view appears and again when it closes, with
     * no result code.
     */
    public void PresentUserCenter() {
        unityActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                riverSDKApi.sqSDKPresentUserCenterView(unityActivity, new ShowViewCallback() {
                    @Override
                    public void onViewShow() {
                        Log.i(TAG, "UserCenter onViewShow");
                        SendUnityMessageUtils.onPresentUserCenterShow();
                    }

                    @Override
                    public void onViewDismiss() {
                        Log.i(TAG, "UserCenter onViewDismiss");
                        SendUnityMessageUtils.onPresentUserCenterDismiss();
                    }
                });
            }
        });
    }


    /**
     * If a session exists, it is logged out first, and the login view opens only after the logout
     * reports code 1. Any other code ends the flow without opening the view or messaging the game.
     * With no session, the login view opens directly.
     */
    public void SwitchAcoountLogin() {
        unityActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (riverSDKApi.sqSDKhasLogin()) {
                    riverSDKApi.sqSDKLogout(unityActivity, new SDKCallback() {
                        @Override
                        public void onResult(int code, Map<String, String> params) {
                            if (code == 1) {
                                startSDKLoginView();
                            }
                        }
                    });
                } else {
                    startSDKLoginView();
                }
            }
        });

    }

    /**
     * Posting through runOnUiThread again lets this be called from the SDK logout callback,
     * whatever thread that uses. On the UI thread the action runs at once.
     */
    private void startSDKLoginView() {
        unityActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                riverSDKApi.sqSDKPresentLoginView(unityActivity, new SDKCallback() {

                    @Override
                    public void onResult(int stateCode, Map<String, String> params) {
                        if (1 == stateCode) {
                            loginSuccess(params);
                        } else {
                            String msg = params.get("msg");
                            SendUnityMessageUtils.onInitFailed(msg);
                        }
                    }
                });
            }
        });
    }

    /**
     * Passes the character's server id, id and name to the SDK on the UI thread. No result is
     * reported back.
     */
    public void ReportServerCode(final String character_server_id, final String character_id, final String character_name) {
        unityActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                riverSDKApi.sqSDKReportServerCode(unityActivity, character_server_id, character_id, character_name);
            }
        });
    }

    /**
     * Sends an AppsFlyer level-achieved event whose level parameter is the integer levelid.
     */
    public void ReportRoleLevel(int levelid) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(AFInAppEventParameterName.LEVEL, levelid);
        AppsFlyerLib.getInstance().trackEvent(
                unityActivity,
                AFInAppEventType.LEVEL_ACHIEVED,
                map
        );
    }


    /**
     * Sends the same level-achieved event type with the fixed string level 10001 and no caller
     * value. ReportCreateRole and ReportConsumption do the same with 10002 and 10003.
     */
    public void ReportIntendConsumption(
    ) {
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put(AFInAppEventParameterName.LEVEL, "10001");
        AppsFlyerLib.getInstance().trackEvent(
                unityActivity,
                AFInAppEventType.LEVEL_ACHIEVED,
                eventValue
        );
    }

    public void ReportCreateRole(
    ) {
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put(AFInAppEventParameterName.LEVEL, "10002");
        AppsFlyerLib.getInstance().trackEvent(
                unityActivity,
                AFInAppEventType.LEVEL_ACHIEVED,
                eventValue
        );
    }

    public void ReportConsumption(
    ) {
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put(AFInAppEventParameterName.LEVEL, "10003");
        AppsFlyerLib.getInstance().trackEvent(
                unityActivity,
                AFInAppEventType.LEVEL_ACHIEVED,
                eventValue
        );
    }


    /**
     * Sends an arbitrary AppsFlyer event with exactly one parameter, value_name mapped to
     * value_value.
     */
    public void ReportEvent(
            String event,
            String value_name,
            String value_value
    ) {
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put(value_name, value_value);
        AppsFlyerLib.getInstance().trackEvent(
                unityActivity,
                event,
                eventValue
        );
    }


    /**
     * Reads the login state from the SDK and also shows it as a long toast, so every call has a
     * visible side effect.
     */
    public boolean HasLogin() {
        boolean result = riverSDKApi.sqSDKhasLogin();
        String msg = "当前已登录";
        if (!result) {
            msg = "当前未登录";
        }
        Toast.makeText(unityActivity, msg, Toast.LENGTH_LONG).show();
        return result;

    }

    /**
     * Guest login on the UI thread. Success and failure are handled exactly as in Login.
     */
    public void RequestGuestLogin() {
        unityActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                riverSDKApi.sqSDKGuestLogin(unityActivity, new SDKCallback() {
                    @Override
                    public void onResult(int stateCode, Map<String, String> params) {
                        if (1 == stateCode) {
                            loginSuccess(params);
                        } else {
                            String msg = params.get("msg");
                            SendUnityMessageUtils.onInitFailed(msg);
                        }
                    }
                });
            }
        });
    }


    /**
     * Facebook login. Unlike Login, a failure message is also shown through ToastUtil before
     * onInitFailed is sent.
     */
    public void RequestFacebookLogin() {
        unityActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                riverSDKApi.sqSDKFacebookLogin(unityActivity, new SDKCallback() {

                    @Override
                    public void onResult(int stateCode, Map<String, String> params) {
                        if (1 == stateCode) {
                            loginSuccess(params);
                        } else {
                            String msg = params.get("msg");
                            ToastUtil.toastByData(unityActivity, msg);
                            SendUnityMessageUtils.onInitFailed(msg);
                        }
                    }
                });

            }
        });

    }

    /**
     * Google login, with the same toast-then-report failure handling as RequestFacebookLogin.
     */
    public void RequestGoogleLogin() {
        unityActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                riverSDKApi.sqSDKGoogleLogin(unityActivity, new SDKCallback() {
                    @Override
                    public void onResult(int stateCode, Map<String, String> params) {
                        if (1 == stateCode) {
                            loginSuccess(params);
                        } else {
                            String msg = params.get("msg");
                            ToastUtil.toastByData(unityActivity, msg);
                            SendUnityMessageUtils.onInitFailed(msg);
                        }
                    }
                });
            }
        });
    }

    /**
     * paltfrom is the ordinal of the UserType to bind, so it must lie between 0 and
     * UserType.values().length - 1. A value outside that range throws
     * ArrayIndexOutOfBoundsException inside the UI-thread runnable. For example, 0 selects the
     * first declared UserType.
     */
    public void BindPlatform(final int paltfrom) {
        unityActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                riverSDKApi.sqSDKBindPlatform(unityActivity, UserType.values()[paltfrom], new SDKCallback() {
                    @Override
                    public void onResult(int stateCode, Map<String, String> params) {
                        if (1 == stateCode) {
                            // On success, the bind flag for each platform and the linked account
                            // names are copied as raw strings, with no parsing of the is_*_bind
                            // values.
                            BindPlatformInfo binderPlatformInfo = new BindPlatformInfo();
                            binderPlatformInfo.bindUserType = UserType.toUserType(params.get("userType"));
                            binderPlatformInfo.userId = params.get("userId");
                            binderPlatformInfo.dev = params.get("device");
                            binderPlatformInfo.gameCode = params.get("gameCode");
                            binderPlatformInfo.channelId = params.get("channelId");
                            binderPlatformInfo.is_gp_bind = params.get("is_gp_bind");
                            binderPlatformInfo.is_fb_bind = params.get("is_fb_bind");
                            binderPlatformInfo.is_tw_bind = params.get("is_tw_bind");
                            binderPlatformInfo.gp_name = params.get("gp_name");
                            binderPlatformInfo.tw_name = params.get("tw_name");
                            binderPlatformInfo.fb_name = params.get("fb_name");
                            SendUnityMessageUtils.onBindPlatformSucc(binderPlatformInfo);
                        } else {
                            String msg = params.get("msg");
                            SendUnityMessageUtils.onBindPlatformFailed(msg);
                        }
                    }
                });

            }
        });
    }

    /**
     * Uses the same ordinal rule as BindPlatform. On success the result also carries isLogout from
     * the SDK, passed on unparsed.
     */
    public void UnBindPlatform(final int paltfrom) {
        unityActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                riverSDKApi.sqSDKUnbindPlatform(unityActivity, UserType.values()[paltfrom], new SDKCallback() {
                    @Override
                    public void onResult(int stateCode, Map<String, String> params) {
                        if (1 == stateCode) {
                            UnBindPlatformInfo unBinderInfo = new UnBindPlatformInfo();
                            unBinderInfo.isLogout = params.get("isLogout");
                            unBinderInfo.unBindUserType = UserType.toUserType(params.get("userType"));
                            unBinderInfo.userId = params.get("userId");
                            unBinderInfo.dev = params.get("device");
                            unBinderInfo.gameCode = params.get("gameCode");
                            unBinderInfo.channelId = params.get("channelId");
                            unBinderInfo.is_gp_bind = params.get("is_gp_bind");
                            unBinderInfo.is_fb_bind = params.get("is_fb_bind");
                            unBinderInfo.is_tw_bind = params.get("is_tw_bind");
                            unBinderInfo.gp_name = params.get("gp_name");
                            unBinderInfo.tw_name = params.get("tw_name");
                            unBinderInfo.fb_name = params.get("fb_name");
                            SendUnityMessageUtils.onUnBindPlatformSucc(unBinderInfo);
                        } else {
                            String msg = params.get("msg");
                            SendUnityMessageUtils.onUnBindPlatformFailed(msg);
                        }

                    }
                });
            }
        });
    }


    /**
     * Opens the SDK's online chat view on the UI thread. There is no callback.
     */
    public void PresentOnlineChat() {
        unityActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                riverSDKApi.sqSDKPresentOnlineChatView(unityActivity);
            }
        });
    }

    /**
     * Opens the Facebook social center for the given character on the UI thread. No result is
     * reported.
     */
    public void FBSocialCenter(final String character_server_id, final String character_id, final String character_name) {
        unityActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                riverSDKApi.sqSDKPresentFacebookSocialCenter(unityActivity, character_server_id, character_id, character_name);
            }
        });

    }

    /**
     * Runs the Facebook share on the UI thread and forwards its outcome. The result is logged at
     * error level whether or not it succeeded.
     */
    public void FBShare(final String achievement, final String character_server_id, final String character_id, final String character_name, final String shareUrl) {
        unityActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                riverSDKApi.sqSDKFacebookShare(unityActivity, achievement, character_server_id,
                        character_id, character_name, shareUrl, new SDKCallback() {
                            @Override
                            public void onResult(int stateCode, Map<String, String> params) {
                                String msg = params.get("msg");
                                Log.e(TAG, "sqSDKFacebookShare onResult statusCode=" + stateCode +
                                        " msg=" + msg);
                                if (1 == stateCode) {
                                    SendUnityMessageUtils.onFBShareSucc();
                                } else {
                                    SendUnityMessageUtils.onFBShareFailed(msg);
                                }
                            }
                        });
            }
        });

    }

    /**
     * Unlike most commands, this calls the SDK on the caller's thread without runOnUiThread. On
     * success it maps the fbid, fb_name and picture keys into fields with different names, logs
     * everything but the access token, and sends the object to the game.
     */
    public void GetFBFriendInfo() {
        riverSDKApi.sqSDKFBInGameFriendInfo(unityActivity, new SDKCallback() {

            @Override
            public void onResult(int stateCode, Map<String, String> params) {
                if (stateCode == 1) {
                    FBFriendInfo fbFriendInfo = new FBFriendInfo();
                    fbFriendInfo.friendsInfo = params.get("friendsInfo");
                    fbFriendInfo.myFbId = params.get("fbid");
                    fbFriendInfo.myFbName = params.get("fb_name");
                    fbFriendInfo.myFbPicture = params.get("picture");
                    fbFriendInfo.msg = params.get("msg");
                    fbFriendInfo.accessToken = params.get("accessToken");

                    Log.i(TAG, "sqSDKGetFBFriendInfo onResult "
                            + " msg=" + fbFriendInfo.msg
                            + " friendsInfo=" + fbFriendInfo.friendsInfo
                            + "myFbId=" + fbFriendInfo.myFbId
                            + " myFbName=" + fbFriendInfo.myFbName
                            + " myFbPicture=" + fbFriendInfo.myFbPicture
                    );

                    SendUnityMessageUtils.onGetFBFriendInfoSucc(fbFriendInfo);
                } else {
                    SendUnityMessageUtils.onGetFBFriendInfoFailed(params.get("msg"));

                }

            }
        });
    }

    public void InviteFBFriends(final String content, final String msg) {
        // The SDK receives msg before content, the reverse of this method's parameter order, and
        // the call runs on the caller's thread.
        riverSDKApi.sqSDKInviteFBFriends(unityActivity, msg, content, new SDKCallback() {

            @Override
            public void onResult(int stateCode, Map<String, String> params) {
                // This local msg shadows the msg parameter. From here on it holds the SDK's result
                // text.
                String msg = params.get("msg");
                Log.i(TAG, "sqSDKInviteFBFriends onResult statusCode=" + stateCode + " msg=" + msg);
                if (1 == stateCode) {
                    SendUnityMessageUtils.onInviteFBFriendsSucc();
                } else {
                    SendUnityMessageUtils.onInviteFBFriendsFailed(msg);
                }

            }
        });
    }

    public void ShareLink(final String content, final String msg, final String shareUrl, int type) {
        // type is a SocialType ordinal and must be within SocialType.values(), otherwise
        // ArrayIndexOutOfBoundsException is thrown on the caller's thread before the SDK is
        // called. As in InviteFBFriends, msg is passed ahead of content.
        riverSDKApi.sqSDKShareLink(unityActivity, msg, content, shareUrl, SocialType.values()[type], new SDKCallback() {

            @Override
            public void onResult(int stateCode, Map<String, String> params) {
                String msg = params.get("msg");
                Log.i(TAG, "sqSDKShareLink onResult statusCode=" + stateCode + " msg=" + msg + " shareUrl=" + shareUrl);
                if (1 == stateCode) {
                    SendUnityMessageUtils.onShareLinkSucc();
                } else {
                    SendUnityMessageUtils.onShareLinkFailed(msg);
                }

            }
        });
    }


    /**
     * Private share through Kakao on the UI thread. The outcome is sent to the game first and then
     * logged at error level.
     */
    private void KakaoShare(final String achievement, final String character_server_id, final String character_id, final String character_name, final String shareUrl) {
        unityActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                riverSDKApi.sqSDKKakaoShare(unityActivity, achievement, character_server_id, character_id, character_name, shareUrl, new SDKCallback() {
                    @Override
                    public void onResult(int stateCode, Map<String, String> params) {
                        String msg = params.get("msg");
                        if (1 == stateCode) {
                            SendUnityMessageUtils.onKakaoShareSucc();
                        } else {
                            SendUnityMessageUtils.onKakaoShareFailed(msg);
                        }
                        Log.e(TAG, "sdkKakaoShare onResult statusCode=" + stateCode + " msg=" + msg);
                    }
                });
            }
        });
    }

    /**
     * Private. Opens the SDK's Naver main view with no callback.
     */
    private void ShowNaverSDK() {
        unityActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                riverSDKApi.sqSDKPresentNaverSDKMainView(unityActivity);
            }
        });
    }

    /**
     * Private. Opens the FAQ view and only logs when it shows or closes, without telling the game.
     */
    private void faq() {
        unityActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                riverSDKApi.sqSDKPresentFAQView(unityActivity, new ShowViewCallback() {
                    @Override
                    public void onViewShow() {
                        Log.i(TAG, "faq: onViewShow");
                    }

                    @Override
                    public void onViewDismiss() {
                        Log.i(TAG, "faq: onViewDismiss");
                    }
                });
            }
        });
    }


    /**
     * The lifecycle methods below forward each host activity event to the shared SDK instance,
     * always passing unityActivity. That instance must already exist, so the bridge has to be
     * constructed before the first of them is called.
     */
    public void onCreate() {
        Log.i(TAG, "RiverSDK onCreate");
        this.riverSDKApi.onCreate(this.unityActivity);
    }

    public void onStart() {
        Log.i(TAG, "RiverSDK onStart");
        this.riverSDKApi.onStart(this.unityActivity);
    }

    public void onResume() {
        Log.i(TAG, "RiverSDK onResume");
        this.riverSDKApi.onResume(this.unityActivity);
    }

    public void onPause() {
        Log.i(TAG, "RiverSDK onPause");
        this.riverSDKApi.onPause(this.unityActivity);
    }

    public void onStop() {
        Log.i(TAG, "RiverSDK onStop");
        this.riverSDKApi.onStop(this.unityActivity);
    }

    public void onDestroy() {
        Log.i(TAG, "RiverSDK onDestroy");
        this.riverSDKApi.onDestroy(this.unityActivity);
    }

    public void onRestart() {
        Log.i(TAG, "RiverSDK onRestart");
        this.riverSDKApi.onRestart(this.unityActivity);
    }

    /**
     * Forwards the request code, result code and Intent unchanged, together with unityActivity.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "RiverSDK onActivityResult");
        this.riverSDKApi.onActivityResult(this.unityActivity, requestCode, resultCode, data);
    }
}
