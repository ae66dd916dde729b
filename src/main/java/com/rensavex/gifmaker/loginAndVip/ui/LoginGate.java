/*
 * Decides whether a feature needs an ad. Logged-in VIPs skip it through onDismissed; everyone else
 * reaches onAccepted, either directly or after choosing in a dialog.
 */
package com.rensavex.gifmaker.loginAndVip.ui;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.rensavex.gifmaker.account.AccountManager;

/**
 * The gate before an ad: a logged-in VIP passes without one.
 */
public class LoginGate {

    /**
     * Without forceShow the ad follows at once; with it a dialog lets the user take the ad or not.
     */
    public static void check(Activity activity, LoginGateCallback callback, boolean forceShow) {
        AccountManager account = AccountManager.getInstance();
        if (account.isLoggedIn() && account.isVip()) {
            callback.onDismissed();
            return;
        }
        // Without forceShow, non-VIP users never see the dialog; the ad is simply the next step.
        if (!forceShow) {
            callback.onAccepted();
            return;
        }
        // The two buttons and a cancel by back or an outside tap each call one callback, so every
        // way out of the dialog resolves the gate.
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("观看一段广告即可使用此功能，开通VIP可免广告")
                .setPositiveButton("观看广告", (dialog, which) -> callback.onAccepted())
                .setNegativeButton("取消", (dialog, which) -> callback.onDismissed())
                .setOnCancelListener(dialog -> callback.onDismissed())
                .show();
    }
}
