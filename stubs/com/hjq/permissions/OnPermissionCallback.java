// Stand-in for XXPermissions' callback (the library is not served here): the called members only.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** all: every requested permission is granted. */
    void onGranted(List<String> permissions, boolean all);

    /** never: the user asked not to be asked again for at least one of them. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
