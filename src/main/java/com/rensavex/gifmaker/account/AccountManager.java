/*
 * Keeps the current user in memory and mirrors it as JSON in a private preferences file, so a
 * login survives restarts. loadUser must run before isLoggedIn, isVip or getUser can reflect a
 * saved login. login and logout change memory and the stored copy together.
 */
package com.rensavex.gifmaker.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.rensavex.gifmaker.App;

/**
 * The logged-in user, kept in preferences across restarts.
 */
public class AccountManager {

    private static final String PREFS = "account";
    private static final String KEY_USER = "user";
    /**
     * Created on the first getInstance call and shared after that.
     */
    private static AccountManager instance;
    private User user;

    public static AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return App.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Reads back the user saved by the last login; none if nobody is logged in.
     */
    public void loadUser() {
        String json = prefs().getString(KEY_USER, null);
        // A missing key means logged out, so an earlier in-memory user is cleared rather than
        // kept.
        user = json == null ? null : new Gson().fromJson(json, User.class);
    }

    public void login(User loggedIn) {
        user = loggedIn;
        // apply writes in the background, but the in-memory user is already set, so callers see
        // the change at once.
        prefs().edit().putString(KEY_USER, new Gson().toJson(loggedIn)).apply();
    }

    public void logout() {
        user = null;
        prefs().edit().remove(KEY_USER).apply();
    }

    public boolean isLoggedIn() {
        return user != null;
    }

    public boolean isVip() {
        return user != null && user.isVip();
    }

    public User getUser() {
        return user;
    }
}
