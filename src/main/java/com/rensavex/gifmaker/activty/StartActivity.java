/*
 * Start screen that asks PermissionHelper for permissions before moving on. If the permissions are
 * granted, or no request was needed, it opens LauncherActivity. If they are denied, it simply
 * closes. Every path ends in finish(), so pressing back later does not return here.
 */
package com.rensavex.gifmaker.activty;

import android.content.Intent;

import com.rensavex.gifmaker.R;
import com.rensavex.gifmaker.activity.BaseActivity;
import com.rensavex.gifmaker.view.PermissionHelper;

/**
 * 启动页
 */
public class StartActivity extends BaseActivity {

    @Override
    protected void initData() {
        // requestPermission's return value tells whether a request was made. When it is true, the
        // callback decides what happens next; when it is false, the block below navigates at once.
        boolean hasRequested = PermissionHelper.requestPermission(this, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                startActivity(new Intent(StartActivity.this, LauncherActivity.class));
                finish();
            }

            @Override
            public void onDenied() {
                finish();
            }
        });
        
        // 如果没有权限需要请求，直接跳转
        if (!hasRequested) {
            startActivity(new Intent(this, LauncherActivity.class));
            finish();
        }
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_ui;
    }
}
