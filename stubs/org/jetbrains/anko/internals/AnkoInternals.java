// Stand-in for Anko's internals (the library is not served here): the called members only.
package org.jetbrains.anko.internals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

import kotlin.Pair;

public final class AnkoInternals {

    /** Starts the Activity with each pair as an extra. */
    public static void internalStartActivity(Context ctx, Class<? extends Activity> activity, Pair<String, ?>[] params) {
        Intent intent = new Intent(ctx, activity);
        for (Pair<String, ?> pair : params) {
            // Every value must be Serializable here; Anko also accepts Parcelable and Bundle
            // values.
            intent.putExtra(pair.getFirst(), (Serializable) pair.getSecond());
        }
        ctx.startActivity(intent);
    }
}
