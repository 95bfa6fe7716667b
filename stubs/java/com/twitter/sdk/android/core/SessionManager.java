/*
 * Stand-in for the Twitter Kit's SessionManager: the active session, in memory.
 */
package com.twitter.sdk.android.core;

public class SessionManager<T> {

    /**
     * Kept only in memory, so it is lost on restart; the Twitter Kit's session manager keeps
     * sessions in preferences.
     */
    private T activeSession;

    public synchronized T getActiveSession() {
        return activeSession;
    }

    public synchronized void setActiveSession(T session) {
        activeSession = session;
    }

    public synchronized void clearActiveSession() {
        activeSession = null;
    }
}
