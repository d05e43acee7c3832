/*
 * Checks every permission the manifest requests and collects those not yet granted. It asks for
 * all of them in one system request and calls the subclass's handlerComplete when the answer comes
 * back, whatever it is. If nothing is missing, or the manifest lists none, handlerComplete runs at
 * once and nothing is asked.
 */
package com.valnetec.ad.core.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.valnetec.ad.core.utils.AdLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the manifest's permissions that are not granted, then calls handlerComplete.
 */
public abstract class RequestPermissionActivity extends Activity {
    private static final int REQUEST_CODE = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkPermission();
    }

    public void checkPermission() {
        checkAndRequestPermissions();
    }

    public void checkAndRequestPermissions() {
        List<String> missing = new ArrayList<>();
        try {
            // If the package lookup fails, the list stays empty and the flow goes straight to
            // handlerComplete.
            String[] requested = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            for (String permission : requested == null ? new String[0] : requested) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            AdLog.e(getClass(), "package not found: " + e);
        }
        if (missing.isEmpty()) {
            handlerComplete();
        } else {
            requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Granted or not, the app goes on
        if (requestCode == REQUEST_CODE) {
            // Results with any other request code are ignored, so only this activity's own request
            // ends the flow.
            handlerComplete();
        }
    }

    public abstract void handlerComplete();
}
