/*
 * Collects device and account identifiers. The static getters read Build fields, the app context
 * or default shared preferences, so they need no instance. The instance getters use system
 * services fetched once in the constructor. Those return an empty string when the needed
 * permission is not granted, or when the call throws, in which case the exception is logged
 * through AppLogger under TAG.
 */
package mx.com.dradatro.bancadigital.common.util;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Patterns;

import java.util.UUID;
import java.util.regex.Pattern;

import androidx.core.content.ContextCompat;

import mx.com.dradatro.bancadigital.application.BadApplication;

public class DeviceInfo {
    private static final String TAG = "mx.com.dradatro.bancadigital.common.util.c";
    private final Context context;
    private final TelephonyManager telephonyManager;
    private final WifiManager wifiManager;
    private final ContentResolver contentResolver;
    private final AccountManager accountManager;

    /**
     * The Wi-Fi service is taken from the application context rather than the given one. The other
     * services come from the context as passed.
     */
    public DeviceInfo(final Context context) {
        this.context = context;
        this.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        this.contentResolver = context.getContentResolver();
        this.accountManager = AccountManager.get(context);
    }

    public static boolean isEmulator() {
        return false;
    }

    public static String getSerial() {
        return Build.SERIAL;
    }

    public static String getHardware() {
        return Build.HARDWARE;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        // Uses the application context from BadApplication, so no DeviceInfo instance is needed.
        return Settings.Secure.getString(BadApplication.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Returns the token stored under the tokenFirebase preference when one exists. Otherwise it
     * returns a "-" followed by a random UUID with its hyphens removed, for 33 characters in all.
     * That value is not saved, so two calls with no stored token give different results.
     */
    public static String getFirebaseToken() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext());
        String uuid = "-" + UUID.randomUUID().toString().replaceAll("-", "");
        String token = uuid;
        if (sharedPreferences.getString("tokenFirebase", null) != null) {
            token = sharedPreferences.getString("tokenFirebase", null);
        }
        return token;
    }

    public String getBluetoothAddress() {
        String address = "";

        try {
            // Reads the secure setting named bluetooth_address. If the read throws, the exception
            // is logged and an empty string is returned.
            address = Settings.Secure.getString(this.contentResolver, "bluetooth_address");
        } catch (Exception e) {
            AppLogger.logException(TAG, e.getMessage(), e.getCause());
        }
        return address;
    }

    public String getNetworkOperator() {
        String operator = "";
        try {
            operator = this.telephonyManager.getNetworkOperatorName();
        } catch (Exception e) {
            AppLogger.logException(TAG, e.getMessage(), e.getCause());
        }
        return operator;
    }

    /**
     * Needs GET_ACCOUNTS granted. Returns the name of the first account that matches the
     * platform's email pattern, or an empty string if none does or the permission is missing.
     */
    public String getAccountEmail() {
        String email = "";
        if ((ContextCompat.checkSelfPermission(this.context, Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED)) {
            final Account[] accounts = this.accountManager.getAccounts();
            final Pattern emailPattern = Patterns.EMAIL_ADDRESS;
            for (final Account account : accounts) {
                if (emailPattern.matcher(account.name).matches()) {
                    email = account.name;
                    break;
                }
            }
        }
        return email;
    }

    @SuppressLint("HardwareIds")
    public String getDeviceId() {
        String deviceId = "";
        // Needs READ_PHONE_STATE granted. Without it the telephony call is skipped and an empty
        // string is returned.
        if ((ContextCompat.checkSelfPermission(this.context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            try {
                deviceId = this.telephonyManager.getDeviceId();
            } catch (Exception e) {
                AppLogger.logException(TAG, e.getMessage(), e.getCause());
            }
        }
        return deviceId;
    }

    @SuppressLint("HardwareIds")
    public String getSimSerialNumber() {
        String simSerialNumber = "";
        // Uses the same permission check and fallback as getDeviceId.
        if ((ContextCompat.checkSelfPermission(this.context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            try {
                simSerialNumber = this.telephonyManager.getSimSerialNumber();
            } catch (Exception e) {
                AppLogger.logException(TAG, e.getMessage(), e.getCause());
            }
        }
        return simSerialNumber;
    }

    @SuppressLint("HardwareIds")
    public String getMacAddress2() {
        String macAddress = "";
        try {
            // Reads the MAC from the current Wi-Fi connection info. Any exception is logged and
            // leaves the empty string.
            macAddress = this.wifiManager.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            AppLogger.logException(TAG, e.getMessage(), e.getCause());
        }
        return macAddress;
    }
}
