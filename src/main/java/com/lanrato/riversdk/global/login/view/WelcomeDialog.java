/*
 * Shows a title-less dialog with the localized welcome text formatted with the player's name. A
 * main-looper Handler closes it after SHOW_MILLIS. The FinishCallback runs on dismiss, however the
 * dialog was closed.
 */
package com.lanrato.riversdk.global.login.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.TextView;

import com.lanrato.riversdk.common.utils.ResourceUtils;

/**
 * 登录欢迎框: "Welcome, name", closing by itself after a moment.
 */
public class WelcomeDialog extends Dialog {

    /**
     * 2000 ms, so the dialog stays on screen for two seconds.
     */
    private static final long SHOW_MILLIS = 2000;
    private final FinishCallback callback;

    /**
     * Told when the welcome dialog has closed.
     */
    public interface FinishCallback {
        void onFinish();
    }

    /**
     * @param callback may be null
     */
    public WelcomeDialog(Activity activity, FinishCallback callback) {
        super(activity);
        this.callback = callback;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void show(String name) {
        TextView text = new TextView(getContext());
        // The name is the format argument for the g1_welcome_text resource.
        text.setText(getContext().getString(ResourceUtils.getStringId(getContext(), "g1_welcome_text"), name));
        text.setPadding(40, 30, 40, 30);
        setContentView(text);
        // Set before show(), so both the timed close and a close by the user reach the callback.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
        show();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The user may already have closed the dialog. Only a dialog that is still showing
                // is dismissed.
                if (isShowing()) {
                    dismiss();
                }
            }
        }, SHOW_MILLIS);
    }
}
