package mx.com.dradatro.bancadigital.payroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import ObmeVia.crypto.AesBase64Cipher;
import ObmeVia.data.DeductionData;
import ObmeVia.data.SearchResult;
import ObmeVia.payroll6.PayrollReceiptMapper;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.payroll.model.PayrollReceipt;
import mx.com.dradatro.bancadigital.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The payroll receipts of the payroll account, as the bank lists them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class PayrollActivityTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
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
    public void listsTheReceiptsOfThePayrollAccount() throws Exception {
        FragmentActivity payroll = open("00000000000011");
        // one receipt per payroll deposit of the account (Nov 1st and Nov 15th)
        waitFor(() -> text(payroll).contains("al 15/Nov/2026"));
        assertTrue(text(payroll), text(payroll).contains("al 01/Nov/2026") && text(payroll).contains("al 15/Nov/2026"));
        assertTrue(text(payroll), text(payroll).contains("$15,000.00"));
    }

    @Test
    public void anAccountWithoutReceiptsShowsTheEmptyState() throws Exception {
        FragmentActivity payroll = open("00000000000012");
        waitFor(() -> payroll.getSupportFragmentManager().findFragmentByTag("javaClass") instanceof EmptyPayrollFragment);
        assertTrue(text(payroll), text(payroll).contains("Mi nómina"));
    }

    private static FragmentActivity open(String account) {
        Bundle card = new Bundle();
        card.putString("CUENTA", account);
        card.putString("NAME", "ANA GARCIA RUIZ");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayrollActivity.class).putExtra("cardBundle", card);
        return Robolectric.buildActivity(PayrollActivity.class, intent).setup().get();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static String text(FragmentActivity activity) {
        StringBuilder t = new StringBuilder();
        collect(activity.getWindow().getDecorView(), t);
        return t.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    @Test
    public void eachReceiptKeepsItsOwnDeductions() {
        DeductionData tax = new DeductionData();
        tax.setDescripcion("DED");
        tax.setConceptoNominal("ISR");
        tax.setImporte(AesBase64Cipher.encrypt("12345"));
        List<PayrollReceipt> receipts = new PayrollReceiptMapper().mapReceipts(Arrays.asList(
                new SearchResult(null, null, Collections.singletonList(tax)),
                new SearchResult(null, null, null)));
        assertEquals(1, receipts.get(0).getDeductions().size());
        assertTrue(receipts.get(1).getDeductions().isEmpty());
    }
}
