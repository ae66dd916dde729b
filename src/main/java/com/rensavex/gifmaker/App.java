/*
 * Application subclass that stores itself in a static field for app-wide access. It installs
 * multidex before onCreate runs. It then sets up the permission, swipe-back, utility, database and
 * analytics libraries. getSavePath builds the public Pictures subfolder named after the app.
 */
package com.rensavex.gifmaker;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import androidx.multidex.MultiDex;

import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.rensavex.gifmaker.util.AppUtils;
import com.rensavex.gifmaker.util.FileUtils;
import com.umeng.commonsdk.UMConfigure;

import com.hjq.permissions.XXPermissions;

import org.litepal.LitePal;

public class App extends Application {

    private static App instance;

    public static App getContext() {
        return instance;
    }

    public String getSavePath() {
        String path = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).getAbsolutePath()+"/"+getText(R.string.app_name);
        // ensureDir is called on every call before returning, so a caller gets the path of
        // <Pictures>/<app_name> ready to write into.
        FileUtils.ensureDir(path);
        return path;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Multidex is installed in attachBaseContext so that secondary dex classes can load before
        // onCreate uses them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance is assigned only here, so getContext returns null until onCreate has run.
        instance = this;
        XXPermissions.setCheckMode(true);
        QMUISwipeBackActivityManager.init(this);
        AppUtils.init(this);
        LitePal.initialize(this);
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", getString(R.string.channel));
    }

}
