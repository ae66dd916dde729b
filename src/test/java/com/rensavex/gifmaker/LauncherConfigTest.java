/*
 * Robolectric tests of how LauncherActivity applies the config server's answer to AdConfig,
 * BaseAdActivity and CustomerServiceConfig. Each test starts from known values, serves either the
 * server's default data or a one-entry JSON file keyed by the app id YOUR_APP_ID, and launches
 * until MainActivity is started. It then checks which static fields the answer set and which it
 * left alone. Across the tests, the ad interval follows the level: level 2 gives 30 s, level 1
 * gives 60 s and level 0 gives 120 s.
 */
package com.rensavex.gifmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.rensavex.gifmaker.account.CustomerServiceConfig;
import com.rensavex.gifmaker.activty.LauncherActivity;
import com.rensavex.gifmaker.ads.AdConfig;
import com.rensavex.gifmaker.ads.BaseAdActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import configserver.ConfigServer;
import rxhttp.wrapper.param.RxHttp;

/** The launch against the config server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LauncherConfigTest {

    private ConfigServer server;

    @Before
    public void resetConfig() {
        // These fields are static and outlive each test, so they are reset before every test.
        AdConfig.setAppId("YOUR_APP_ID");
        AdConfig.setSplashCodeId("YOUR_SPLASH_CODE_ID");
        AdConfig.auditMode = false;
        AdConfig.adLevel = -1;
        AdConfig.adShowLimit = 8;
        AdConfig.baiduShowLimit = 8;
        BaseAdActivity.adIntervalMillis = -1;
    }

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    private void serve(Path data) throws Exception {
        server = ConfigServer.start(data, 0);
        // Every request the launch makes after this goes to this server.
        RxHttp.setDomain(server.url());
    }

    /** Serves one entry, under the app id, instead of the stand-in's own data. */
    private void serveAppIdEntry(String entry) throws Exception {
        File data = File.createTempFile("config", ".json");
        data.deleteOnExit();
        // The entry is inserted verbatim as the value of YOUR_APP_ID, so the test string must be
        // valid JSON.
        Files.write(data.toPath(), ("{\"YOUR_APP_ID\": " + entry + "}").getBytes());
        serve(data.toPath());
    }

    private void launch() throws Exception {
        LauncherActivity launcher = Screens.start(LauncherActivity.class, new Intent());
        // Waits up to 10 s for MainActivity to be started. A null here means the launch stalled.
        Intent main = Screens.nextStarted(launcher, 10000);
        assertNotNull(main);
    }

    @Test
    public void launchesTakeTheServersAdConfig() throws Exception {
        serve(ConfigServer.DEFAULT_DATA);
        AdConfig.setAppId("1");
        launch();
        // The first launch is asked for by the package name, not by the app id 1 set above, and
        // the answer replaces the app id with YOUR_APP_ID.
        assertEquals(1, server.requests("com.rensavex.gifmaker"));
        assertEquals("YOUR_APP_ID", AdConfig.getAppId());
        assertEquals("SPLASH_CODE_ID", AdConfig.getSplashCodeId());
        assertEquals("BANNER_CODE_ID", AdConfig.getBannerCodeId());
        assertFalse(AdConfig.auditMode);
        // Level 2, a 30 s interval and limits of 6 and 5 all come from the default data's answer.
        assertEquals(2, AdConfig.adLevel);
        assertEquals(30000L, BaseAdActivity.adIntervalMillis);
        assertEquals(6, AdConfig.adShowLimit);
        assertEquals(5, AdConfig.baiduShowLimit);

        // The next launch knows the ids, so it asks by the app id.
        launch();
        // The answer looked up by YOUR_APP_ID gives level 1 and a 60 s interval.
        assertEquals(1, server.requests("YOUR_APP_ID"));
        assertEquals(1, AdConfig.adLevel);
        assertEquals(60000L, BaseAdActivity.adIntervalMillis);
    }

    @Test
    public void statusZeroForcesLevelZero() throws Exception {
        // status "0" forces level 0, whatever vacation holds, and with it a 120 s interval.
        serveAppIdEntry("{\"vacation\": 2, \"obj\": {\"status\": \"0\"}}");
        launch();
        assertEquals(0, AdConfig.adLevel);
        assertEquals(120000L, BaseAdActivity.adIntervalMillis);
    }

    @Test
    public void nonOkAnswerTakesAuditModeFromCloseAd() throws Exception {
        // Code 500 is not an OK answer, yet closeAd 1 still turns audit mode on.
        serveAppIdEntry("{\"code\": 500, \"closeAd\": 1, \"obj\": {\"yingyongbao\": \"1.0\"}}");
        launch();
        assertTrue(AdConfig.auditMode);
    }

    @Test
    public void nonNumericLimitsLeaveTheEarlierOnes() throws Exception {
        // "many" and "" are not numbers, so both limits keep the 8 set in resetConfig.
        serveAppIdEntry("{\"obj\": {\"status\": \"1\", \"meizu\": \"many\", \"baidu\": \"\"}}");
        launch();
        assertEquals(8, AdConfig.adShowLimit);
        assertEquals(8, AdConfig.baiduShowLimit);
    }

    @Test
    public void qqNumberArrives() throws Exception {
        serve(ConfigServer.DEFAULT_DATA);
        // The fetch runs asynchronously, so the test polls for up to 5 s for the number in the
        // default data.
        CustomerServiceConfig.fetchQqNumber();
        Screens.runUntil(() -> "800012345".equals(CustomerServiceConfig.qqNumber), 5000);
        assertEquals("800012345", CustomerServiceConfig.qqNumber);
    }
}
