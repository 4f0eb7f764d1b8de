package mx.com.dradatro.bancadigital;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.EditText;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import ObmeVia.account.AccountIdProviderImpl;
import ObmeVia.analytics.AnalyticsHelperImpl;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.login.presentation.view.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What a device and Android give the app at a process start and Robolectric leaves out: the device's
 * Android id, and the manifest's content providers created; and the returning user who logs in.
 */
public final class AppHost {

    private AppHost() {
    }

    public static void start(Context app) throws Exception {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        DeviceKeyStore.install();
        ProviderInfo[] providers = app.getPackageManager()
            .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo provider : providers == null ? new ProviderInfo[0] : providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
    }

    /**
     * A user of this device who has logged in before (the app keeps the name and the account id, the
     * customer's number in the bank's seed), with location allowed, types the password on the login
     * screen. Returns what the screen opens, or null.
     */
    public static Intent logIn(String user, String password) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("EXIST_LOGIN", true).commit();
        new AnalyticsHelperImpl().saveName(user);
        new AccountIdProviderImpl().setAccountId(icuOf(user));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent intent = new Intent(app, LoginActivity.class).putExtra("isFirstOpenApp", true);
        Activity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // the time the user takes to type (the button ignores taps in the first second)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ((EditText) login.findViewById(R.id.edit_c_password)).setText(password);
        login.findViewById(R.id.btn_c_continue).performClick();
        return awaitStarted(login);
    }

    /** The customer's number (icu) that the bank stand-in's seed gives the user: the device's account id. */
    private static String icuOf(String user) {
        try {
            JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(
                BankServer.DEFAULT_FOLDER.resolve("bank.json")), StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement e : seed.getAsJsonArray("users")) {
                if (user.equals(e.getAsJsonObject().get("username").getAsString())) {
                    return e.getAsJsonObject().get("icu").getAsString();
                }
            }
            return null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Runs the main looper until the activity starts a screen of the app (10 s at most). */
    public static Intent awaitStarted(Activity activity) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }
}
