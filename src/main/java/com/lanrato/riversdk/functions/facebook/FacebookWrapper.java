/*
 * Wraps the Facebook SDK's login, logout, link sharing, in-game friend lookup and game invites
 * behind one singleton, and turns each SDK result into an FBCallback call carrying a Bundle.
 * Login, share and invite all register their listeners on one CallbackManager, so their results
 * arrive only when the host activity forwards its activity results through onActivityResult. The
 * friends lookup runs the login path first, then chains two Graph requests (the player's own
 * profile, then the friend list) before it reports. Every SDK error reaches the caller as code 0
 * with the error's message.
 */
package com.lanrato.riversdk.functions.facebook;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collections;

/**
 * Facebook SDK 封装
 */
public class FacebookWrapper {

    /**
     * Lazily created with double-checked locking; volatile makes a thread that sees the reference
     * also see the finished object.
     */
    private static volatile FacebookWrapper instance = null;
    /**
     * Shared by login, share and invite. onActivityResult is the only way results reach the
     * callbacks registered on it.
     */
    private final CallbackManager callbackManager = CallbackManager.Factory.create();

    private FacebookWrapper() {
    }

    public static FacebookWrapper getInstance() {
        if (instance == null) {
            synchronized (FacebookWrapper.class) {
                if (instance == null) {
                    instance = new FacebookWrapper();
                }
            }
        }
        return instance;
    }

    /**
     * Facebook 操作回调
     */
    public interface FBCallback<T> {
        void onSuccess(T data);

        void onFailed(int errorCode, String errorMsg);

        void onCancel();
    }

    /**
     * Facebook 登录. Unless forceLogin, a current access token is handed back at once; otherwise the
     * Facebook login screen asks for public_profile. loginBehaviour: 2 the Facebook app only, 3 the
     * web only, anything else the app with the web as fallback. The success bundle holds
     * "accessToken".
     */
    public void facebookLogin(Activity activity, boolean forceLogin, int loginBehaviour, final FBCallback<Bundle> callback) {
        // A cached token skips the login screen unless forceLogin is set. For example,
        // getInGameFriends passes false, so an already logged-in player goes straight to the
        // friend requests.
        AccessToken current = AccessToken.getCurrentAccessToken();
        if (!forceLogin && current != null) {
            callback.onSuccess(toBundle(current));
            return;
        }
        // Default for any loginBehaviour other than 2 or 3, including the 1 that getInGameFriends
        // passes.
        LoginBehavior behavior = LoginBehavior.NATIVE_WITH_FALLBACK;
        if (loginBehaviour == 2) {
            behavior = LoginBehavior.NATIVE_ONLY;
        } else if (loginBehaviour == 3) {
            behavior = LoginBehavior.WEB_ONLY;
        }
        // The behaviour is set on the SDK's shared LoginManager, so it also applies to later
        // logins until it is set again.
        LoginManager.getInstance().setLoginBehavior(behavior);
        // A new listener is registered on the same callback manager at each call. It fires only
        // after onActivityResult hands the login result over.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                callback.onSuccess(toBundle(loginResult.getAccessToken()));
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onError(FacebookException error) {
                // Facebook errors carry no numeric code here, so 0 is always reported alongside
                // the message.
                callback.onFailed(0, error.getMessage());
            }
        });
        // Only the public_profile read permission is requested. No other data is asked for at
        // login.
        LoginManager.getInstance().logInWithReadPermissions(activity, Collections.singletonList("public_profile"));
    }

    /**
     * Only the token string goes into the bundle; the token's expiry and permissions are not
     * passed on.
     */
    private Bundle toBundle(AccessToken accessToken) {
        Bundle bundle = new Bundle();
        bundle.putString("accessToken", accessToken.getToken());
        return bundle;
    }

    /**
     * Facebook 登出: drops the current access token.
     */
    public void logoutByFB() {
        LoginManager.getInstance().logOut();
    }

    /**
     * Hands an activity result to the Facebook SDK; results of other request codes are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // facebookLogin, shareLink and inviteFriends depend on this: unless the host activity
        // calls it, none of their callbacks fire.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Facebook 分享链接: the share dialog with the link and quote. The success bundle holds "postId".
     */
    public void shareLink(Activity activity, String shareUrl, String quote, final FBCallback<Bundle> callback) {
        ShareDialog dialog = new ShareDialog(activity);
        // Share results go through the shared callback manager, so they too wait for
        // onActivityResult.
        dialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Bundle bundle = new Bundle();
                bundle.putString("postId", result.getPostId());
                callback.onSuccess(bundle);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onError(FacebookException error) {
                // As with login, a share error becomes code 0 with the SDK message.
                callback.onFailed(0, error.getMessage());
            }
        });
        // A null shareUrl is passed on as a null content URL instead of going to Uri.parse. The
        // quote is set as given.
        dialog.show(new ShareLinkContent.Builder().setContentUrl(shareUrl == null ? null : Uri.parse(shareUrl))
                .setQuote(quote).build());
    }

    /**
     * Facebook 游戏内好友: logs in first when there is no access token. The success bundle holds
     * "friendsInfo" (JSON text of the friends who play the game: id, name, picture), the player's
     * own "fbid", "fb_name" and "picture" (its address), and "accessToken".
     */
    public void getInGameFriends(Activity activity, final FBCallback<Bundle> callback) {
        // Behaviour 1 selects the app with web fallback. A cached token skips the screen, so the
        // friend requests start at once.
        facebookLogin(activity, false, 1, new FBCallback<Bundle>() {
            @Override
            public void onSuccess(Bundle data) {
                // The current token is read again because the login bundle holds only the token
                // string, and requestFriends needs the AccessToken object.
                requestFriends(AccessToken.getCurrentAccessToken(), callback);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                callback.onFailed(errorCode, errorMsg);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        });
    }

    /**
     * Two asynchronous Graph calls run in sequence: the player's own profile, then, inside its
     * callback, the friend list. An error in either ends the chain with onFailed(0, message), and
     * only the second success reports.
     */
    private void requestFriends(final AccessToken accessToken, final FBCallback<Bundle> callback) {
        GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(final JSONObject me, GraphResponse response) {
                // A failed profile request stops here, before the friend request is made.
                if (response.getError() != null) {
                    callback.onFailed(0, response.getError().getErrorMessage());
                    return;
                }
                GraphRequest.newMyFriendsRequest(accessToken, new GraphRequest.GraphJSONArrayCallback() {
                    @Override
                    public void onCompleted(JSONArray friends, GraphResponse response) {
                        if (response.getError() != null) {
                            callback.onFailed(0, response.getError().getErrorMessage());
                            return;
                        }
                        // The picture address is nested as picture.data.url. A missing level gives
                        // "" for "picture" instead of failing.
                        JSONObject picture = me.optJSONObject("picture");
                        JSONObject pictureData = picture == null ? null : picture.optJSONObject("data");
                        Bundle bundle = new Bundle();
                        bundle.putString("friendsInfo", friends.toString());
                        // optString gives "" when a field is absent, so fbid and fb_name are never
                        // null.
                        bundle.putString("fbid", me.optString("id"));
                        bundle.putString("fb_name", me.optString("name"));
                        bundle.putString("picture", pictureData == null ? "" : pictureData.optString("url"));
                        // Taken from the token the requests used, so it matches the data returned.
                        bundle.putString("accessToken", accessToken.getToken());
                        callback.onSuccess(bundle);
                    }
                }).executeAsync();
            }
        }).executeAsync();
    }

    /**
     * Facebook 邀请好友: the game request dialog with the title and message. The success bundle
     * holds "requestId".
     */
    public void inviteFriends(Activity activity, String title, String message, final FBCallback<Bundle> callback) {
        GameRequestDialog dialog = new GameRequestDialog(activity);
        // Invite results also come through the shared callback manager and therefore need
        // onActivityResult.
        dialog.registerCallback(callbackManager, new FacebookCallback<GameRequestDialog.Result>() {
            @Override
            public void onSuccess(GameRequestDialog.Result result) {
                Bundle bundle = new Bundle();
                bundle.putString("requestId", result.getRequestId());
                callback.onSuccess(bundle);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onError(FacebookException error) {
                callback.onFailed(0, error.getMessage());
            }
        });
        // Only the title and message are set. The recipients are chosen in the dialog itself.
        dialog.show(new GameRequestContent.Builder().setTitle(title).setMessage(message).build());
    }
}
