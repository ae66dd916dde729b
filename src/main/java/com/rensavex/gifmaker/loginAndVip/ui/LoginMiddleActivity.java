/*
 * Collects a user name and password, posts them to the login endpoint and, on a 200 answer with a
 * payload, stores the user through AccountManager and closes. The answer is parsed as
 * AdConfigModel, whose obj map supplies nickName, loginType and vip. When started with toVip, it
 * opens the VIP screen before finishing; VipActivity uses this to return a logged-out buyer to
 * itself after login.
 */
package com.rensavex.gifmaker.loginAndVip.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rensavex.gifmaker.R;
import com.rensavex.gifmaker.account.AccountManager;
import com.rensavex.gifmaker.account.User;
import com.rensavex.gifmaker.activity.BaseActivity;
import com.rensavex.gifmaker.loginAndVip.model.AdConfigModel;
import com.rxjava.rxlife.RxLife;

import java.util.Map;

import io.reactivex.observers.DisposableObserver;
import rxhttp.wrapper.param.RxHttp;

/**
 * Login or registration with a user name and a password through the app's sign-in service.
 */
public class LoginMiddleActivity extends BaseActivity {

    /**
     * toVip: open the VIP screen after a successful login.
     */
    public static void start(Context context, boolean toVip) {
        Intent intent = new Intent(context, LoginMiddleActivity.class);
        intent.putExtra("toVip", toVip);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
        QMUITopBarLayout topBar = findViewById(R.id.topbar);
        topBar.setTitle("登录/注册");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        findViewById(R.id.login).setOnClickListener(v -> login());
    }

    private void login() {
        // The user name is trimmed, but the password is sent exactly as typed, so spaces in it
        // count.
        String username = ((EditText) findViewById(R.id.username)).getText().toString().trim();
        String password = ((EditText) findViewById(R.id.password)).getText().toString();
        // An empty field stops here with a toast, and no request is made.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            Toast.makeText(this, "请输入用户名和密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // RxLife.asOnMain delivers results on the main thread and disposes the request when this
        // screen is destroyed, so the toasts and finish don't run after that.
        RxHttp.postForm("api/login").add("username", username).add("password", password)
                .asClass(AdConfigModel.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new DisposableObserver<AdConfigModel>() {
                    @Override
                    public void onNext(AdConfigModel model) {
                        Map<String, String> obj = model.getObj();
                        // A non-200 code or a missing payload is reported as a wrong name or
                        // password, whatever the server's reason.
                        if (model.getCode() != 200 || obj == null) {
                            Toast.makeText(context, "用户名或密码错误", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // vip is true only when the server sends the exact string true; a missing
                        // nickName or loginType is stored as null.
                        AccountManager.getInstance().login(new User(username, obj.get("nickName"), obj.get("loginType"), "true".equals(obj.get("vip"))));
                        Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show();
                        // Reads the flag set by start; it is false when the screen was opened any
                        // other way.
                        if (getIntent().getBooleanExtra("toVip", false)) {
                            startActivity(new Intent(context, VipActivity.class));
                        }
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(context, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
