package mx.com.dradatro.bancadigital.clarificationwithoutmovement.presentation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import ObmeVia.deposit.ClarificationDialogFragment;
import ObmeVia.deposit.ClarificationPhotoFragment;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.camarax.CamaraXTakePhotoActivity;
import mx.com.dradatro.bancadigital.clarificationshistorical.presentation.activity.ClarificationHistoricalActivity;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** A clarification of a deposit the account doesn't show, with the voucher's photo. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClarificationWithoutMoveActivityTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = HomeTabs.startServer();
        AppHost.logIn("ana.garcia", "Ana.2468");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aDepositIsClarifiedWithItsVoucher() throws Exception {
        FragmentActivity screen = depositTo("00000000000011");
        assertEquals("1000102", ((TextView) screen.findViewById(R.id.tv_response_folio)).getText().toString());
        String receipt = text(screen.findViewById(R.id.ll_response_items));
        assertTrue(receipt, receipt.endsWith("Motivo|Deposite en cajero y no se refleja en mi cuenta|Monto total de la aclaración|$500.00|"));
        screen.findViewById(R.id.btn_response_finish).performClick();
        assertTrue(screen.isFinishing());
        RecyclerView rows = openHistory().findViewById(R.id.rv_clarifications);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 4000);
        String list = text(rows);
        assertTrue(list, list.contains("Aclaración pendiente|Deposite en cajero y no se refleja en mi cuenta|1000102|"));
    }

    @Test
    public void aDepositToSomeoneElsesAccountIsRefused() throws Exception {
        depositTo("00000000000021");
        assertEquals("La cuenta o tarjeta no es tuya, solo puedes aclarar depositos a tu propia cuenta|",
            text(ShadowDialog.getLatestDialog().findViewById(android.R.id.message)));
    }

    /**
     * Goes through the screens with the first motive (a deposit at an ATM): the voucher's photo,
     * its data with [account], the e-mail and the summary, whose confirmation sends it.
     */
    private static FragmentActivity depositTo(String account) throws Exception {
        Activity history = openHistory();
        history.findViewById(R.id.ll_new_option).performClick();
        idle(1);
        Intent next = AppHost.awaitStarted(history);
        assertEquals(ClarificationWithoutMoveActivity.class.getName(), next.getComponent().getClassName());
        FragmentActivity screen = Robolectric.buildActivity(ClarificationWithoutMoveActivity.class, next).setup().get();
        idle(2);
        ((EditText) screen.findViewById(R.id.editDescription)).setText("Deposite en el cajero y no aparece");
        idle(1);
        screen.findViewById(R.id.btnContinue).performClick();
        idle(2);
        Dialog guide = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(
            ClarificationDialogFragment.Companion.getTag())).getDialog();
        guide.findViewById(R.id.btnContinue).performClick();
        idle(1);
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity shooter = Robolectric.buildActivity(CamaraXTakePhotoActivity.class, camera).setup().get();
        idle(1);
        shooter.findViewById(R.id.galleryButton).performClick();
        Intent gallery = shadowOf(shooter).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri photo = Uri.parse("content://media/external/images/media/42");
        shadowOf(shooter.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        // the gallery app hands back the chosen picture as a content:// Uri; the camera screen passes on a copy
        shadowOf(shooter).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(photo));
        assertTrue(shooter.isFinishing());
        shadowOf(screen).receiveResult(camera, shadowOf(shooter).getResultCode(), shadowOf(shooter).getResultIntent());
        idle(2);
        screen.getSupportFragmentManager().findFragmentByTag(ClarificationPhotoFragment.class.getCanonicalName())
            .requireView().findViewById(R.id.btnContinue).performClick();
        idle(2);
        String day = LocalDate.now().minusDays(3).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        ((EditText) screen.findViewById(R.id.edtAccountOrCard)).setText(account);
        ((EditText) screen.findViewById(R.id.edtAmount)).setText("500.00");
        ((EditText) screen.findViewById(R.id.edtBranchOfficeOrAtm)).setText("O12345");
        ((EditText) screen.findViewById(R.id.edtDate)).setText(day);
        ((EditText) screen.findViewById(R.id.edtHour)).setText("10:30");
        idle(1);
        screen.findViewById(R.id.btnSubmit).performClick();
        idle(2);
        assertEquals("ana.garcia@example.com", ((EditText) screen.findViewById(R.id.editEmail)).getText().toString());
        screen.findViewById(R.id.btnContinue).performClick();
        idle(2);
        screen.findViewById(R.id.btnConfirm).performClick();
        idle(3);
        return screen;
    }

    /** The user's clarifications, as the help screen opens them. */
    private static Activity openHistory() throws Exception {
        Intent help = new Intent(RuntimeEnvironment.getApplication(), ClarificationHistoricalActivity.class).putExtra("ORIGIN", "1");
        Activity history = Robolectric.buildActivity(ClarificationHistoricalActivity.class, help).setup().get();
        idle(2);
        return history;
    }

    static void idle(int seconds) throws InterruptedException {
        for (int i = 0; i < 20 * seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** The visible texts under a view, each followed by '|'. */
    static String text(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
