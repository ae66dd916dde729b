/*
 * Stores the Application passed to init in a static field for utility code.
 */
package com.rensavex.gifmaker.util;

import android.app.Application;

/**
 * Holds the Application for the utilities.
 */
public class AppUtils {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }
}
