// Stand-in for Google Play services' advertising-ID client: the ID is a random UUID kept in the
// app's SharedPreferences, and the limit flag is read from there, false until it is set.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.UUID;

public class AdvertisingIdClient {

    public static final class Info {
        private final SharedPreferences prefs;

        Info(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        public String getId() {
            return prefs.getString("id", null);
        }

        public boolean isLimitAdTrackingEnabled() {
            return prefs.getBoolean("limit_ad_tracking", false);
        }
    }

    public static Info getAdvertisingIdInfo(Context context) throws IOException,
            GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
        SharedPreferences prefs = context.getSharedPreferences("advertising_id", Context.MODE_PRIVATE);
        // Never throws the declared exceptions and works on any thread, unlike Play services,
        // which refuses main-thread calls.
        if (!prefs.contains("id")) {
            prefs.edit().putString("id", UUID.randomUUID().toString()).commit();
        }
        return new Info(prefs);
    }
}
