/*
 * Routes social-center requests to a per-platform SocialHandler loaded by reflection. The
 * singleton's constructor runs init, which instantiates each class in handlerClassList and fills
 * the shared static handlerMap, with null for any class that fails to load. showSocialCenter
 * stores the caller's SocialAction. onActivityResult and dispose later forward to the handler for
 * that stored action's platform, so they do nothing until showSocialCenter has received a non-null
 * action. Each entry point first asks ConfigHelper whether a handler exists for the platform.
 */
package com.lanrato.riversdk.core.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;

import com.lanrato.riversdk.common.log.LogHelper;
import com.lanrato.riversdk.common.utils.ToastUtil;
import com.lanrato.riversdk.core.social.actions.SocialAction;
import com.lanrato.riversdk.core.social.listener.SocialListener;
import com.lanrato.riversdk.core.social.model.SocialPlatformInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 社交中心入口
 */

public class RiverSocialHandler {

    private static final String TAG = "RiverSocialHandler";
    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile RiverSocialHandler instance;
    /**
     * Static and shared by every instance. Its values are null where reflection failed, and
     * ConfigHelper treats null as "platform not available".
     */
    protected static final Map<SocialPlatformInfo.Platform, SocialHandler> handlerMap =
            new HashMap<>();
    protected static final List<Pair<SocialPlatformInfo.Platform, String>> handlerClassList =
            new ArrayList<>();

    public static final String FACEBOOK_FULL_CLASS_PATH = "";
    public static final String TWITTER_FULL_CLASS_PATH = "";
    public static final String LINE_FULL_CLASS_PATH = "";
    public static final String KAKAO_FULL_CLASS_PATH        = "";
    public static final String NAVER_FULL_CLASS_PATH        = "com.lanrato.riversdk.functions.naver.handler.NaverSocialHandler";

    /**
     * Set by showSocialCenter and never cleared here; it decides which platform's handler receives
     * later onActivityResult and dispose calls.
     */
    private SocialAction socialAction;

    static {
        handlerClassList.add(new Pair<>(SocialPlatformInfo.Platform.FACEBOOK, FACEBOOK_FULL_CLASS_PATH));
        handlerClassList.add(new Pair<>(SocialPlatformInfo.Platform.TWITTER, TWITTER_FULL_CLASS_PATH));
        handlerClassList.add(new Pair<>(SocialPlatformInfo.Platform.LINE, LINE_FULL_CLASS_PATH));
        handlerClassList.add(new Pair<>(SocialPlatformInfo.Platform.KAKAO,
                KAKAO_FULL_CLASS_PATH));
        handlerClassList.add(new Pair<>(SocialPlatformInfo.Platform.NAVER,
                NAVER_FULL_CLASS_PATH));
    }

    public static RiverSocialHandler getInstance() {
        if (instance == null) {
            synchronized (RiverSocialHandler.class) {
                if (instance == null) {
                    instance = new RiverSocialHandler();
                }
            }
        }

        return instance;
    }

    private RiverSocialHandler() {
        init();
    }

    /**
     * Public, so calling it again reflects every class anew and overwrites the existing map
     * entries with fresh handler objects.
     */
    public void init() {
        for (Pair<SocialPlatformInfo.Platform, String> pair : handlerClassList) {
            SocialHandler handler = reflectHandler(pair.second);
            handlerMap.put(pair.first, handler);
        }
    }

    /**
     * @param activity     当前调用activity
     * @param socialAction 平台对象,与对应平台绑定
     */
    public void showSocialCenter(final Activity activity, SocialAction socialAction) {
        if (socialAction == null || activity == null) {
            return;
        }

        // The listener captures only this weak reference, so a pending callback does not keep the
        // activity alive. After the activity is collected, get() returns null and that null is
        // what reaches the toast.
        final WeakReference<Activity> weakReference = new WeakReference<>(activity);

        // Stored before the check, so even a rejected request changes which platform
        // onActivityResult and dispose target.
        this.socialAction = socialAction;
        ConfigHelper configHelper = new ConfigHelper(handlerMap);
        // The platform overload only tests that reflection produced a handler for it.
        if (!configHelper.checked(this.socialAction.getPlatform())) {
            return;
        }

        SocialHandler socialHandler = handlerMap.get(this.socialAction.getPlatform());
        SocialPlatformInfo.PlatformConfig config =
                SocialPlatformInfo.configs.get(this.socialAction.getPlatform());

        // Failure, cancel and error results are shown to the user as toasts; success gives no
        // feedback here.
        socialHandler.showSocialCenter(weakReference.get(), config, new SocialListener<Bundle>() {
            @Override
            public void onFailure(int resultCode, String reason) {
                ToastUtil.toastByData(weakReference.get(), reason);
            }

            @Override
            public void onSuccess(Bundle data) {
            }

            @Override
            public void onCancel() {
                ToastUtil.toastByData(weakReference.get(), "user cancel!");
            }

            @Override
            public void onError(int errorCode, String message, Map<String, Object> bundle) {
                ToastUtil.toastByData(weakReference.get(), message);

            }
        });
    }

    /**
     * 方法 onActivityResult 在Activity中调用
     *
     * @param activity
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Any requestCode is forwarded unfiltered to the stored platform's handler.
        if (socialAction != null) {
            ConfigHelper configHelper = new ConfigHelper(handlerMap);
            if (!configHelper.checked(this.socialAction.getPlatform())) {
                return;
            }
            SocialHandler socialHandler = handlerMap.get(this.socialAction.getPlatform());
            socialHandler.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void dispose(Context context) {
        if (socialAction != null) {
            ConfigHelper configHelper = new ConfigHelper(handlerMap);
            if (!configHelper.checked(this.socialAction.getPlatform())) {
                return;
            }
            SocialHandler socialHandler = handlerMap.get(this.socialAction.getPlatform());
            socialHandler.dispose(context);
        }
    }

    /**
     * Needs a SocialHandler class with an accessible no-argument constructor. The three checked
     * reflection failures are only logged and yield null.
     */
    protected SocialHandler reflectHandler(String classPath) {
        SocialHandler socialHandler = null;
        try {
            Class<?> handlerClass = Class.forName(classPath);
            socialHandler = (SocialHandler) handlerClass.newInstance();
        } catch (ClassNotFoundException e) {
            LogHelper.e(TAG, "reflectHandler error:" + e.getMessage());
        } catch (InstantiationException e) {
            LogHelper.e(TAG, "reflectHandler error:" + e.getMessage());
        } catch (IllegalAccessException e) {
            LogHelper.e(TAG, "reflectHandler error:" + e.getMessage());
        }

        return socialHandler;
    }

    /**
     * Each entry point builds a new instance around the same static map.
     */
    protected static class ConfigHelper {
        private Map<SocialPlatformInfo.Platform, SocialHandler> handlerMap;

        public ConfigHelper(Map<SocialPlatformInfo.Platform, SocialHandler> handlerMap) {
            this.handlerMap = handlerMap;
        }

        /**
         * Passes only when the platform is non-null, its SocialPlatformInfo config reports
         * isConfigured, and a handler was loaded for it.
         */
        public boolean checked(SocialAction action) {
            SocialPlatformInfo.Platform platform = action.getPlatform();

            if (platform == null) {
                return false;
            }

            if (!SocialPlatformInfo.configs.get(platform).isConfigured()) {
                LogHelper.e(TAG, "请配置 " + platform + " 所需参数!!");
                return false;
            }

            return checked(platform);
        }

        public boolean checked(SocialPlatformInfo.Platform platform) {
            SocialHandler handler = handlerMap.get(platform);
            if (handler == null) {
                //未找到该平台jar包
                LogHelper.e(TAG, "未找到 " + platform + " 的JAR包！");
                return false;
            }
            return true;
        }
    }

}
