/*
 * Common lifecycle for the app's screens: onCreate sets the layout from getLayoutId, binds
 * annotated views, then calls initData, so subclasses can use bound views and findViewById there.
 * It also keeps at most one loading dialog and offers optional EventBus registration. onDestroy
 * closes the dialog, drops the subscription and releases the view bindings.
 */
package com.rensavex.gifmaker.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of every screen: sets the layout of getLayoutId, binds its views, then runs initData.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context context;
    /**
     * The same object as context, typed as the base class for use from subclasses' inner classes.
     */
    protected BaseActivity baseActivity;
    private Unbinder unbinder;
    private QMUITipDialog loadingDialog;

    protected abstract int getLayoutId();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        baseActivity = this;
        setContentView(getLayoutId());
        // Binding must follow setContentView, because it looks views up in the inflated layout.
        unbinder = ButterKnife.bind(this);
        initData();
    }

    /**
     * Subscribes this screen to EventBus; onDestroy unsubscribes it.
     */
    protected void registerEventBus() {
        // The guard keeps a repeated call from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void showLoading(String message) {
        // Closes any dialog already shown, so only one loading dialog exists at a time.
        dismissLoading();
        // Built with create(false), so the user can't cancel it; it stays until dismissLoading or
        // onDestroy.
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(message)
                .create(false);
        loadingDialog.show();
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void showSuccessToast(View view, String message) {
        Toast.makeText(view.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Cleanup runs before super.onDestroy, while the bindings and dialog are still valid.
        super.onDestroy();
    }
}
