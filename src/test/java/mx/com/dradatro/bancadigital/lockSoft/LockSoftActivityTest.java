package mx.com.dradatro.bancadigital.lockSoft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.ByteArrayOutputStream;

import ObmeVia.dialog.ErrorServiceDialog;
import com.jalvolia.sdk.JalvoLiaSessionActivity;
import com.jalvolia.sdk.JalvoLiaSessionResult;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.cashout.activity.CashOutActivity;
import mx.com.dradatro.bancadigital.common.zoom.LivenessApi;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.navigationbutton.NavigationButtonActivity;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A user whose operations the bank holds asks for a withdrawal at a branch, is shown the soft lock,
 * proves its identity with a selfie, and the operations are released.
 */
@RunWith(RobolectricTestRunner.class)
public class LockSoftActivityTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = HomeTabs.startServer();
        AppHost.logIn("luis.perez", "Luis.1357");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void selfieReleasesTheHeldOperations() throws Exception {
        Intent lock = branchWithdrawal();
        assertEquals(LockSoftActivity.class.getName(), lock.getComponent().getClassName());
        LockSoftActivity activity = Robolectric.buildActivity(LockSoftActivity.class, lock).setup().get();
        HomeTabs.settle();
        Fragment blocked = activity.getSupportFragmentManager().findFragmentById(R.id.root_layout);
        blocked.requireView().findViewById(R.id.btn_continue).performClick();
        HomeTabs.settle();
        Fragment liveness = activity.getSupportFragmentManager().findFragmentById(R.id.root_layout);
        assertTrue(String.valueOf(liveness), liveness instanceof LivenessApi);

        // what the device's camera session captures: the selfie (audit trail) and its face map
        Bitmap face = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        face.compress(Bitmap.CompressFormat.PNG, 100, png);
        String selfie = Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
        JalvoLiaSessionActivity.deviceCapture = new JalvoLiaSessionResult("facemap-1", new String[]{selfie}, new String[]{selfie});
        // the three pages of the liveness tutorial, then the session
        for (int page = 0; page < 3; page++) {
            liveness.requireView().findViewById(R.id.btn_continue).performClick();
            HomeTabs.settle();
        }
        ErrorServiceDialog done = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ErrorServiceDialog) {
                TextView title = ((ErrorServiceDialog) f).getDialog().findViewById(R.id.tv_title_error);
                if (title.getText().toString().contains("comprobamos tu identidad")) {
                    done = (ErrorServiceDialog) f;
                }
            }
        }
        assertNotNull(done);
        assertEquals("succeeded", JalvoLiaSessionActivity.lastSessionEnd);
        done.getDialog().findViewById(R.id.btn_retry).performClick();
        assertEquals(NavigationButtonActivity.class.getName(),
            shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // the bank no longer holds the operations: the branch withdrawal goes on
        assertNull(branchWithdrawal());
    }

    /** Withdraw money, "Retiro en ventanilla": what the app opens, or null. */
    private static Intent branchWithdrawal() throws Exception {
        CashOutActivity cashOut = Robolectric.buildActivity(CashOutActivity.class).setup().get();
        HomeTabs.settle();
        View item = withText(cashOut.getWindow().getDecorView(), "Retiro en ventanilla");
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        HomeTabs.settle();
        // a screen of the app (the permission requests of the device aside)
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    private static View withText(View view, CharSequence text) {
        if (view instanceof TextView && text.toString().contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
