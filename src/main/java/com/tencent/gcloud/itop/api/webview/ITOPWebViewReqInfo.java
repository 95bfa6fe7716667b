/*
 * Carries the settings for opening a web page: target URL, orientation mode, browser and
 * close-button switches, full-screen and encoding choices, and free-form extra JSON. It is built
 * empty or filled from a JSONObject or JSON string through JsonSerializable.
 */
package com.tencent.gcloud.itop.api.webview;

import com.tencent.gcloud.itop.tools.json.JsonProp;
import com.tencent.gcloud.itop.tools.json.JsonSerializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ITOPWebViewReqInfo extends JsonSerializable {
    //默认
    public static final int WEBVIEW_SCREEN_DEFAULT = 1;
    //强制竖屏
    public static final int WEBVIEW_SCREEN_PORTRAIT = 2;
    //强制横屏
    public static final int WEBVIEW_SCREEN_LANDSCAPE = 3;

    @JsonProp("url")
    public String url;
    /**
     * Expected to hold one of the WEBVIEW_SCREEN_* constants above (1 to 3), the names
     * ITOPWebView.openUrl lists for its screenType argument.
     */
    @JsonProp("screenType")
    public int screenType;
    @JsonProp("isBrowser")
    public boolean isBrowser;
    @JsonProp("isX5Close")
    public boolean isX5Close;
    public boolean isFullScreen;
    public boolean isUseURLEncode;
    @JsonProp("extraJson")
    public String extraJson;

    public ITOPWebViewReqInfo(JSONObject jsonObj) throws JSONException {
        super(jsonObj);
    }

    /**
     * Parsing is delegated to JsonSerializable, so malformed input reaches the caller as a
     * JSONException.
     */
    public ITOPWebViewReqInfo(String jsonStr) throws JSONException {
        super(jsonStr);
    }

    public ITOPWebViewReqInfo() {
    }

    @Override
    public String toString() {
        return "ITOPWebViewReqInfo{" +
                "url=" + url +
                ", screenType='" + screenType + '\'' +
                ", isBrowser='" + isBrowser + '\'' +
                ", isX5Close='" + isX5Close + '\'' +
                ", isFullScreen='" + isFullScreen + '\'' +
                ", isUseURLEncode='" + isUseURLEncode + '\'' +
                ", extraJson='" + extraJson + '\'' +
                ", isFullscreen='" + isFullScreen + '\'' +
                '}';
    }
}
