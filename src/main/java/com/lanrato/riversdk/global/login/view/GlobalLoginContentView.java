/*
 * Builds the login screen in code as a vertical stack: account and password fields with login and
 * register buttons, one button for each third-party login type, then migrate-code and password
 * fields with a migrate button. Each button sends its request to GlobalLoginManager with a fresh
 * callback from screenCallback. Actions that take two fields first require both to be non-blank.
 * Text and hints are resource strings looked up by name through ResourceUtils.
 */
package com.lanrato.riversdk.global.login.view;

import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lanrato.riversdk.common.utils.ResourceUtils;
import com.lanrato.riversdk.common.utils.StringVerifyUtil;
import com.lanrato.riversdk.common.utils.ToastUtil;
import com.lanrato.riversdk.core.callback.ResultCallback;
import com.lanrato.riversdk.core.login.manager.LoginManager;
import com.lanrato.riversdk.core.login.model.UserType;
import com.lanrato.riversdk.core.model.DataBundle;
import com.lanrato.riversdk.global.login.manager.BaseLoginManager;
import com.lanrato.riversdk.global.login.manager.GlobalLoginManager;

import java.util.Map;

/**
 * 登录界面: account and password with login and register, and a button for each other login type
 * (guest, Facebook, Google, Twitter, migrate code with its password). A login done here closes the
 * screen and goes to the game's login callback (LoginManager.getLoginCallback()); a failure is
 * shown and the screen stays. Each view's tag names it.
 */
public class GlobalLoginContentView extends LinearLayout {

    /**
     * Serves as the context of every child view, and is the screen that is finished after a
     * successful login.
     */
    private final Activity activity;
    private final EditText accountEdit;
    private final EditText pwdEdit;
    private final EditText migrateCodeEdit;
    private final EditText migratePwdEdit;

    public GlobalLoginContentView(final Activity activity) {
        super(activity);
        this.activity = activity;
        setOrientation(VERTICAL);
        // Views are added in call order, so the order of these calls is the order on screen.
        accountEdit = addEdit("account", "g1_account_hint", false);
        pwdEdit = addEdit("password", "g1_password_hint", true);
        addButton("login", "g1_login_text", new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are trimmed first. A blank field only shows the empty-field notice
                // and sends nothing.
                if (checkFilled(accountEdit, pwdEdit)) {
                    DataBundle params = new DataBundle();
                    // Trimmed values are sent, so "  bob " goes out as "bob".
                    params.putStringData(BaseLoginManager.LOGIN_USERNAME, text(accountEdit));
                    params.putStringData(BaseLoginManager.LOGIN_PWD, text(pwdEdit));
                    GlobalLoginManager.getInstance().doLoginAction(activity, UserType.NORMAL_TYPE, params, screenCallback());
                }
            }
        });
        addButton("register", "g1_register_text", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkFilled(accountEdit, pwdEdit)) {
                    // Register takes plain strings rather than a DataBundle. Its success goes
                    // through the same screen callback, so it also closes the screen and reaches
                    // the game's login callback.
                    GlobalLoginManager.getInstance().register(activity, text(accountEdit), text(pwdEdit), screenCallback());
                }
            }
        });
        // These buttons send no parameters, only the user type.
        addLoginButton("guest", "g1_guest_login_text", UserType.ANYNOMOUS_TYPE);
        addLoginButton("facebook", "g1_facebook_login_text", UserType.FACEBOOK_TYPE);
        addLoginButton("google", "g1_google_login_text", UserType.GOOGLE_TYPE);
        addLoginButton("twitter", "g1_twitter_login_text", UserType.TWITTER_TYPE);
        migrateCodeEdit = addEdit("migrate_code", "g1_migrate_code_hint", false);
        migratePwdEdit = addEdit("migrate_pwd", "g1_migrate_pwd_hint", true);
        addButton("migrate", "g1_migrate_login_text", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkFilled(migrateCodeEdit, migratePwdEdit)) {
                    DataBundle params = new DataBundle();
                    params.putStringData(BaseLoginManager.MIGRATE_CODE, text(migrateCodeEdit));
                    params.putStringData(BaseLoginManager.MIGRATE_CODE_PWD, text(migratePwdEdit));
                    // The migrate code and its password go under their own keys, with user type
                    // MIGRATE_CODE.
                    GlobalLoginManager.getInstance().doLoginAction(activity, UserType.MIGRATE_CODE, params, screenCallback());
                }
            }
        });
    }

    /**
     * Looks up the resource ID by name at run time, so every name used here must exist as a string
     * resource.
     */
    private String string(String name) {
        return activity.getString(ResourceUtils.getStringId(activity, name));
    }

    /**
     * Because the text is trimmed, whitespace-only input counts as empty.
     */
    private static String text(EditText edit) {
        return edit.getText().toString().trim();
    }

    private EditText addEdit(String tag, String hintName, boolean password) {
        EditText edit = new EditText(activity);
        edit.setTag(tag);
        edit.setHint(string(hintName));
        // The password variation masks what is typed. Both variations are combined with
        // TYPE_CLASS_TEXT.
        edit.setInputType(InputType.TYPE_CLASS_TEXT
                | (password ? InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_TEXT_VARIATION_NORMAL));
        addView(edit);
        return edit;
    }

    private void addButton(String tag, String textName, OnClickListener listener) {
        Button button = new Button(activity);
        button.setTag(tag);
        button.setText(string(textName));
        button.setOnClickListener(listener);
        addView(button);
    }

    private void addLoginButton(String tag, String textName, final UserType userType) {
        addButton(tag, textName, new OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalLoginManager.getInstance().doLoginAction(activity, userType, null, screenCallback());
            }
        });
    }

    /**
     * Returns false after showing g1_login_empty_notice if either trimmed field is empty.
     */
    private boolean checkFilled(EditText first, EditText second) {
        if (StringVerifyUtil.isEmpty(text(first)) || StringVerifyUtil.isEmpty(text(second))) {
            ToastUtil.toastByData(activity, string("g1_login_empty_notice"));
            return false;
        }
        return true;
    }

    /**
     * Each click gets a new callback. All of them behave the same way.
     */
    private ResultCallback<Map<String, String>> screenCallback() {
        return new ResultCallback<Map<String, String>>() {
            @Override
            public void onSuccess(int code, Map<String, String> data) {
                // The screen is finished before forwarding. If no game login callback is set, a
                // success only closes the screen.
                activity.finish();
                ResultCallback<Map<String, String>> loginCallback = LoginManager.getLoginCallback();
                if (loginCallback != null) {
                    loginCallback.onSuccess(code, data);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Failure and error both only show the message, and the screen stays open for
                // another try.
                ToastUtil.toastByData(activity, msg);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtil.toastByData(activity, msg);
            }
        };
    }
}
