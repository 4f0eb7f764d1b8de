package mx.com.dradatro.bancadigital.elektra;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import ObmeVia.session.SessionState;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.R;
import mx.com.dradatro.bancadigital.elektra.btnNavegation.ButtomNavigationActivity;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The store's checkout: from the product page to the order placed and its confirmation. */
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
    public void buyingThePhonePlacesTheOrder() throws Exception {
        ButtomNavigationActivity store = productPage();
        store.findViewById(R.id.btn_buy_product).performClick();
        settle();
        dump(store.getSupportFragmentManager(), "");
        androidx.fragment.app.DialogFragment sheet = (androidx.fragment.app.DialogFragment) find(store.getSupportFragmentManager(), "PurchaseSummaryBottomSheet");
        System.out.println("SHEET: " + texts(sheet.getDialog().getWindow().getDecorView()));
        swipe(first(sheet.getDialog().getWindow().getDecorView(), mx.com.dradatro.bancadigital.elektra.util.custom_views.ScrollButton.class));
        settle();
        dump(store.getSupportFragmentManager(), "");
        android.view.View dialog = ((androidx.fragment.app.DialogFragment) find(store.getSupportFragmentManager(), "AuthenticateDialogFragment")).getDialog().getWindow().getDecorView();
        ((android.widget.EditText) dialog.findViewById(R.id.edit_text_dialog_pass)).setText("Ana.2468");
        dialog.findViewById(R.id.button_dialog_pass_accept).performClick();
        settle();
        dump(store.getSupportFragmentManager(), "");
        androidx.fragment.app.DialogFragment thanks = (androidx.fragment.app.DialogFragment) find(store.getSupportFragmentManager(), "ThankYouPageFragment");
        System.out.println("THANKS: " + texts(thanks.getDialog().getWindow().getDecorView()));
        ((mx.com.dradatro.bancadigital.elektra.thank_you_page.ui.ThankYouPageFragment) thanks).getBinding().primaryButton.performClick();
        settle();
        dump(store.getSupportFragmentManager(), "");
        androidx.recyclerview.widget.RecyclerView menu = first(find(store.getSupportFragmentManager(), "MyAccountFragment").requireView(), androidx.recyclerview.widget.RecyclerView.class);
        System.out.println("ACCOUNT: " + menu + " " + (menu == null ? "" : menu.getChildCount() + " " + texts(menu)));
        for (int i = 0; menu != null && i < menu.getChildCount(); i++) {
            if (texts(menu.getChildAt(i)).contains(store.getString(R.string.label_my_account_option_orders))) {
                clickable(menu.getChildAt(i)).performClick();
            }
        }
        settle();
        dump(store.getSupportFragmentManager(), "");
        System.out.println("ORDERS: " + texts(store.getWindow().getDecorView()));
    }

    /** Slides the purchase swipe to its end and lets go. */
    static void swipe(android.widget.SeekBar bar) throws Exception {
        java.lang.reflect.Field f = android.widget.SeekBar.class.getDeclaredField("mOnSeekBarChangeListener");
        f.setAccessible(true);
        bar.setProgress(bar.getMax());
        ((android.widget.SeekBar.OnSeekBarChangeListener) f.get(bar)).onStopTrackingTouch(bar);
    }

    static android.view.View clickable(android.view.View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.view.View in = clickable(((android.view.ViewGroup) view).getChildAt(i));
            if (in != null) {
                return in;
            }
        }
        return null;
    }

    static String texts(android.view.View view) {
        if (view instanceof android.widget.TextView) {
            return ((android.widget.TextView) view).getText() + "\n";
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof android.view.ViewGroup && view.getVisibility() == android.view.View.VISIBLE) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                text.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    static <T> T first(android.view.View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = first(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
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

    static void dump(FragmentManager fm, String indent) {
        for (Fragment f : fm.getFragments()) {
            System.out.println(indent + "FRAG " + f.getClass().getName() + " " + f.isVisible());
            dump(f.getChildFragmentManager(), indent + "  ");
        }
    }

    static ButtomNavigationActivity productPage() throws Exception {
        ButtomNavigationActivity store = StoreTest.openStore("ana.garcia", "Ana.2468");
        // the device's soft token (its seed from the bank) and the password the user set on it
        new ObmeVia.interactor.ConfirmNipInteractor(new ObmeVia.account.AccountIdProviderImpl()).storeSeed(
            new ObmeVia.sendaccounts2.AccountsPresenter(new ObmeVia.session.SessionDataRepositoryImpl(), null, null)
                .requestToken().toBlocking().first().getSeedToken());
        new ObmeVia.analytics.AnalyticsHelperImpl().savePassword("Ana.2468");
        StoreTest.row(store.findViewById(R.id.rv_card_products_home), 0).findViewById(R.id.cv_container_categories).performClick();
        settle();
        StoreTest.row(store.findViewById(R.id.rv_card_products_home), 1).findViewById(R.id.ll_container_main).performClick();
        settle();
        return store;
    }

    static void settle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
