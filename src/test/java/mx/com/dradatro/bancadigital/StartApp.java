package mx.com.dradatro.bancadigital;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import local.bankserver.BankServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * README's start command: runs the app under Robolectric as Android does (the Application from the
 * manifest and its content providers, on a device with an Android id), with the bank-server stand-in
 * running and the "base_url" setting pointing at it, then opens the launcher, or the activity named by
 * -Dstart.activity with the extras of -Dstart.extras=key=value,... ("true" and "false" as booleans),
 * after logging in first when -Dstart.login=user:password names a user of the stand-in (without
 * -Dstart.activity it then opens the screen the login opens). Follows the activities each screen opens and finishes, prints the visible text of
 * the last one and writes its picture to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        BankServer server = new BankServer().start();
        try {
            Context app = RuntimeEnvironment.getApplication();
            AppHost.start(app);
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("base_url", server.url()).commit();
            String login = System.getProperty("start.login", "");
            Intent home = null;
            if (!login.isEmpty()) {
                home = AppHost.logIn(login.substring(0, login.indexOf(':')), login.substring(login.indexOf(':') + 1));
                System.out.println("Logged in: " + (home == null ? "no" : home.getComponent().getClassName()));
            }
            String name = System.getProperty("start.activity", "");
            Intent intent = !name.isEmpty() ? new Intent().setClassName(app, name)
                : home != null ? home : app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            for (String pair : System.getProperty("start.extras", "").split(",")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    String value = pair.substring(eq + 1);
                    if (value.equals("true") || value.equals("false")) {
                        intent.putExtra(pair.substring(0, eq), Boolean.parseBoolean(value));
                    } else {
                        intent.putExtra(pair.substring(0, eq), value);
                    }
                }
            }
            Activity activity = open(intent);
            for (int i = 0; i < 60; i++) {
                // what the screen loads in the background
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            Intent next;
            while (activity.isFinishing() && (next = shadowOf(activity).getNextStartedActivity()) != null) {
                activity = open(next);
            }
            System.out.println("Screen: " + activity.getClass().getName());
            View root = activity.getWindow().getDecorView();
            printText(root);
            Bitmap picture = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(picture));
            File file = new File("target", "start.png");
            try (OutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: " + file.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void printText(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printText(group.getChildAt(i));
            }
        }
    }
}
