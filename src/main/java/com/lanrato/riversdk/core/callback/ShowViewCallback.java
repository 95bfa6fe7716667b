package com.lanrato.riversdk.core.callback;

/**
 * Told when an SDK view shows and when it is closed.
 */
public interface ShowViewCallback {
    /**
     * Passed to WVActivityPresenter for the user center and FAQ views.
     */
    void onViewShow();

    void onViewDismiss();
}
