package org.standin.oaid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * STAND-IN for the device-id (OAID) service, which this build cannot have: an id made once on
 * this device and kept in the app's storage.
 */
public final class DeviceIdService {
    private static final String SP_NAME = "standin-oaid";
    private static final String KEY = "oaid";

    private DeviceIdService() {
    }

    /**
     * Random per app and reset by clearing app data, unlike a system-wide OAID.
     */
    public static synchronized String getOAID(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String oaid = sp.getString(KEY, null);
        if (oaid == null) {
            oaid = UUID.randomUUID().toString();
            sp.edit().putString(KEY, oaid).apply();
        }
        return oaid;
    }
}
