package mx.com.dradatro.bancadigital.receivemoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import java.time.Duration;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.codi.CoDiDevice;
import mx.com.dradatro.bancadigital.codiclean.enrollment.presentation.ui.activity.ShadowPushToken;
import mx.com.dradatro.bancadigital.common.util.TypeFlagIntent;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.payments.PayFlow;
import mx.com.dradatro.bancadigital.receivemoney.presentation.fragment.ViewReceiverQRFragment;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Charging by QR from the home's shortcut: the screen draws the QR a payer reads; a CoDi charge takes its amount and concept. */
@RunWith(RobolectricTestRunner.class)
public class ReceiverMoneyQRActivityTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        HomeTabs.freshProcess();
        server = new BankServer().start();
        Context app = RuntimeEnvironment.getApplication();
        AppHost.start(app);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("base_url", server.url()).commit();
        AppHost.logIn("ana.garcia", "Ana.2468");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theShortcutShowsTheChargeQr() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Activity qr = Robolectric.buildActivity(ReceiverMoneyQRActivity.class,
            ReceiverMoneyQRActivity.Companion.createIntent(app, TypeFlagIntent.UNIQUE_INSTANCE, true)).setup().get();
        Drawable drawn = null;
        for (int i = 0; i < 100 && drawn == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            ImageView image = qr.findViewById(R.id.ivQr);
            drawn = image == null ? null : image.getDrawable();
        }
        assertNotNull("no QR drawn", drawn);
        assertTrue(drawn instanceof BitmapDrawable && ((BitmapDrawable) drawn).getBitmap().getWidth() > 0);
    }

    @Test
    @Config(shadows = ShadowPushToken.class, instrumentedPackages = "com.google.firebase.messaging")
    public void aCoDiChargeTakesItsConcept() throws Exception {
        CoDiDevice.register(server, "0000000001");
        FragmentActivity qr = Robolectric.buildActivity(ReceiverMoneyQRActivity.class,
            ReceiverMoneyQRActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), TypeFlagIntent.UNIQUE_INSTANCE, false)).setup().get();
        HomeTabs.settle();
        qr.findViewById(R.id.tv_codi).performClick();
        PayFlow.idle(1);
        ((EditText) qr.findViewById(R.id.txtAmountSend)).setText("150.00");
        qr.findViewById(R.id.btnContinue).performClick();
        PayFlow.idle(1);
        // no concept: the step's own error
        qr.findViewById(R.id.btn_continue_concept).performClick();
        EditText concept = qr.findViewById(R.id.edt_concep_text);
        assertEquals(qr.getString(R.string.config_status_btn_other_no_concept_error),
            String.valueOf(((TextInputLayout) concept.getParent().getParent()).getError()));
        concept.setText("Tacos");
        qr.findViewById(R.id.btn_continue_concept).performClick();
        PayFlow.idle(1);
        // the summary's rows, laid out on their own (the placeholder screen leaves them no room)
        RecyclerView rows = qr.findViewById(R.id.rv_resume);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        assertNotNull(PayFlow.withText(rows, "$150.00"));
        assertNotNull(PayFlow.withText(rows, "Tacos"));
        // "COBRAR" hands the charge to the charge screen (its QR waits for Banxico's validation of the account)
        qr.findViewById(R.id.btn_resume).performClick();
        PayFlow.idle(2);
        assertTrue(qr.getSupportFragmentManager().findFragmentById(R.id.root_layout) instanceof ViewReceiverQRFragment);
    }
}
