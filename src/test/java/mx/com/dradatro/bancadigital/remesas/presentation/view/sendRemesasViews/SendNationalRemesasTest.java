package mx.com.dradatro.bancadigital.remesas.presentation.view.sendRemesasViews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import ObmeVia.account.AccountIdProviderImpl;
import ObmeVia.analytics.AnalyticsHelperImpl;
import ObmeVia.interactor.ConfirmNipInteractor;
import ObmeVia.sendaccounts2.AccountsPresenter;
import ObmeVia.session.SessionDataRepositoryImpl;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.customization.accessbutton.presenter.OptionsMenuItemsActivity;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.navigationbutton.NavigationButtonActivity;
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Sending money within Mexico ("A México por DEX") from the home's send menu, to a recipient the bank keeps. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class SendNationalRemesasTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = HomeTabs.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aSendWithinMexicoTakesTheTotalAndGivesTheCode() throws Exception {
        Activity send = amountStep("100000"); // $1,000.00
        // 45.00 commission and its IVA
        assertTrue(HomeTabs.text(send), HomeTabs.text(send).contains("$45.00") && HomeTabs.text(send).contains("$7.20"));
        String text = confirm(send);
        assertTrue(text, text.contains("Enviar a México por Dinero Express") && text.contains("Para ROSA PEREZ SOLIS"));
        assertTrue(text, text.matches("(?s).*\\n\\d{10}\\n.*")); // the code (MTCN) the bank gave
        // 3,100.00 less the 1,000.00 sent, 45.00 commission and 7.20 IVA
        NavigationButtonActivity home = HomeTabs.open("luis.perez", "Luis.1357", NavigationButtonActivity.TAB_HOME);
        assertTrue(HomeTabs.text(home), HomeTabs.text(home).contains("2,047.80"));
    }

    @Test
    public void aNewRecipientKeptAsFrequentIsOfferedNextTime() throws Exception {
        Activity send = recipientsStep();
        send.findViewById(R.id.ll_add_beneficiary).performClick();
        idle();
        ((EditText) send.findViewById(R.id.edt_name_user_new_ben)).setText("MARIA");
        ((EditText) send.findViewById(R.id.edt_last_name_user_new_ben)).setText("LOPEZ");
        ((EditText) send.findViewById(R.id.edt_sur_name_user_new_ben)).setText("RUIZ");
        send.findViewById(R.id.btn_continue).performClick();
        idle();
        ((android.widget.Switch) send.findViewById(R.id.switch_add_fv)).setChecked(true);
        send.findViewById(R.id.btn_continue).performClick();
        idle();
        quote(send, "50000"); // $500.00
        assertTrue(confirm(send).contains("Para MARIA LOPEZ RUIZ"));
        Activity again = recipientsStep();
        RecyclerView recipients = again.findViewById(R.id.recycler_favorites_beneficiaries);
        assertEquals(2, recipients.getAdapter().getItemCount());
        recipients.scrollToPosition(1);
        idle();
        assertTrue(HomeTabs.text(again), HomeTabs.text(again).contains("Maria Lopez Ruiz"));
    }

    /** The summary's send, confirmed with the password on the device's soft token: the ticket's text. */
    private static String confirm(Activity send) throws Exception {
        new ConfirmNipInteractor(new AccountIdProviderImpl()).storeSeed(
            new AccountsPresenter(new SessionDataRepositoryImpl(), null, null).requestToken().toBlocking().first().getSeedToken());
        new AnalyticsHelperImpl().savePassword("Luis.1357");
        send.findViewById(R.id.btn_continue).performClick(); // to the summary
        HomeTabs.settle();
        send.findViewById(R.id.btn_continue).performClick(); // ENVIAR
        HomeTabs.settle();
        View dialog = null;
        for (Fragment f : ((FragmentActivity) send).getSupportFragmentManager().getFragments()) {
            if (f instanceof AuthenticateDialogFragment) {
                dialog = ((DialogFragment) f).getDialog().getWindow().getDecorView();
            }
        }
        ((EditText) dialog.findViewById(R.id.edit_text_dialog_pass)).setText("Luis.1357");
        dialog.findViewById(R.id.button_dialog_pass_accept).performClick();
        for (int i = 0; i < 150 && !HomeTabs.text(send).contains("Envío realizado"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        return HomeTabs.text(send);
    }

    @Test
    public void aSendBeyondTheBalanceIsRefused() throws Exception {
        Activity send = amountStep("400000"); // $4,000.00, the account has 3,100.00
        assertEquals(View.GONE, send.findViewById(R.id.btn_continue).getVisibility());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Saldo insuficiente en tus cuentas.", message.getText().toString());
    }

    @Test
    public void aZeroAmountIsNotQuoted() throws Exception {
        Activity send = amountStep("0");
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("La cantidad debe ser mayor a $0.00", message.getText().toString());
        assertEquals(View.GONE, send.findViewById(R.id.btn_continue).getVisibility());
    }

    /** Home, send menu, "A México por DEX", the first account, the recipient the bank keeps, the amount quoted. */
    private static Activity amountStep(String cents) throws Exception {
        Activity send = recipientsStep();
        RecyclerView recipients = send.findViewById(R.id.recycler_favorites_beneficiaries);
        assertTrue(HomeTabs.text(send), HomeTabs.text(send).contains("Rosa Perez Solis"));
        recipients.getChildAt(0).findViewById(R.id.box_item_favorite).performClick();
        idle();
        quote(send, cents);
        return send;
    }

    private static void quote(Activity send, String cents) throws Exception {
        ((EditText) send.findViewById(R.id.txt_amount_send_monet)).setText(cents);
        send.findViewById(R.id.btn_calculate_commission).performClick();
        idle();
    }

    /** Home, send menu, "A México por DEX", the first account: the recipients step. */
    private static Activity recipientsStep() throws Exception {
        NavigationButtonActivity home = HomeTabs.open("luis.perez", "Luis.1357", NavigationButtonActivity.TAB_HOME);
        tapButton(home, home.getString(R.string.btn_movements_send));
        Activity menu = Robolectric.buildActivity(OptionsMenuItemsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        HomeTabs.settle();
        tapButton(menu, menu.getString(R.string.menu_send_remittance_1));
        Intent next = AppHost.awaitStarted(menu);
        assertEquals(SendRemesasActivity.class.getName(), next.getComponent().getClassName());
        Activity send = Robolectric.buildActivity(SendRemesasActivity.class, next).setup().get();
        HomeTabs.settle();
        ListView origins = send.findViewById(R.id.lv_accounts_origint);
        origins.performItemClick(origins.getAdapter().getView(0, null, origins), 0, 0);
        idle();
        return send;
    }

    private static void idle() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        HomeTabs.settle();
    }

    private static void tapButton(Activity activity, String label) {
        View button = withText(activity.getWindow().getDecorView(), label);
        while (button.getId() != R.id.ll_item_button) {
            button = (View) button.getParent();
        }
        button.performClick();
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
