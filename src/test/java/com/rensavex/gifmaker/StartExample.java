/*
 * Prints and snapshots every screen the app shows from a cold launch until MainActivity appears.
 * The loop opens the launcher intent and saves each screen as a PNG named by its position, from 1,
 * and its class. It answers any permission request of that screen as granted, then waits up to 20
 * s of real time for the next screen of the app's own package.
 */
package com.rensavex.gifmaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import configserver.ConfigServer;
import rxhttp.wrapper.param.RxHttp;

/**
 * Starts the config server stand-in, then the app under Robolectric as the launcher would, grants the permission request, follows
 * each screen the app opens until the main screen, and saves each screen as target/screens/*.png.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        ConfigServer server = ConfigServer.start(ConfigServer.DEFAULT_DATA, 0);
        RxHttp.setDomain(server.url());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = Screens.open(launch);
        // The loop has no count limit: it ends at MainActivity, or with an exception when no app
        // screen starts within 20 s, because open then gets a null intent.
        for (int n = 1; ; n++) {
            System.out.println("screen " + n + ": " + screen.getClass().getSimpleName() + " -> "
                    + Screens.snapshot(screen, n + "-" + screen.getClass().getSimpleName()));
            if (screen instanceof MainActivity) break;
            // Only the last request is checked and answered; the answer may itself make the screen
            // start the next one.
            if (shadowOf(screen).getLastRequestedPermission() != null) {
                Screens.answerPermissions(screen, true);
            }
            screen = Screens.open(Screens.nextStarted(screen, 20000));
        }
        server.stop();
    }
}
