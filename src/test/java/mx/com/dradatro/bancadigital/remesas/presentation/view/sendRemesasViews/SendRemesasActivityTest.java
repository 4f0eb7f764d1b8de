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
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import ObmeVia.account.AccountIdProviderImpl;
import ObmeVia.analytics.AnalyticsHelperImpl;
import ObmeVia.crypto.AesBase64Cipher;
import ObmeVia.interactor.ConfirmNipInteractor;
import ObmeVia.model5.Beneficiary2;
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

/** Sending money abroad from the home's send menu, to a frequent beneficiary the bank keeps. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class SendRemesasActivityTest {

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
    public void sendAbroadQuotesWhatTheBeneficiaryGets() throws Exception {
        Activity send = amountStep();
        quote(send, "100000"); // $1,000.00
        String text = HomeTabs.text(send);
        // at 17.50 pesos a dollar, with 99.00 commission and its IVA
        assertTrue(text, text.contains("$57.14"));
        assertTrue(text, text.contains("$99.00"));
        assertTrue(text, text.contains("$15.84"));
        assertTrue(text, text.contains("$1,114.84"));
        assertEquals(View.VISIBLE, send.findViewById(R.id.btn_continue).getVisibility());
    }

    @Test
    public void sendAbroadTakesTheTotalAndGivesTheTrackingCode() throws Exception {
        Activity send = amountStep();
        // the device's soft token and the password the user set on it
        quote(send, "100000");
        String text = confirm(send);
        assertTrue(text, text.contains("Envío realizado"));
        assertTrue(text, text.matches("(?s).*\\n\\d{10}\\n.*")); // the tracking code (MTCN) the bank gave
        // 3,100.00 less the 1,000.00 sent, 99.00 commission and 15.84 IVA
        NavigationButtonActivity home = HomeTabs.open("luis.perez", "Luis.1357", NavigationButtonActivity.TAB_HOME);
        assertTrue(HomeTabs.text(home), HomeTabs.text(home).contains("1,985.16"));

        // the bank's notice of the send, newest in the message center, shows the same code
        String mtcn = text.replaceAll("(?s).*\\n(\\d{10})\\n.*", "$1");
        NavigationButtonActivity messages = HomeTabs.open("luis.perez", "Luis.1357", NavigationButtonActivity.TAB_MESSAGES);
        RecyclerView list = messages.findViewById(R.id.rvMessage);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_message_content).performClick();
        HomeTabs.settle();
        Intent opened = shadowOf(messages).getNextStartedActivity();
        while (!RemesasNotificationActivity.class.getName().equals(opened.getComponent().getClassName())) {
            opened = shadowOf(messages).getNextStartedActivity();
        }
        Activity notice = Robolectric.buildActivity(RemesasNotificationActivity.class, opened).setup().get();
        HomeTabs.settle();
        String shown = HomeTabs.text(notice);
        assertTrue(shown, shown.contains(mtcn) && shown.contains("$1,000.00") && shown.contains("Pedro Perez"));
    }

    @Test
    public void aNewBeneficiaryKeptAsFrequentIsOfferedNextTime() throws Exception {
        Activity send = beneficiaryStep();
        send.findViewById(R.id.llSearchBar).performClick(); // a new beneficiary
        HomeTabs.settle();
        ((EditText) send.findViewById(R.id.edt_name_user_new_ben)).setText("MARIA");
        ((EditText) send.findViewById(R.id.edt_last_name_user_new_ben)).setText("LOPEZ");
        ((EditText) send.findViewById(R.id.edt_sur_name_user_new_ben)).setText("RUIZ");
        send.findViewById(R.id.btn_continue).performClick();
        HomeTabs.settle();
        choose(send, R.id.reasonSpinnerRemesas, 1); // AYUDA FAMILIAR
        choose(send, R.id.relationshipSpinnerRemesas, 2); // PADRE/MADRE
        send.findViewById(R.id.btnContinue).performClick();
        HomeTabs.settle();
        choose(send, R.id.reasonSpinnerRemesas, 2); // GUATEMALA
        choose(send, R.id.relationshipSpinnerRemesas, 0); // its agent (no placeholder there)
        send.findViewById(R.id.continueButton).performClick();
        HomeTabs.settle();
        ((android.widget.Switch) send.findViewById(R.id.switch_add_fv)).setChecked(true);
        ((EditText) send.findViewById(R.id.edtxt_alias_stodfcc)).setText("Mama");
        send.findViewById(R.id.btn_continue).performClick();
        HomeTabs.settle();
        quote(send, "22500"); // $225.00, 100 quetzales
        assertTrue(HomeTabs.text(send), HomeTabs.text(send).contains("100.00"));
        assertTrue(confirm(send).contains("Para MARIA LOPEZ RUIZ"));

        // the next send offers her among the frequent beneficiaries, after the one the bank had
        Activity again = beneficiaryStep();
        RecyclerView frequent = again.findViewById(R.id.recyclerFavoritesBeneficiaries);
        assertEquals(2, frequent.getAdapter().getItemCount());
        frequent.scrollToPosition(1);
        HomeTabs.settle();
        String next = HomeTabs.text(again).toUpperCase();
        assertTrue(next, next.contains("MARIA LOPEZ RUIZ"));
    }

    @Test
    public void theChoicesOfANewBeneficiaryStayWhenTheUserComesBack() throws Exception {
        Activity send = beneficiaryStep();
        send.findViewById(R.id.llSearchBar).performClick(); // a new beneficiary
        HomeTabs.settle();
        ((EditText) send.findViewById(R.id.edt_name_user_new_ben)).setText("MARIA");
        ((EditText) send.findViewById(R.id.edt_last_name_user_new_ben)).setText("LOPEZ");
        ((EditText) send.findViewById(R.id.edt_sur_name_user_new_ben)).setText("RUIZ");
        send.findViewById(R.id.btn_continue).performClick();
        HomeTabs.settle();
        choose(send, R.id.reasonSpinnerRemesas, 1); // AYUDA FAMILIAR
        choose(send, R.id.relationshipSpinnerRemesas, 2); // PADRE/MADRE
        leaveAndComeBack(send);
        send.findViewById(R.id.btnContinue).performClick();
        HomeTabs.settle();
        assertTrue(String.valueOf(step(send)), step(send) instanceof CountrySelectionFragment);
        choose(send, R.id.reasonSpinnerRemesas, 2); // GUATEMALA
        choose(send, R.id.relationshipSpinnerRemesas, 0); // its agent
        leaveAndComeBack(send);
        send.findViewById(R.id.continueButton).performClick();
        HomeTabs.settle();
        assertTrue(String.valueOf(step(send)), step(send) instanceof ConfirmBeneficiaryFragment);
    }

    /** The step shown. */
    private static Fragment step(Activity send) {
        return ((FragmentActivity) send).getSupportFragmentManager().findFragmentById(R.id.main_container_send_remesas);
    }

    /** The user leaves the app and comes back to the step: it is paused and resumed. */
    private static void leaveAndComeBack(Activity send) throws Exception {
        FragmentManager manager = ((FragmentActivity) send).getSupportFragmentManager();
        Fragment shown = step(send);
        manager.beginTransaction().setMaxLifecycle(shown, Lifecycle.State.STARTED).commitNow();
        manager.beginTransaction().setMaxLifecycle(shown, Lifecycle.State.RESUMED).commitNow();
        HomeTabs.settle();
    }

    @Test
    public void aSendBeyondTheBalanceIsRefused() throws Exception {
        Activity send = amountStep();
        quote(send, "500000"); // $5,000.00, the account has 3,100.00
        String text = HomeTabs.text(send);
        assertTrue(text, text.contains("Saldo insuficiente en tus cuentas."));
        assertEquals(View.GONE, send.findViewById(R.id.btn_continue).getVisibility());
    }

    /**
     * Home, send menu, "to another country", the first account, the frequent beneficiary the bank
     * keeps and the send data kept with it: the amount step.
     */
    private static Activity amountStep() throws Exception {
        Activity send = beneficiaryStep();
        RecyclerView frequent = send.findViewById(R.id.recyclerFavoritesBeneficiaries);
        frequent.getChildAt(0).findViewById(R.id.box_item_favorite).performClick();
        idle(2);
        HomeTabs.settle();
        send.findViewById(R.id.btnSend).performClick();
        idle(2);
        HomeTabs.settle();
        return send;
    }

    /** Home, send menu, "to another country", the first account: the beneficiary step. */
    private static Activity beneficiaryStep() throws Exception {
        NavigationButtonActivity home = HomeTabs.open("luis.perez", "Luis.1357", NavigationButtonActivity.TAB_HOME); // an N4 client: the sends are offered
        tapButton(home, home.getString(R.string.btn_movements_send));
        Activity menu = Robolectric.buildActivity(OptionsMenuItemsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        HomeTabs.settle();
        tapButton(menu, menu.getString(R.string.menu_send_remittance_2));
        Intent next = AppHost.awaitStarted(menu);
        assertEquals(SendRemesasActivity.class.getName(), next.getComponent().getClassName());

        Activity send = Robolectric.buildActivity(SendRemesasActivity.class, next).setup().get();
        HomeTabs.settle();
        ListView origins = send.findViewById(R.id.lv_accounts_origint);
        origins.performItemClick(origins.getAdapter().getView(0, null, origins), 0, 0);
        idle(2);
        HomeTabs.settle();
        String text = HomeTabs.text(send);
        assertTrue(text, text.toUpperCase().contains("PEDRO PEREZ SOLIS"));
        return send;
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

    private static void choose(Activity activity, int spinner, int position) throws Exception {
        android.widget.Spinner list = activity.findViewById(spinner);
        android.widget.AdapterView.OnItemSelectedListener listener = list.getOnItemSelectedListener();
        list.setOnItemSelectedListener(null);
        list.setSelection(position);
        if (listener != null) { // as a touch reports it, with the row's view
            list.setOnItemSelectedListener(listener);
            listener.onItemSelected(list, list.getAdapter().getView(position, null, list), position, position);
        }
        HomeTabs.settle();
    }

    private static void quote(Activity send, String cents) throws Exception {
        ((EditText) send.findViewById(R.id.txt_amount_send_monet)).setText(cents);
        send.findViewById(R.id.btn_calculate_commission).performClick();
        idle(2);
        HomeTabs.settle();
    }

    private static void tapButton(Activity activity, String label) {
        View button = withText(activity.getWindow().getDecorView(), label);
        while (button.getId() != R.id.ll_item_button) {
            button = (View) button.getParent();
        }
        button.performClick();
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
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

    @Test
    public void aBeneficiarysCompoundFirstNameShowsWhole() {
        JsonObject json = new JsonObject();
        json.addProperty("nombreDestino", AesBase64Cipher.encrypt("JUAN CARLOS"));
        json.addProperty("apellidoPatDestino", AesBase64Cipher.encrypt("PEREZ"));
        json.addProperty("apellidoMatDestino", AesBase64Cipher.encrypt("LOPEZ"));
        assertEquals("Juan Carlos Perez Lopez", new Gson().fromJson(json, Beneficiary2.class).getFullName());
    }
}
