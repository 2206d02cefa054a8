// Stand-in for com.intentfilter's android-permissions PermissionManager (served by no registry
// reached here): tells whether the context holds every permission asked for.
package com.intentfilter.androidpermissions;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.Collection;

/**
 * Reports denied at the first ungranted permission, else granted, and, unlike the library, never
 * asks the user.
 */
public class PermissionManager {

    private final Context context;

    private PermissionManager(Context context) {
        this.context = context;
    }

    public static PermissionManager getInstance(Context context) {
        return new PermissionManager(context);
    }

    public void checkPermissions(Collection<String> permissions, PermissionRequestListener listener) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                listener.onPermissionDenied();
                return;
            }
        }
        listener.onPermissionGranted();
    }

    public interface PermissionRequestListener {

        void onPermissionGranted();

        void onPermissionDenied();
    }
}
