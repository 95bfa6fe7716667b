/*
 * Stand-in for the Facebook SDK's GraphRequest: answers /me (id, name, picture) and /me/friends (the
 * user's friends who play the game) from friendships kept in memory, which a test's own call makes
 * with befriend; a user's name is its id. A token that is not the current one is refused, as an
 * expired one would be. executeAsync answers on the main thread.
 */
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public interface GraphJSONArrayCallback {
        void onCompleted(JSONArray objects, GraphResponse response);
    }

    private static final Map<String, Set<String>> FRIENDS = new HashMap<String, Set<String>>();

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback meCallback;
    private final GraphJSONArrayCallback friendsCallback;

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback meCallback, GraphJSONArrayCallback friendsCallback) {
        this.accessToken = accessToken;
        this.meCallback = meCallback;
        this.friendsCallback = friendsCallback;
    }

    /** Makes two players of the game Facebook friends (a test's own call). */
    public static synchronized void befriend(String userId, String otherUserId) {
        friendsOf(userId).add(otherUserId);
        friendsOf(otherUserId).add(userId);
    }

    private static Set<String> friendsOf(String userId) {
        Set<String> friends = FRIENDS.get(userId);
        if (friends == null) {
            friends = new TreeSet<String>();
            FRIENDS.put(userId, friends);
        }
        return friends;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback, null);
    }

    public static GraphRequest newMyFriendsRequest(AccessToken accessToken, GraphJSONArrayCallback callback) {
        return new GraphRequest(accessToken, null, callback);
    }

    public void executeAsync() {
        // The whole request runs on the main looper here. The real SDK does the network call on a
        // background thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                execute();
            }
        });
    }

    private void execute() {
        AccessToken current = AccessToken.getCurrentAccessToken();
        JSONObject me = null;
        JSONArray friends = null;
        FacebookRequestError error = null;
        // A token that is not the current one is refused here; the real Graph API checks the token
        // on its server.
        if (accessToken == null || current == null || !accessToken.getToken().equals(current.getToken())) {
            error = new FacebookRequestError("Error validating access token");
        } else {
            try {
                String userId = accessToken.getUserId();
                me = user(userId);
                friends = new JSONArray();
                synchronized (GraphRequest.class) {
                    for (String friend : friendsOf(userId)) {
                        friends.put(user(friend));
                    }
                }
            } catch (JSONException e) {
                error = new FacebookRequestError(e.getMessage());
            }
        }
        GraphResponse response = new GraphResponse(error);
        if (meCallback != null) {
            meCallback.onCompleted(error == null ? me : null, response);
        } else {
            friendsCallback.onCompleted(error == null ? friends : null, response);
        }
    }

    private static JSONObject user(String userId) throws JSONException {
        JSONObject picture = new JSONObject().put("data",
                new JSONObject().put("url", "https://graph.facebook.com/" + userId + "/picture"));
        return new JSONObject().put("id", userId).put("name", userId).put("picture", picture);
    }
}
