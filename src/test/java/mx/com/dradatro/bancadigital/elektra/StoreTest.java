package mx.com.dradatro.bancadigital.elektra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import ObmeVia.session.SessionState;
import kotlin.Unit;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.R;
import mx.com.dradatro.bancadigital.login.presentation.view.FragmentBottomsheet;
import mx.com.dradatro.bancadigital.elektra.btnNavegation.ButtomNavigationActivity;
import mx.com.dradatro.bancadigital.elektra.pdp.ui.FullViewImageActivity;
import mx.com.dradatro.bancadigital.elektra.plp.adapter.PLPAdapter;
import mx.com.dradatro.bancadigital.elektra.plp.data.model.response.Producto;
import mx.com.dradatro.bancadigital.elektra.util.common.AlertDialogHelper;
import mx.com.dradatro.bancadigital.elektra.util.common.fragments.ErrorDialogFragment;
import mx.com.dradatro.bancadigital.elektra.util.common.EKTGlobalVariables;
import mx.com.dradatro.bancadigital.login.presentation.view.LoginActivity;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The online store, opened from the login screen's "Otros" sheet by a user of the store. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = HomeTabs.startServer();
        // a new process: no store session yet
        SessionState.INSTANCE.setToken("");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void catalogueListsTheCategoriesWithProducts() throws Exception {
        ButtomNavigationActivity store = openStore("ana.garcia", "Ana.2468");
        RecyclerView categories = store.findViewById(R.id.rv_card_products_home);
        // the stand-in's categories that have products (Linea blanca has none)
        assertEquals(3, categories.getAdapter().getItemCount());
        row(categories, 2).findViewById(R.id.cv_container_categories).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Motocicletas", EKTGlobalVariables.INSTANCE.getProductData().getTitle());
    }

    @Test
    public void productListShowsTheCategorysProductsAndPlans() throws Exception {
        ButtomNavigationActivity store = openStore("ana.garcia", "Ana.2468");
        row(store.findViewById(R.id.rv_card_products_home), 0).findViewById(R.id.cv_container_categories).performClick();
        settle();
        RecyclerView products = store.findViewById(R.id.rv_card_products_home);
        // the capacity row, then the two phones of the seed
        assertEquals(3, products.getAdapter().getItemCount());
        String text = HomeTabs.text(store) + texts(row(products, 1), new StringBuilder());
        // ana's payment capacity (a fifth of her personal credit), her delivery address, the phone's main term
        assertTrue(text, text.contains("$5000 semanales") && text.contains("AV INSURGENTES SUR 1200")
            && text.contains("Week pay 104"));
    }

    @Test
    public void productListAnnouncesTheRowsItAddsAndRemoves() {
        PLPAdapter adapter = new PLPAdapter();
        // the rows the list has been told of: the capacity row, then each product inserted or removed
        int[] rows = {1};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                rows[0] += itemCount;
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                rows[0] -= itemCount;
            }
        });
        adapter.setProducts(Arrays.asList(new Producto(), new Producto()));
        assertEquals(adapter.getItemCount(), rows[0]);
        adapter.setProducts(Collections.singletonList(new Producto()));
        assertEquals(adapter.getItemCount(), rows[0]);
    }

    @Test
    public void productPageShowsTheProductsDetailAndWeeklyPayment() throws Exception {
        ButtomNavigationActivity store = openStore("ana.garcia", "Ana.2468");
        row(store.findViewById(R.id.rv_card_products_home), 0).findViewById(R.id.cv_container_categories).performClick();
        settle();
        row(store.findViewById(R.id.rv_card_products_home), 1).findViewById(R.id.ll_container_main).performClick();
        settle();
        String text = HomeTabs.text(store);
        // the phone's price and its weekly payment over 104 weeks: (4599 + 45% a year for 2 years) / 104, rounded up
        assertTrue(text, text.contains("Celular Modelo A 128 GB") && text.contains("$4,599") && text.contains("$85"));
    }

    @Test
    public void storeLoginTakesTheUsersPassword() throws Exception {
        openStore("ana.garcia", "Ana.2468");
        // back in the store later: its session asks for the password (or the fingerprint)
        FragmentActivity host = openFromLoginScreen();
        settle();
        host.findViewById(R.id.btn_ingresa_contrasena).performClick();
        EditText password = find(host.getWindow().getDecorView(), TextInputEditText.class);
        password.setText("Ana.0000");
        host.findViewById(R.id.btn_ingresar).performClick();
        settle();
        assertEquals(host.getString(R.string.general_error_service), ShadowToast.getTextOfLatestToast());
        password.setText("Ana.2468");
        host.findViewById(R.id.btn_ingresar).performClick();
        Intent next = AppHost.awaitStarted(host);
        assertEquals(ButtomNavigationActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void fullSizeImageShowsTheProductsPicturesOneByOne() throws Exception {
        ButtomNavigationActivity store = openStore("ana.garcia", "Ana.2468");
        row(store.findViewById(R.id.rv_card_products_home), 0).findViewById(R.id.cv_container_categories).performClick();
        settle();
        row(store.findViewById(R.id.rv_card_products_home), 1).findViewById(R.id.ll_container_main).performClick();
        settle();
        // the product page's first picture, tapped
        RecyclerView pages = (RecyclerView) ((ViewGroup) store.findViewById(R.id.productImagesPager)).getChildAt(0);
        row(pages, 0).findViewById(R.id.imageView).performClick();
        Intent viewer = shadowOf(store).getNextStartedActivity();
        assertEquals(FullViewImageActivity.class.getName(), viewer.getComponent().getClassName());
        Activity full = Robolectric.buildActivity(FullViewImageActivity.class, viewer).setup().get();
        TextView position = full.findViewById(R.id.positionTextView);
        // the seed's two pictures of the phone
        assertEquals("1/2", position.getText().toString());
        full.findViewById(R.id.buttonNext).performClick();
        assertEquals("2/2", position.getText().toString());
        full.findViewById(R.id.buttonNext).performClick();
        assertEquals("2/2", position.getText().toString());
    }

    @Test
    public void anErrorDialogDoesNotStayWithoutButtonsWhenThePhoneIsTurned() throws Exception {
        AppHost.logIn("ana.garcia", "Ana.2468");
        Intent next = AppHost.awaitStarted(openFromLoginScreen());
        ActivityController<ButtomNavigationActivity> store = Robolectric.buildActivity(ButtomNavigationActivity.class, next).setup();
        settle();
        // as a store screen shows a failed request, with a button that closes it
        AlertDialogHelper.INSTANCE.showDialogFragment(store.get().getSupportFragmentManager(), (builder, self) -> {
            builder.setSecondaryButton("Cerrar", dialog -> {
                dialog.dismiss();
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(store.get().getSupportFragmentManager().findFragmentByTag(ErrorDialogFragment.Companion.getTAG()));
        // the phone is turned: the system builds the screen and the dialog again, without the button's callback
        store.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(store.get().getSupportFragmentManager().findFragmentByTag(ErrorDialogFragment.Companion.getTAG()));
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String texts(View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), text);
            }
        }
        return text.toString();
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** Row [position] of the list, as its adapter binds it, once the stand-in's answer has filled the list. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static View row(RecyclerView list, int position) throws InterruptedException {
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getAdapter().getItemCount() <= position); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(row, position);
        return row.itemView;
    }

    /** Logs the user in (the device keeps the user), then opens the store from the login screen. */
    static ButtomNavigationActivity openStore(String user, String password) throws Exception {
        AppHost.logIn(user, password);
        Activity host = openFromLoginScreen();
        Intent next = AppHost.awaitStarted(host);
        ButtomNavigationActivity store = Robolectric.buildActivity(ButtomNavigationActivity.class, next).setup().get();
        settle();
        return store;
    }

    /** The store's entry (MainActivity), from the login screen's "Otros" sheet. */
    static FragmentActivity openFromLoginScreen() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("isFirstOpenApp", true);
        FragmentActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        login.findViewById(R.id.ll_more).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        DialogFragment sheet = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag(FragmentBottomsheet.Companion.getTAG());
        assertNotNull(sheet);
        sheet.requireView().findViewById(R.id.btn_ekt).performClick();
        Intent main = AppHost.awaitStarted(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }
}
