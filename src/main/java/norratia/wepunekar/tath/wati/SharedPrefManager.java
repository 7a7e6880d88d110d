package norratia.wepunekar.tath.wati;

import android.content.Context;

/**
 * Reads the push token kept in the app's SharedPreferences.
 */
public class SharedPrefManager {
    private static final String SHARED_PREF_NAME = "token_pref";
    private static final String KEY_TOKEN = "device_token";
    private final Context context;

    private SharedPrefManager(Context context) {
        this.context = context;
    }

    public static SharedPrefManager getInstance(Context context) {
        return new SharedPrefManager(context.getApplicationContext());
    }

    /**
     * The stored token, or null when none is stored.
     */
    public String getDeviceToken() {
        return context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE).getString(KEY_TOKEN, null);
    }
}
