package mx.com.dradatro.bancadigital.elektra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import ObmeVia.account.AccountIdProviderImpl;
import ObmeVia.analytics.AnalyticsHelperImpl;
import ObmeVia.interactor.ConfirmNipInteractor;
import ObmeVia.sendaccounts2.AccountsPresenter;
import ObmeVia.session.SessionDataRepositoryImpl;
import ObmeVia.session.SessionState;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.R;
import mx.com.dradatro.bancadigital.elektra.btnNavegation.ButtomNavigationActivity;
import mx.com.dradatro.bancadigital.elektra.thank_you_page.ui.ThankYouPageFragment;
import mx.com.dradatro.bancadigital.elektra.util.common.EKTGlobalVariables;
import mx.com.dradatro.bancadigital.elektra.util.custom_views.ScrollButton;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The store's checkout (product page, purchase summary, soft token, order) and the orders it lists. */
@RunWith(RobolectricTestRunner.class)
public class StoreCheckoutTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = HomeTabs.startServer();
        SessionState.INSTANCE.setToken("");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void buyingThePhonePlacesTheOrderAndShowsItsConfirmation() throws Exception {
        ButtomNavigationActivity store = productPage();
        String text = texts(checkout(store, "Ana.2468").getDialog().getWindow().getDecorView());
        // her delivery data, the phone's weekly payment over its main term
        assertTrue(text, text.contains("ANA GARCIA RUIZ") && text.contains("AV INSURGENTES SUR")
            && text.contains("$85") && text.contains("104 semanas"));
        assertTrue(EKTGlobalVariables.INSTANCE.getProductData().getCode().startsWith("PED-"));
        // the price came off her credit line: at her next store login, the payment capacity (a fifth of it)
        // is (25000 - 4599) / 5
        SessionState.INSTANCE.setToken("");
        store = StoreTest.openStore("ana.garcia", "Ana.2468");
        StoreTest.row(store.findViewById(R.id.rv_card_products_home), 0).findViewById(R.id.cv_container_categories).performClick();
        settle();
        assertTrue(HomeTabs.text(store), HomeTabs.text(store).contains("$4080 semanales"));
    }

    @Test
    public void theOrdersListShowsTheOrderPlaced() throws Exception {
        ButtomNavigationActivity store = productPage();
        ((ThankYouPageFragment) checkout(store, "Ana.2468")).getBinding().primaryButton.performClick();
        settle();
        store.selectTab(R.id.nav_graph_account);
        settle();
        RecyclerView orders = orders(store);
        assertEquals(2, orders.getAdapter().getItemCount());
        View bound = StoreTest.row(orders, 1);
        androidx.databinding.DataBindingUtil.getBinding(bound).executePendingBindings();
        String row = texts(bound);
        assertTrue(row, row.contains("Celular Modelo A 128 GB")
            && row.contains(EKTGlobalVariables.INSTANCE.getProductData().getCode()));
    }

    @Test
    public void withoutOrdersTheListSaysSo() throws Exception {
        ButtomNavigationActivity store = StoreTest.openStore("ana.garcia", "Ana.2468");
        store.selectTab(R.id.nav_graph_account);
        settle();
        orders(store);
        String text = texts(find(store.getSupportFragmentManager(), "OrdersFragment").requireView());
        assertTrue(text, text.contains(store.getString(R.string.label_title_no_pedidos_error)));
    }

    @Test
    public void aWrongPasswordPlacesNoOrder() throws Exception {
        ButtomNavigationActivity store = productPage();
        swipe(store);
        View dialog = ((DialogFragment) find(store.getSupportFragmentManager(), "AuthenticateDialogFragment")).getDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.edit_text_dialog_pass)).setText("Ana.0000");
        dialog.findViewById(R.id.button_dialog_pass_accept).performClick();
        settle();
        assertTrue(texts(dialog), texts(dialog).contains("La contraseña no es correcta"));
        assertNull(find(store.getSupportFragmentManager(), "ThankYouPageFragment"));
    }

    /** Taps the account tab's option [label]. */
    private static void option(ButtomNavigationActivity store, int label) throws Exception {
        RecyclerView menu = first(find(store.getSupportFragmentManager(), "MyAccountFragment").requireView(), RecyclerView.class);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (texts(menu.getChildAt(i)).contains(store.getString(label))) {
                clickable(menu.getChildAt(i)).performClick();
            }
        }
        settle();
    }

    /** The account tab's "orders" option: the orders list. */
    private static RecyclerView orders(ButtomNavigationActivity store) throws Exception {
        option(store, R.string.label_my_account_option_orders);
        return first(find(store.getSupportFragmentManager(), "OrdersFragment").requireView(), RecyclerView.class);
    }

    /** Buy, slide to confirm, the soft token's password: the thank-you page once the order is placed. */
    private static DialogFragment checkout(ButtomNavigationActivity store, String password) throws Exception {
        swipe(store);
        View dialog = ((DialogFragment) find(store.getSupportFragmentManager(), "AuthenticateDialogFragment")).getDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.edit_text_dialog_pass)).setText(password);
        dialog.findViewById(R.id.button_dialog_pass_accept).performClick();
        settle();
        return (DialogFragment) find(store.getSupportFragmentManager(), "ThankYouPageFragment");
    }

    /** The product page's buy button, then the purchase summary's swipe slid to its end. */
    private static DialogFragment swipe(ButtomNavigationActivity store) throws Exception {
        store.findViewById(R.id.btn_buy_product).performClick();
        settle();
        DialogFragment sheet = (DialogFragment) find(store.getSupportFragmentManager(), "PurchaseSummaryBottomSheet");
        SeekBar bar = first(sheet.getDialog().getWindow().getDecorView(), ScrollButton.class);
        java.lang.reflect.Field listener = SeekBar.class.getDeclaredField("mOnSeekBarChangeListener");
        listener.setAccessible(true);
        bar.setProgress(bar.getMax());
        ((SeekBar.OnSeekBarChangeListener) listener.get(bar)).onStopTrackingTouch(bar);
        settle();
        return sheet;
    }

    /** Ana's store, at the first phone's page, with the device's soft token (seed and password). */
    private static ButtomNavigationActivity productPage() throws Exception {
        ButtomNavigationActivity store = StoreTest.openStore("ana.garcia", "Ana.2468");
        new ConfirmNipInteractor(new AccountIdProviderImpl()).storeSeed(
            new AccountsPresenter(new SessionDataRepositoryImpl(), null, null).requestToken().toBlocking().first().getSeedToken());
        new AnalyticsHelperImpl().savePassword("Ana.2468");
        StoreTest.row(store.findViewById(R.id.rv_card_products_home), 0).findViewById(R.id.cv_container_categories).performClick();
        settle();
        StoreTest.row(store.findViewById(R.id.rv_card_products_home), 1).findViewById(R.id.ll_container_main).performClick();
        settle();
        return store;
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

    private static String texts(View view) {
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

    private static Fragment find(FragmentManager fm, String name) {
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

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
