package mx.com.dradatro.bancadigital.lockSoft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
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

import com.jalvolia.sdk.JalvoLiaSessionActivity;
import com.jalvolia.sdk.JalvoLiaSessionResult;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.cashout.activity.CashOutActivity;
import mx.com.dradatro.bancadigital.common.zoom.LivenessApi;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.payments.PayFlow;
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
 * and is asked for a selfie, whose liveness SDK gets no licence: the operations stay held.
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
    public void selfieStopsAtTheLivenessLicence() throws Exception {
        Intent lock = branchWithdrawal();
        assertEquals(LockSoftActivity.class.getName(), lock.getComponent().getClassName());
        LockSoftActivity activity = Robolectric.buildActivity(LockSoftActivity.class, lock).setup().get();
        HomeTabs.settle();
        Fragment blocked = activity.getSupportFragmentManager().findFragmentById(R.id.root_layout);
        blocked.requireView().findViewById(R.id.btn_continue).performClick();
        HomeTabs.settle();
        Fragment liveness = activity.getSupportFragmentManager().findFragmentById(R.id.root_layout);
        assertTrue(String.valueOf(liveness), liveness instanceof LivenessApi);
        // the liveness SDK gets no licence (the bank's licence service is not here; the check stays in force):
        // the app cannot start the camera
        assertTrue(PayFlow.text(activity), PayFlow.text(activity).contains("Ocurrio un error al iniciar la c\u00e1mara"));

        // what the device's camera session would capture: the selfie (audit trail) and its face map
        Bitmap face = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        face.compress(Bitmap.CompressFormat.PNG, 100, png);
        String selfie = Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
        JalvoLiaSessionActivity.deviceCapture = new JalvoLiaSessionResult("facemap-1", new String[]{selfie}, new String[]{selfie});
        // the three pages of the liveness tutorial, then the session, which the unlicensed SDK does not run
        for (int page = 0; page < 3; page++) {
            liveness.requireView().findViewById(R.id.btn_continue).performClick();
            HomeTabs.settle();
        }
        assertSame(liveness, activity.getSupportFragmentManager().findFragmentById(R.id.root_layout));

        // the bank still holds the operations
        assertEquals(LockSoftActivity.class.getName(), branchWithdrawal().getComponent().getClassName());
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
