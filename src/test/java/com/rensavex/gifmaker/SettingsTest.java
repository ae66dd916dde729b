/*
 * Exercises the settings screen against a local ConfigServer that RxHttp is pointed at. Before
 * each test the server starts, shared state is reset with Screens.ready, any account is logged out
 * and SettingActivity is built; after it the server stops. The tests follow rows to the screens
 * they start and drive the login form. They read the shown name after a pause and resume, check
 * that buying VIP stays unpaid, flip the personal-ads toggle and check the asset pages loaded into
 * WebViews.
 */
package com.rensavex.gifmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.rensavex.gifmaker.account.AccountManager;
import com.rensavex.gifmaker.activty.AboutActivity;
import com.rensavex.gifmaker.activty.FeedBackActivity;
import com.rensavex.gifmaker.activty.SettingActivity;
import com.rensavex.gifmaker.ads.AdSdkHelper;
import com.rensavex.gifmaker.loginAndVip.ui.LoginMiddleActivity;
import com.rensavex.gifmaker.loginAndVip.ui.UserActivity;
import com.rensavex.gifmaker.loginAndVip.ui.VipActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import configserver.ConfigServer;
import rxhttp.wrapper.param.RxHttp;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private ConfigServer server;
    private ActivityController<SettingActivity> controller;
    private SettingActivity settings;

    @Before
    public void openSettings() throws Exception {
        // The address is read back through url() and set as RxHttp's domain before any screen is
        // built, so the app's requests reach this server.
        server = ConfigServer.start(ConfigServer.DEFAULT_DATA, 0);
        RxHttp.setDomain(server.url());
        Screens.ready();
        // AccountManager is a single shared instance that keeps its state across tests, so logging
        // out before the screen is built makes it start with the logged-out label.
        AccountManager.getInstance().logout();
        controller = Robolectric.buildActivity(SettingActivity.class).setup();
        settings = controller.get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Taps the row, then opens the screen it starts. */
    private Activity tap(int row) throws Exception {
        Screens.tap(settings.findViewById(row));
        // Waits 0 ms: the row's screen must already be started after the tap's one looper pass.
        return Screens.open(Screens.nextStarted(settings, 0));
    }

    /** Fills the login form and sends it; true when the screen closed on success. */
    private boolean login(Activity screen, String name, String password) throws Exception {
        ((EditText) screen.findViewById(R.id.username)).setText(name);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
        // Clearing toasts lets the wait below tell a new error toast from an earlier attempt's; it
        // stops at whichever comes first, the screen finishing or a toast, within 5 s.
        ShadowToast.reset();
        screen.findViewById(R.id.login).performClick();
        Screens.runUntil(() -> screen.isFinishing() || ShadowToast.getLatestToast() != null, 5000);
        return screen.isFinishing();
    }

    private String shownName() {
        // The trip through onPause and onResume is what the test relies on to refresh the shown
        // name after another screen changed the account.
        controller.pause().resume();
        return ((TextView) settings.findViewById(R.id.username)).getText().toString();
    }

    @Test
    public void registerLogoutLoginAndAWrongPassword() throws Exception {
        assertEquals("登录/注册", shownName());
        Activity login = tap(R.id.loginLayout);
        // An empty user name must be refused with a toast while the login screen stays open; the
        // same screen is then reused for the successful login.
        assertFalse(login(login, "", "secret"));
        assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());
        assertTrue(login(login, "alice", "secret"));
        assertEquals("alice", shownName());

        Activity user = tap(R.id.loginLayout);
        assertEquals(UserActivity.class, user.getClass());
        Screens.tap(user.findViewById(R.id.logout));
        assertEquals("登录/注册", shownName());

        // A failed login leaves the login screen open and the account logged out, as the next
        // assertion checks.
        assertFalse(login(tap(R.id.loginLayout), "alice", "wrong"));
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(AccountManager.getInstance().isLoggedIn());

        // The VIP row logs in first, then opens the VIP screen.
        login = tap(R.id.vipcenter);
        assertTrue(login(login, "alice", "secret"));
        // After a login started from the VIP row, the login screen itself starts VipActivity; its
        // intent is read from the login screen, not from settings.
        assertEquals(VipActivity.class.getName(), Screens.nextStarted(login, 0).getComponent().getClassName());
        assertEquals("alice", shownName());
    }

    @Test
    public void buyingVipStaysUnpaid() throws Exception {
        assertTrue(login(tap(R.id.loginLayout), "bob", "pw"));
        Activity vip = tap(R.id.vipcenter);
        // The purchase must settle within the tap's looper pass, with the unpaid toast, and VIP
        // status must stay off.
        Screens.tap(vip.findViewById(R.id.buy));
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertFalse(AccountManager.getInstance().isVip());

        vip.findViewById(R.id.notice).performClick();
        Activity notice = Screens.open(Screens.nextStarted(vip, 0));
        // Robolectric's WebView shadow records the URL passed to loadUrl without loading it.
        assertEquals("file:///android_asset/vip.html", shadowOf(notice.<android.webkit.WebView>findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void personalAdsToggleFlipsSavesAndFlipsBack() throws Exception {
        ImageButton toggle = settings.findViewById(R.id.qib_user_notice);
        // getCreatedFromResId tells which mipmap the drawable was made from, so the icon is
        // checked without comparing pixels.
        assertEquals(R.mipmap.icon_set_notice_open, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        Screens.tap(toggle);
        assertFalse(AdSdkHelper.isPersonalAdsOpen());
        assertEquals(R.mipmap.icon_set_notice_close, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        // The SDK config's data string must carry the personalisation value as a quoted JSON
        // string: 0 after switching off, 1 after switching back on.
        assertTrue(TTAdSdk.getConfig().getData().contains("\"value\":\"0\""));
        Screens.tap(toggle);
        assertTrue(AdSdkHelper.isPersonalAdsOpen());
        assertTrue(TTAdSdk.getConfig().getData().contains("\"value\":\"1\""));
    }

    @Test
    public void aboutFeedbackAndThePagesOpenFromTheirRows() throws Exception {
        // Each tap opens a new activity while the settings screen stays the one whose started
        // intents are read, so the four rows can be checked in a row.
        assertEquals(AboutActivity.class, tap(R.id.about).getClass());
        assertEquals(FeedBackActivity.class, tap(R.id.feedback).getClass());
        assertEquals("file:///android_asset/privacy_policy.html",
                shadowOf(tap(R.id.privacy).<android.webkit.WebView>findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("file:///android_asset/user_agreement.html",
                shadowOf(tap(R.id.userrule).<android.webkit.WebView>findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
