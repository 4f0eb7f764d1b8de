package mx.com.dradatro.bancadigital.recievecontacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import ObmeVia.account.AccountIdProviderImpl;
import ObmeVia.analytics.AnalyticsHelperImpl;
import ObmeVia.interactor.ConfirmNipInteractor;
import ObmeVia.sendaccounts2.AccountsPresenter;
import ObmeVia.session.SessionDataRepositoryImpl;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.customization.accessbutton.presenter.OptionsMenuItemsActivity;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.navigationbutton.NavigationButtonActivity;
import mx.com.dradatro.bancadigital.payments.PayFlow;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** "Cobrar a mis contactos": a money request to phone contacts, from the home's pay-and-charge menu. */
@RunWith(RobolectricTestRunner.class)
public class RecieveFromContactsActivityTest {

    /** The phone's contacts: a customer (luis.perez's phone) and someone without the app. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] columns, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(columns);
            c.addRow(new Object[]{1, "Luis Perez", "0000000002"});
            c.addRow(new Object[]{2, "Rosa Diaz", "5550001111"});
            return c;
        }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = HomeTabs.startServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void bothContactsAreAskedAndTheOneWithoutTheAppIsInvited() throws Exception {
        FragmentActivity ask = amountStep();
        // the amount field reads cents: $250.00
        ((EditText) ask.findViewById(R.id.txtAmountSend)).setText("25000");
        ask.findViewById(R.id.btnContinue).performClick();
        PayFlow.waitFor(() -> ask.findViewById(R.id.edtConceptText) != null);
        ((EditText) ask.findViewById(R.id.edtConceptText)).setText("Cena");
        ask.findViewById(R.id.btnReferenceSubmit).performClick();
        PayFlow.idle(1);
        // the bank knows Luis's phone only: Rosa gets an invitation
        String text = PayFlow.text(ask);
        assertTrue(text, text.contains("no cuenta con la App"));
        PayFlow.confirmWithPassword(ask);
        PayFlow.waitFor(() -> PayFlow.text(ask).contains("Solicitud realizada"));
        text = PayFlow.text(ask);
        assertTrue(text, text.contains("Solicitud realizada"));
        assertTrue(text, text.contains("250.00"));
    }

    @Test
    public void anEmptyConceptShowsTheStepsErrorThenAConceptGoesOn() throws Exception {
        FragmentActivity ask = amountStep();
        ((EditText) ask.findViewById(R.id.txtAmountSend)).setText("12000");
        ask.findViewById(R.id.btnContinue).performClick();
        PayFlow.waitFor(() -> ask.findViewById(R.id.edtConceptText) != null);
        ask.findViewById(R.id.btnReferenceSubmit).performClick();
        PayFlow.idle(1);
        // the step's own error, and no summary yet
        String error = ask.getString(R.string.config_status_btn_other_no_concept_error);
        assertTrue(PayFlow.text(ask), PayFlow.text(ask).contains(error));
        assertTrue(ask.findViewById(R.id.btn_resume) == null);
        ((EditText) ask.findViewById(R.id.edtConceptText)).setText("Pizza");
        ask.findViewById(R.id.btnReferenceSubmit).performClick();
        PayFlow.confirmWithPassword(ask);
        PayFlow.waitFor(() -> PayFlow.text(ask).contains("Solicitud realizada"));
        assertTrue(PayFlow.text(ask), PayFlow.text(ask).contains("120.00"));
    }

    @Test
    public void aZeroAmountShowsTheCodesMessage() throws Exception {
        FragmentActivity ask = amountStep();
        ((EditText) ask.findViewById(R.id.txtAmountSend)).setText("0");
        ask.findViewById(R.id.btnContinue).performClick();
        PayFlow.idle(1);
        assertTrue(PayFlow.text(ask), PayFlow.text(ask).contains("El monto para pedir dinero debe ser mayor a 0"));
    }

    /** Home, pay-and-charge, "cobrar a mis contactos", both contacts picked: the amount step. */
    private static FragmentActivity amountStep() throws Exception {
        NavigationButtonActivity home = HomeTabs.open("ana.garcia", "Ana.2468", NavigationButtonActivity.TAB_HOME);
        // the device's soft token and the password the user set on it, which the summary asks for
        new ConfirmNipInteractor(new AccountIdProviderImpl()).storeSeed(
            new AccountsPresenter(new SessionDataRepositoryImpl(), null, null).requestToken().toBlocking().first().getSeedToken());
        new AnalyticsHelperImpl().savePassword("Ana.2468");
        tap(home, home.getString(R.string.btn_movements_pay));
        Activity menu = Robolectric.buildActivity(OptionsMenuItemsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        HomeTabs.settle();
        tap(menu, menu.getString(R.string.menu_pay_recieve_from_contacts));
        android.content.Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(RecieveFromContactsActivity.class.getName(), next.getComponent().getClassName());
        FragmentActivity ask = Robolectric.buildActivity(RecieveFromContactsActivity.class, next).setup().get();
        RecyclerView contacts = ask.findViewById(R.id.recycler_view_my_contacts);
        PayFlow.waitFor(() -> contacts.getAdapter() != null && contacts.getAdapter().getItemCount() == 2);
        // each contact's row, as the list binds it, ticked (the placeholder screen gives the list no room)
        RecyclerView.Adapter rows = contacts.getAdapter();
        for (int i = 0; i < 2; i++) {
            RecyclerView.ViewHolder row = rows.onCreateViewHolder(contacts, rows.getItemViewType(i));
            rows.onBindViewHolder(row, i);
            row.itemView.findViewById(R.id.chk_item).performClick();
        }
        ask.findViewById(R.id.fabRequestMoney).performClick();
        PayFlow.waitFor(() -> ask.findViewById(R.id.txtAmountSend) != null);
        return ask;
    }

    private static void tap(Activity activity, String label) {
        View view = PayFlow.withText(activity.getWindow().getDecorView(), label);
        RecyclerView list = activity.findViewById(R.id.lv_menu_send);
        // the menu's rows below the screen, scrolled to as a user does
        for (int i = 0; view == null && list != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            view = PayFlow.withText(activity.getWindow().getDecorView(), label);
        }
        if (view == null) {
            throw new AssertionError("no " + label + " in\n" + HomeTabs.text(activity));
        }
        while (view.getId() != R.id.ll_item_button) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
