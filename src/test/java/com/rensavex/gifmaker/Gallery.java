/*
 * Test content provider that records the first selection argument of each delete in a static list
 * and reports one row deleted. The other operations return nothing. Tests read the list to see
 * which paths were removed, and because it is static it keeps its entries across tests in the same
 * class loader.
 */
package com.rensavex.gifmaker;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/** The device's media store, as far as the app uses it: it records the files removed from it. */
public class Gallery extends ContentProvider {

    public static final List<String> removed = new ArrayList<>();

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Only the first argument is kept; for removeRecord that argument is the file path.
        removed.add(selectionArgs[0]);
        return 1;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
