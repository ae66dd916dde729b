// Stand-in for LitePal (the library is not served here): the called members only. Nothing in the
// app reads a LitePal database; initialize keeps the context it would open one with.
package org.litepal;

import android.content.Context;

public final class LitePal {

    private static Context context;

    public static void initialize(Context appContext) {
        context = appContext.getApplicationContext();
    }
}
