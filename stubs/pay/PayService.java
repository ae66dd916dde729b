// Billing stand-in (a billing service, not rebuilt): every purchase answers unpaid. Only a test's
// own call to setPaidForTest may make it answer paid.
package pay;

import android.app.Activity;

public final class PayService {

    public interface Callback {
        void onResult(boolean paid);
    }

    private static boolean paid;

    public static void setPaidForTest(boolean value) {
        paid = value;
    }

    public static void pay(Activity activity, String product, Callback callback) {
        activity.runOnUiThread(() -> callback.onResult(paid));
    }
}
