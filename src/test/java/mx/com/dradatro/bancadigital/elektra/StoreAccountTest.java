package mx.com.dradatro.bancadigital.elektra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import ObmeVia.binding.DefaultAddressBindingBase;
import ObmeVia.binding.EditContactInformationBinding;
import ObmeVia.binding.NewAddressBaseBinding;
import ObmeVia.binding.ZipCodeBindingBase;
import ObmeVia.login3.LoginEKT;
import ObmeVia.session.SessionState;

import io.realm.Realm;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.R;
import mx.com.dradatro.bancadigital.elektra.account.ui.EditContactInformationFragment;
import mx.com.dradatro.bancadigital.elektra.btnNavegation.ButtomNavigationActivity;
import mx.com.dradatro.bancadigital.elektra.data.database.EKTRealmManager;
import mx.com.dradatro.bancadigital.elektra.delivery_address.ui.DeliveryAddressActivity;
import mx.com.dradatro.bancadigital.elektra.delivery_address.ui.EditDefaultDeliveryAddressFragment;
import mx.com.dradatro.bancadigital.elektra.delivery_address.ui.NewDeliveryAddressFragment;
import mx.com.dradatro.bancadigital.elektra.delivery_address.ui.ZipCodeFragment;
import mx.com.dradatro.bancadigital.elektra.purchase.ui.EditContactActivity;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The store's account tab: the contact data the user edits, kept by the store. */
@RunWith(RobolectricTestRunner.class)
public class StoreAccountTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = HomeTabs.startServer();
        newDevice();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void editedContactIsTheOneTheStoreGivesAtTheNextLogin() throws Exception {
        EditContactInformationBinding form = contactForm();
        // her contact, as the store's login gave it
        assertEquals("ana.garcia@example.com", form.txtEmail.getText().toString());
        form.txtEmail.setText("ana.nueva@example.com");
        form.txtPhoneNumber.setText("5512345678");
        form.saveButton.performClick();
        settle();
        // on another device, the store's login gives the contact it kept
        newDevice();
        form = contactForm();
        assertEquals("ana.nueva@example.com", form.txtEmail.getText().toString());
        assertEquals("5512345678", form.txtPhoneNumber.getText().toString().replace(" ", ""));
    }

    @Test
    public void aWrongEmailIsNotSent() throws Exception {
        EditContactInformationBinding form = contactForm();
        form.txtEmail.setText("ana.nueva");
        form.saveButton.performClick();
        settle();
        assertTrue(String.valueOf(form.tilEmail.getError()), form.tilEmail.getError() != null);
        newDevice();
        assertEquals("ana.garcia@example.com", contactForm().txtEmail.getText().toString());
    }

    @Test
    public void contactEditedFromThePurchaseSummaryIsShownThere() throws Exception {
        ButtomNavigationActivity store = StoreTest.openStore("ana.garcia", "Ana.2468");
        StoreTest.row(store.findViewById(R.id.rv_card_products_home), 0).findViewById(R.id.cv_container_categories).performClick();
        settle();
        StoreTest.row(store.findViewById(R.id.rv_card_products_home), 1).findViewById(R.id.ll_container_main).performClick();
        settle();
        store.findViewById(R.id.btn_buy_product).performClick();
        settle();
        DialogFragment sheet = (DialogFragment) find(store.getSupportFragmentManager(), "PurchaseSummaryBottomSheet");
        sheet.getDialog().findViewById(R.id.cl_contact_purchase_summary).performClick();
        Intent edit = shadowOf(store).getNextStartedActivityForResult().intent;
        assertEquals(EditContactActivity.class.getName(), edit.getComponent().getClassName());
        EditContactActivity editor = Robolectric.buildActivity(EditContactActivity.class, edit).setup().get();
        settle();
        EditContactInformationBinding form = ((EditContactInformationFragment) find(editor.getSupportFragmentManager(),
            "EditContactInformationFragment")).getBinding();
        form.txtEmail.setText("ana.compras@example.com");
        form.saveButton.performClick();
        settle();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        shadowOf(store).receiveResult(edit, Activity.RESULT_OK, new Intent());
        settle();
        String text = texts(sheet.getDialog().getWindow().getDecorView());
        assertTrue(text, text.contains("ana.compras@example.com"));
    }

    @Test
    public void addressReceiverChangedIsTheOneTheStoreKeeps() throws Exception {
        Activity addresses = addresses();
        String text = texts(addresses.getWindow().getDecorView());
        // her address, as the store gave it (encrypted)
        assertTrue(text, text.contains("ANA GARCIA RUIZ") && text.contains("AV INSURGENTES SUR 1200"));
        addresses.findViewById(R.id.btn_edit).performClick();
        settle();
        DefaultAddressBindingBase edit = ((EditDefaultDeliveryAddressFragment) find(
            ((FragmentActivity) addresses).getSupportFragmentManager(), "EditDefaultDeliveryAddressFragment")).getBinding();
        edit.txtWhoReceives.setText("LUIS PEREZ");
        edit.btnSave.performClick();
        settle();
        // on another device, the store gives the address with its new receiver
        newDevice();
        text = texts(addresses().getWindow().getDecorView());
        assertTrue(text, text.contains("LUIS PEREZ") && text.contains("AV INSURGENTES SUR 1200"));
    }

    @Test
    public void anEditedAddressKeepsItsInteriorNumber() throws Exception {
        Activity addresses = addresses();
        addresses.findViewById(R.id.btn_edit).performClick();
        settle();
        DefaultAddressBindingBase edit = ((EditDefaultDeliveryAddressFragment) find(
            ((FragmentActivity) addresses).getSupportFragmentManager(), "EditDefaultDeliveryAddressFragment")).getBinding();
        edit.txtWhoReceives.setText("LUIS PEREZ");
        edit.btnSave.performClick();
        settle();
        // on another device, the store gives the address with its interior number (4)
        newDevice();
        String text = texts(addresses().getWindow().getDecorView());
        assertTrue(text, text.contains("AV INSURGENTES SUR 1200 Int. 4,"));
    }

    @Test
    public void aDeletedAddressIsGoneFromTheStore() throws Exception {
        Activity addresses = addresses();
        addresses.findViewById(R.id.tv_delete_add_address).performClick();
        // the "undo" notice runs out
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        settle();
        newDevice();
        String text = texts(addresses().getWindow().getDecorView());
        assertTrue(text, !text.contains("AV INSURGENTES SUR"));
        // the addresses the store gave at this login
        assertEquals(0, EKTRealmManager.INSTANCE.getRealm().where(ObmeVia.address5.AddressEKT.class).findAll().size());
    }

    @Test
    public void aReceiverTooShortIsNotSent() throws Exception {
        Activity addresses = addresses();
        addresses.findViewById(R.id.btn_edit).performClick();
        settle();
        DefaultAddressBindingBase edit = ((EditDefaultDeliveryAddressFragment) find(
            ((FragmentActivity) addresses).getSupportFragmentManager(), "EditDefaultDeliveryAddressFragment")).getBinding();
        edit.txtWhoReceives.setText("AG");
        edit.btnSave.performClick();
        settle();
        assertEquals(addresses.getString(R.string.label_error_et_length, 3), edit.tvErrorWhoReceivesEditAddress.getText().toString());
        newDevice();
        String text = texts(addresses().getWindow().getDecorView());
        assertTrue(text, text.contains("ANA GARCIA RUIZ"));
    }

    @Test
    public void aNewAddressFoundByItsPostalCodeIsKeptByTheStore() throws Exception {
        Activity addresses = addresses();
        RecyclerView list = addresses.findViewById(R.id.rv_delivery_address);
        // the list's last row adds an address: first its postal code
        list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView
            .findViewById(R.id.cl_container_btn_add_address).performClick();
        settle();
        FragmentManager fm = ((FragmentActivity) addresses).getSupportFragmentManager();
        ZipCodeBindingBase zip = ((ZipCodeFragment) find(fm, "ZipCodeFragment")).getBinding();
        zip.txtZipCode.setText("06700");
        zip.btnSearch.performClick();
        settle();
        NewAddressBaseBinding form = ((NewDeliveryAddressFragment) find(fm, "NewDeliveryAddressFragment")).getBinding();
        // the neighbourhoods the bank knows for it
        assertEquals("Roma Sur", form.txtTown.getAdapter().getItem(1));
        form.txtAliasAddress.setText("Oficina");
        form.txtStreet.setText("CALLE ORIZABA");
        form.txtHouseNumber.setText("45");
        form.txtTown.setText("Roma Sur");
        form.txtReference.setText("Frente al parque");
        form.txtWhoReceives.setText("ANA GARCIA");
        form.btnSaveAddress.performClick();
        settle();
        newDevice();
        String text = texts(addresses().getWindow().getDecorView());
        assertTrue(text, text.contains("CALLE ORIZABA 45") && text.contains("AV INSURGENTES SUR 1200"));
    }

    /** Ana's store, the account tab's addresses option: her delivery addresses. */
    private static Activity addresses() throws Exception {
        ButtomNavigationActivity store = StoreTest.openStore("ana.garcia", "Ana.2468");
        store.selectTab(R.id.nav_graph_account);
        settle();
        option(store, R.string.label_my_account_option_addresses);
        Intent next = shadowOf(store).getNextStartedActivity();
        assertEquals(DeliveryAddressActivity.class.getName(), next.getComponent().getClassName());
        Activity addresses = Robolectric.buildActivity(DeliveryAddressActivity.class, next).setup().get();
        settle();
        return addresses;
    }

    /** A new process on a device where the store has no stored login yet. */
    static void newDevice() {
        SessionState.INSTANCE.setToken("");
        Realm realm;
        try {
            realm = EKTRealmManager.INSTANCE.getRealm();
        } catch (kotlin.UninitializedPropertyAccessException e) {
            return; // the store never opened in this process: nothing stored
        }
        realm.beginTransaction();
        realm.delete(LoginEKT.class);
        realm.commitTransaction();
    }

    /** Ana's store, the account tab's personal data option. */
    private static EditContactInformationBinding contactForm() throws Exception {
        ButtomNavigationActivity store = StoreTest.openStore("ana.garcia", "Ana.2468");
        store.selectTab(R.id.nav_graph_account);
        settle();
        option(store, R.string.label_my_account_option_personal_info);
        return ((EditContactInformationFragment) find(store.getSupportFragmentManager(), "EditContactInformationFragment")).getBinding();
    }

    /** Taps the account tab's option [label]. */
    static void option(ButtomNavigationActivity store, int label) throws Exception {
        RecyclerView menu = first(find(store.getSupportFragmentManager(), "MyAccountFragment").requireView(), RecyclerView.class);
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            View row = StoreTest.row(menu, i);
            androidx.databinding.DataBindingUtil.getBinding(row).executePendingBindings();
            if (texts(row).contains(store.getString(label))) {
                shadowOf(clickable(row)).getOnClickListener().onClick(menu);
            }
        }
        settle();
    }

    private static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View in = clickable(((ViewGroup) view).getChildAt(i));
            if (in != null) {
                return in;
            }
        }
        return null;
    }

    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && view.getVisibility() == View.VISIBLE && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    private static <T> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static Fragment find(FragmentManager fm, String name) {
        for (Fragment f : fm.getFragments()) {
            if (f.getClass().getSimpleName().equals(name)) {
                return f;
            }
            Fragment in = find(f.getChildFragmentManager(), name);
            if (in != null) {
                return in;
            }
        }
        return null;
    }

    static void settle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
