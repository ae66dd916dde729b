/*
 * The outcome of LoginGate.check: continue without an ad, or show one.
 */
package com.rensavex.gifmaker.loginAndVip.ui;

public interface LoginGateCallback {
    /** Go on without an ad. */
    void onDismissed();

    /** Show the ad. */
    void onAccepted();
}
