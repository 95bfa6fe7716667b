/*
 * Supplies the dialog texts shown around an Android runtime permission request: a title, button
 * labels, and three messages for the rationale, a plain denial and a permanent denial. getInstance
 * reads the device's primary locale, picks one of the nested subclasses and passes it the
 * permission key. That subclass's constructor fills its message fields through a switch on the
 * key, and its overridden getters return either those fields or fixed literals. Callers only read
 * from the returned object, which holds no shared state and is built anew on each call.
 */
package com.lanrato.riversdk.permission;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

/**
 * Nothing here assigns these fields, so the base getters return null. The nested subclasses
 * override every getter to supply real text.
 */
public class PermissionLang {
    /**
     * Title and button labels. The subclasses return literals for these instead of storing them.
     */
    private String  titleText;
    private String  permissionRequestText;
    private String  confirmText;
    private String  exitGameText;
    private String  settingText;

    /**
     * Per-permission messages. Each subclass declares private fields with these same names, which
     * hide them, so a getter must be overridden in the subclass to return the subclass values.
     */
    private String  rationaleMsg;
    private String  deniedMsg;
    private String  deniedForeverMsg;

    public String getTitleText() {
        return titleText;
    }

    public String getPermissionRequestText() {
        return permissionRequestText;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public String getExitGameText() {
        return exitGameText;
    }

    public String getSettingText() {
        return settingText;
    }

    public String getRationaleMsg() {
        return rationaleMsg;
    }

    public String getDeniedMsg() {
        return deniedMsg;
    }

    public String getDeniedForeverMsg() {
        return deniedForeverMsg;
    }

    /**
     * Chooses the text set from the primary system locale and builds it for the given permission
     * key; the context argument is not read. A null permissions value makes the subclass
     * constructor's string switch throw NullPointerException. The key must equal one of the
     * Manifest constants matched in that switch, such as Manifest.permission_group.CAMERA. Any
     * other string yields an object whose three message getters return null.
     */
    public static PermissionLang getInstance(Context context, String permissions){
        String curLocale;
        // LocaleList exists from API 24, and its first entry is the user's top preferred locale;
        // older versions only offer the single default Locale. In both cases toString gives
        // strings such as "zh_CN" or "en_US".
        if(Build.VERSION.SDK_INT >= 24){ // 7.0及以上
            curLocale  = LocaleList.getDefault().get(0).toString();
        } else {
            curLocale  = Locale.getDefault().toString();
        }
        // Writes the resolved locale string to standard output on every call.
        System.out.println("-------------"+curLocale);
        // every locale currently gets the twLang texts
        if ("zh_CN".equalsIgnoreCase(curLocale)) {
            // Exact, case-insensitive match: "zh_CN" lands here. A string with a script suffix
            // such as "zh_CN_#Hans" does not match and falls through to the next tests.
            return new twLang(permissions);
        } else if (curLocale.contains("en")) {
            // Substring test: "en_US" and "en_GB" match, as does any locale string containing
            // those two letters anywhere. For example, "ko_KR" contains no "en" and goes to the
            // last branch.
            return new twLang(permissions);
        } else {
            // Reached by every remaining locale. The result is the same subclass as in the two
            // branches above.
            return new twLang(permissions);
        }

    }

    /**
     * Text set whose labels and messages are literal Chinese strings.
     */
    static class cnLang extends PermissionLang {
        /**
         * Hide the base fields of the same names, and stay null until the constructor's switch
         * assigns them.
         */
        private String rationaleMsg;
        private String deniedMsg;
        private String deniedForeverMsg;

        /**
         * Fills the three messages for one permission-group key. MICROPHONE, CAMERA and STORAGE
         * get text, PHONE and LOCATION get empty strings, and any other key leaves all three null.
         * A caller showing a dialog therefore has to handle both empty and null messages.
         */
        public cnLang(String permissions) {
            switch (permissions){
                case Manifest.permission_group.MICROPHONE:
                    rationaleMsg="游戏内提供语音留言及语音文字转换功能,该服务需要使用您的麦克风权限" ;
                    deniedMsg="非常抱歉!由于您拒绝授予游戏提供麦克风权限,我们无法给您提供语音服务";
                    deniedForeverMsg="非常抱歉!由于您拒绝授予游戏提供麦克风权限,我们无法给您提供语音服务.如需使用该服务请前往系统设置";
                    break;
                case Manifest.permission_group.PHONE:
                    rationaleMsg="" ;
                    deniedMsg="";
                    deniedForeverMsg="";
                    break;
                case Manifest.permission_group.CAMERA:
                    rationaleMsg="为了您能够获得能好的游戏体验,游戏内可以自定义个性头像及问题反馈" ;
                    deniedMsg="非常抱歉!由于您拒绝授予游戏提供拍摄权限,我们无法给您提供这项服务";
                    deniedForeverMsg="非常抱歉!由于您拒绝授予游戏提供拍摄权限,我们无法给您提供这项服务.如需使用该服务请前往设置";
                    break;
                case Manifest.permission_group.LOCATION:
                    rationaleMsg="" ;
                    deniedMsg="";
                    deniedForeverMsg="";
                    break;
                case Manifest.permission_group.STORAGE:
                    rationaleMsg="为了您能够获得能好的游戏体验,游戏需要使用存储设备权限用于保存您的游戏进度与资源" ;
                    deniedMsg="非常抱歉!游戏运行需要使用存储设备权限,如果没有存储设备的使用授权,游戏无法保证正常运行";
                    deniedForeverMsg="非常抱歉!游戏运行需要使用存储设备权限,缺失游戏可能无法正常运行,请前往系统设置授权";
                    break;
                // Unmatched keys end here, including individual permission names such as
                // Manifest.permission.RECORD_AUDIO, since only group constants are matched above.
                default:
                    break;
            }
        }

        /**
         * Labels are fixed and do not depend on the permission key.
         */
        @Override
        public String getTitleText() {
            return "权限申请";
        }

        @Override
        public String getPermissionRequestText() {
            return "申请权限";
        }

        @Override
        public String getConfirmText() {
            return "确定";
        }

        @Override
        public String getExitGameText() {
            return  "退出游戏";
        }

        @Override
        public String getSettingText() {
            return "设置";
        }

        /**
         * This override must stay: the base getter would read the hidden base field, which is
         * null.
         */
        @Override
        public String getRationaleMsg() {
            return rationaleMsg;
        }

        @Override
        public String getDeniedMsg() {
            return deniedMsg;
        }

        @Override
        public String getDeniedForeverMsg() {
            return deniedForeverMsg;
        }
    }

    /**
     * Text set that getInstance returns for every locale. Its labels and most messages are written
     * as Java unicode escapes, so the string values hold the characters those escapes denote, not
     * backslash sequences.
     */
    static class twLang extends PermissionLang {
        private String rationaleMsg;
        private String deniedMsg;
        private String deniedForeverMsg;

        /**
         * Same switch as the other constructors, plus one extra case for
         * Manifest.permission.WRITE_SETTINGS. It is the only key matched here that is a single
         * permission name rather than a permission group.
         */
        public twLang(String permissions) {
            switch (permissions){
                case Manifest.permission.WRITE_SETTINGS:
                    rationaleMsg="The game provides voice message and voice text conversion function, the game needs to use the modify settings permission" ;
                    deniedMsg="You have refused to grant access to modify settings permission. The service is not available.";
                    deniedForeverMsg="You have refused to grant access to modify settings permission. The service is not available. Please grant modify settings permission in settings.";
                    break;
                case Manifest.permission_group.MICROPHONE:
                    rationaleMsg="\uac8c\uc784\uc5d0\uc11c \uc74c\uc131 \uba54\ubaa8\uc640 \uc74c\uc131 \ucc44\ud305 \uc804\ud658 \uae30\ub2a5\uc744 \uc81c\uacf5\ud569\ub2c8\ub2e4.\ud574\ub2f9 \uc11c\ube44\uc2a4\ub97c \uc774\uc6a9\ud558\uc2dc\ub824\uba74 \ub9c8\uc774\ud06c \uc811\uadfc \uad8c\ud55c\uc744 \ud5c8\uc6a9\ud558\uc154\uc57c \ud569\ub2c8\ub2e4" ;
                    deniedMsg="\uc8c4\uc1a1\ud569\ub2c8\ub2e4!\ub9c8\uc774\ud06c \uc811\uadfc \uad8c\ud55c \ubd80\uc5ec\ub97c \uac70\uc808\ud558\uc2e0 \uac83\uc73c\ub85c \uc74c\uc131 \ucc44\ud305 \uc11c\ube44\uc2a4\ub97c \uc81c\uacf5\ud574 \ub4dc\ub9b4 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4";
                    deniedForeverMsg="\uc8c4\uc1a1\ud569\ub2c8\ub2e4!\ub9c8\uc774\ud06c \uc811\uadfc \uad8c\ud55c \ubd80\uc5ec\ub97c \uac70\uc808\ud558\uc2e0 \uac83\uc73c\ub85c \uc74c\uc131 \ucc44\ud305 \uc11c\ube44\uc2a4\ub97c \uc81c\uacf5\ud574 \ub4dc\ub9b4 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4.\uc124\uc815\uc5d0\uc11c \uad8c\ud55c\uc744 \uc624\ud508\ud560 \uc218 \uc788\uc2b5\ub2c8\ub2e4";
                    break;
                // Empty strings rather than null, so a caller can tell a known key without text
                // from an unknown key.
                case Manifest.permission_group.PHONE:
                    rationaleMsg="" ;
                    deniedMsg="";
                    deniedForeverMsg="";
                    break;
                case Manifest.permission_group.CAMERA:
                    rationaleMsg="\ub354 \uc88b\uc740 \uac8c\uc784  \uccb4\ud5d8\uc744 \uc5bb\uae30 \uc704\ud558\uc5ec \uc778\uac8c\uc784\uc5d0\uc11c \ud504\ub85c\ud544 \ubcc0\uacbd \ubc0f \ubb38\uc81c \uc81c\ucd9c\ud560 \uc218 \uc788\uc2b5\ub2c8\ub2e4" ;
                    deniedMsg="\uc8c4\uc1a1\ud569\ub2c8\ub2e4!\ucd2c\uc601 \uc811\uadfc \uad8c\ud55c\uc744 \uac70\uc808\ud558\uc2e0 \uac83\uc73c\ub85c \ud574\ub2f9 \uc11c\ube44\uc2a4\ub97c \uc81c\uacf5\ud574 \ub4dc\ub9b4 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4";
                    deniedForeverMsg="\uc8c4\uc1a1\ud569\ub2c8\ub2e4!\ucd2c\uc601 \uc811\uadfc \uad8c\ud55c \ubd80\uc5ec\ub97c \uac70\uc808\ud558\uc2e0 \uac83\uc73c\ub85c \ud574\ub2f9 \uc11c\ube44\uc2a4\ub97c \uc81c\uacf5\ud574 \ub4dc\ub9b4 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4.\uc124\uc815\uc5d0\uc11c \uad8c\ud55c\uc744 \uc624\ud508\ud560 \uc218 \uc788\uc2b5\ub2c8\ub2e4";
                    break;
                case Manifest.permission_group.LOCATION:
                    rationaleMsg="" ;
                    deniedMsg="";
                    deniedForeverMsg="";
                    break;
                case Manifest.permission_group.STORAGE:
                    rationaleMsg="\uc6d0\ud65c\ud55c \uac8c\uc784 \ud658\uacbd\uc744 \uc81c\uacf5\ud574\ub4dc\ub9ac\uae30 \uc704\ud574 \uac8c\uc784 \ub370\uc774\ud130 \uc800\uc7a5\uc5d0 \ud544\uc694\ud55c \uae30\uae30\uc758 \uc800\uc7a5 \uad8c\ud55c\uc774 \ud544\uc694\ud569\ub2c8\ub2e4." ;
                    deniedMsg="\uc8c4\uc1a1\ud569\ub2c8\ub2e4. \uac8c\uc784\uc744 \uc2e4\ud589\ud558\ub824\uba74 \uc7a5\uce58 \uc800\uc7a5 \uad8c\ud55c\uc774 \uc788\uc5b4\uc57c \ud569\ub2c8\ub2e4. \uc7a5\uce58 \uc800\uc7a5 \uad8c\ud55c \ubd80\uc5ec\uac00 \uc548 \ub420 \uacbd\uc6b0, \uac8c\uc784\uc774 \uc815\uc0c1\uc801\uc73c\ub85c \uc2e4\ud589 \ubabb \ud560 \uc218 \uc788\uc2b5\ub2c8\ub2e4.";
                    deniedForeverMsg="\uc8c4\uc1a1\ud569\ub2c8\ub2e4! \uac8c\uc784\uc744 \uc2e4\ud589\ud558\ub824\uba74 \uc7a5\uce58 \uc800\uc7a5 \uad8c\ud55c\uc774 \uc788\uc5b4\uc57c \ud569\ub2c8\ub2e4. \uad8c\ud55c\uc774 \uc5c6\uc744 \uacbd\uc6b0 \uac8c\uc784\uc744 \uc815\uc0c1\uc801\uc73c\ub85c \uc2e4\ud589\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4. \uc124\uc815\uc5d0\uc11c \uad8c\ud55c\uc744 \uc124\uc815\ud560 \uc218 \uc788\uc2b5\ub2c8\ub2e4.";
                    break;
                // Unmatched keys leave all three messages null.
                default:
                    break;
            }
        }

        /**
         * Title, button and request labels are fixed escaped literals, returned regardless of the
         * permission key.
         */
        @Override
        public String getTitleText() {
            return "\uc54c\ub9bc";
        }

        @Override
        public String getPermissionRequestText() {
            return "\uad8c\ud55c \ubd80\uc5ec\uac00 \ud544\uc694\ud569\ub2c8\ub2e4";
        }

        @Override
        public String getConfirmText() {
            return "\ud655\uc778";
        }

        @Override
        public String getExitGameText() {
            return  "\uac8c\uc784 \uc885\ub8cc";
        }

        @Override
        public String getSettingText() {
            return "\uc124\uc815";
        }


        /**
         * These overrides return this subclass's own hidden fields, as set by the constructor.
         */
        @Override
        public String getRationaleMsg() {
            return rationaleMsg;
        }

        @Override
        public String getDeniedMsg() {
            return deniedMsg;
        }

        @Override
        public String getDeniedForeverMsg() {
            return deniedForeverMsg;
        }
    }

    /**
     * Text set with English labels and messages. It handles the same five permission groups as the
     * Chinese set and has no case for WRITE_SETTINGS.
     */
    static class enLang extends PermissionLang {
        private String rationaleMsg;
        private String deniedMsg;
        private String deniedForeverMsg;

        /**
         * Same mapping rules as the other constructors: three groups get text, PHONE and LOCATION
         * get empty strings, and any other key leaves the messages null.
         */
        public enLang(String permissions) {
            switch (permissions){
                case Manifest.permission_group.MICROPHONE:
                    rationaleMsg="Voice message and Voice-to-text function require access to the microphone" ;
                    deniedMsg="You have refused to grant access to the microphone. The service is not available.";
                    deniedForeverMsg="You have refused to grant access to the microphone. The service is not available. Please grant microphone access in settings.";
                    break;
                case Manifest.permission_group.PHONE:
                    rationaleMsg="" ;
                    deniedMsg="";
                    deniedForeverMsg="";
                    break;
                case Manifest.permission_group.CAMERA:
                    rationaleMsg="You may customize your avatar and submit feedbacks." ;
                    deniedMsg="You may customize your avatar and submit feedbacks.";
                    deniedForeverMsg="You have refused to grant access to the camera. The service is not available. Please grant camera access in settings.";
                    break;
                case Manifest.permission_group.LOCATION:
                    rationaleMsg="" ;
                    deniedMsg="";
                    deniedForeverMsg="";
                    break;
                case Manifest.permission_group.STORAGE:
                    rationaleMsg="The app requires access to the device memory for storing progress and resources." ;
                    deniedMsg="The app cannot run properly without access to device memory.";
                    deniedForeverMsg="The app cannot run properly without access to device memory. Please grant memory access in settings.";
                    break;
                default:
                    break;
            }
        }
        /**
         * Labels are fixed English literals, independent of the permission key.
         */
        @Override
        public String getTitleText() {
            return "Attention";
        }

        @Override
        public String getPermissionRequestText() {
            return "ASK FOR PERMISSION";
        }

        @Override
        public String getConfirmText() {
            return "Yes";
        }

        @Override
        public String getExitGameText() {
            return  "Exit Game";
        }

        @Override
        public String getSettingText() {
            return "Setting";
        }


        /**
         * This override must stay: the base getter would read the hidden base field, which is
         * null.
         */
        @Override
        public String getRationaleMsg() {
            return rationaleMsg;
        }

        @Override
        public String getDeniedMsg() {
            return deniedMsg;
        }

        @Override
        public String getDeniedForeverMsg() {
            return deniedForeverMsg;
        }
    }
}
