/*
 * Robolectric tests of the launch path. StartActivity asks for storage permission and, when it is
 * granted, starts LauncherActivity, which must still reach MainActivity when the config server
 * fails. A local HttpServer plays the config endpoint: it answers every request with 503 and
 * counts the config requests, and RxHttp is pointed at it. On denial the start screen must finish
 * without starting anything.
 */
package com.rensavex.gifmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.rensavex.gifmaker.activty.LauncherActivity;
import com.rensavex.gifmaker.activty.StartActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import rxhttp.wrapper.param.RxHttp;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * The failing server, stopped after each test so its port is freed.
     */
    private HttpServer down;

    @After
    public void stopServer() {
        if (down != null) down.stop(0);
    }

    /** A config server that answers every request with 503, counting them. */
    private AtomicInteger configServerDown() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        // Port 0 takes any free port, which is read back to build the RxHttp domain.
        down = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        down.createContext("/api/queryConfigByKey", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes());
            // Bodies that mention ".qq" are not counted, so the count covers only the config
            // fetches.
            if (!body.contains(".qq")) requests.incrementAndGet();
            // A length of -1 sends the 503 with no body.
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        down.start();
        RxHttp.setDomain("http://127.0.0.1:" + down.getAddress().getPort() + "/");
        return requests;
    }

    @Test
    public void launchReachesMainAfterThreeConfigTries() throws Exception {
        AtomicInteger requests = configServerDown();
        StartActivity start = Screens.start(StartActivity.class, new Intent());
        Screens.answerPermissions(start, true);
        Intent launcherIntent = Screens.nextStarted(start, 0);
        assertEquals(LauncherActivity.class.getName(), launcherIntent.getComponent().getClassName());

        Activity launcher = Screens.open(launcherIntent);
        // Allows up to 20 s for the launcher to give up on the config and move on.
        Intent main = Screens.nextStarted(launcher, 20000);
        assertNotNull("the launch never reached the main screen", main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The launcher makes three requests in all before moving on without a config.
        assertEquals(3, requests.get());
        // Opening the main screen checks that it starts with no config loaded.
        Screens.open(main);
    }

    @Test
    public void deniedStoragePermissionClosesTheApp() throws Exception {
        StartActivity start = Screens.start(StartActivity.class, new Intent());
        Screens.answerPermissions(start, false);
        assertNull(Screens.nextStarted(start, 0));
        // After a denial, nothing is started and the start screen is finishing.
        assertEquals(true, start.isFinishing());
    }
}
