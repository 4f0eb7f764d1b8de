package mx.com.dradatro.bancadigital.movements.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

import java.time.Duration;

import ObmeVia.account.AccountIdProviderImpl;
import ObmeVia.analytics.AnalyticsHelperImpl;
import ObmeVia.crypto.AesBase64Cipher;
import ObmeVia.interactor.ConfirmNipInteractor;
import ObmeVia.sendaccounts2.AccountsPresenter;
import ObmeVia.session.SessionDataRepositoryImpl;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.checkOrders.CheckOrdersActivity;
import mx.com.dradatro.bancadigital.configuration.presentation.CardConfigurationFragment2;
import mx.com.dradatro.bancadigital.movements.fragment.MovementsTAZFragmentV2;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The credit card "Tarjeta Azteca" (idProducto 17) of rosa.diaz: its movements, period and purchases. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class TazCardTest {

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
    public void cardRowOpensTheCardsMovements() throws Exception {
        Intent next = AppHost.logIn("rosa.diaz", "Rosa.2468");
        NavigationButtonActivity home = Robolectric.buildActivity(NavigationButtonActivity.class, next).setup().get();
        HomeTabs.settle();
        ((View) withText(home.getWindow().getDecorView(), "***0117").getParent()).performClick();
        Intent movements = shadowOf(home).getNextStartedActivity();
        FragmentActivity card = (FragmentActivity) Robolectric.buildActivity(MovementsActivity.class, movements).setup().get();
        idle(3);
        assertTrue(card.getSupportFragmentManager().findFragmentById(R.id.root_layout) instanceof MovementsTAZFragmentV2);
        // available: the line of 20,000.00 less what the card's movements took
        assertEquals("$6,691.60", ((TextView) card.findViewById(R.id.tv_amount_account)).getText().toString());
        TabLayout tabs = card.findViewById(R.id.tab_layout_movements);
        tabs.getTabAt(1).view.performClick();
        idle(1);
        tabs.getTabAt(0).view.performClick();
        idle(1);
        String list = text(card.findViewById(R.id.rv_movement));
        assertTrue(list, list.startsWith("30 NOVIEMBRE|Intereses Del Periodo|Cargo|- $210.40|20 NOVIEMBRE|Disposicion De Efectivo|"));
    }

    @Test
    public void purchasesOnCreditOpenTheirDetail() throws Exception {
        NavigationButtonActivity home = Robolectric.buildActivity(NavigationButtonActivity.class, AppHost.logIn("rosa.diaz", "Rosa.2468")).setup().get();
        HomeTabs.settle();
        ((View) withText(home.getWindow().getDecorView(), "***0117").getParent()).performClick();
        FragmentActivity card = (FragmentActivity) Robolectric.buildActivity(MovementsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        idle(3);
        // the card's statement tab, and in it the row of the purchases made with the card's credit
        ((TabLayout) card.findViewById(R.id.tab_layout_movements)).getTabAt(1).view.performClick();
        idle(2);
        RecyclerView link = card.findViewById(R.id.rv_info_edo_period);
        link.measure(0, 0);
        link.layout(0, 0, 1000, 200);
        tap(link, link.getChildAt(0));
        Activity purchases = Robolectric.buildActivity(InfoAccountEdoPeriodTAZActivity.class, shadowOf(card).getNextStartedActivity()).setup().get();
        idle(2);
        RecyclerView list = purchases.findViewById(R.id.rvMovementEdoPeriodBuyLdc);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        String rows = text(list);
        assertTrue(rows, rows.contains("Pagos 2 de 52|- $4,599.00|") && rows.contains("Pagos 1 de 78|- $8,999.00|"));
        tap(list, list.getChildAt(1));
        Intent next = shadowOf(purchases).getNextStartedActivity();
        assertEquals(MovementDetailTAZActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(MovementDetailTAZActivity.class, next).setup().get();
        idle(1);
        // the first purchase: its amount, store, order, and 2 weekly payments of 110.00 made of 52
        String shown = text(detail.getWindow().getDecorView());
        assertTrue(shown, shown.startsWith("Detalle de movimiento|$4,599.00|ELEKTRA|2026 Nov 05|Pedido|5001|"));
        assertTrue(shown, shown.contains("Pagos realizados|2 de 52|Total pagado a la fecha de corte|$220.0|"));
    }

    @Test
    public void statementRowOpensItsPeriodOnce() throws Exception {
        NavigationButtonActivity home = Robolectric.buildActivity(NavigationButtonActivity.class, AppHost.logIn("rosa.diaz", "Rosa.2468")).setup().get();
        HomeTabs.settle();
        ((View) withText(home.getWindow().getDecorView(), "***0117").getParent()).performClick();
        FragmentActivity card = (FragmentActivity) Robolectric.buildActivity(MovementsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        idle(3);
        ((TabLayout) card.findViewById(R.id.tab_layout_movements)).getTabAt(1).view.performClick();
        idle(2);
        RecyclerView link = card.findViewById(R.id.rv_info_edo_period);
        link.measure(0, 0);
        link.layout(0, 0, 1000, 200);
        shadowOf(card).clearNextStartedActivities();
        tap(link, link.getChildAt(0));
        // one tap on the statement's row opens its period screen once, however often the row was bound
        int opened = 0;
        for (Intent started = shadowOf(card).getNextStartedActivity(); started != null; started = shadowOf(card).getNextStartedActivity()) {
            if (InfoAccountEdoPeriodTAZActivity.class.getName().equals(started.getComponent().getClassName())) {
                opened++;
            }
        }
        assertEquals(1, opened);
    }

    @Test
    public void ordersTabOpensAnOrdersPayment() throws Exception {
        NavigationButtonActivity home = Robolectric.buildActivity(NavigationButtonActivity.class, AppHost.logIn("rosa.diaz", "Rosa.2468")).setup().get();
        HomeTabs.settle();
        ((View) withText(home.getWindow().getDecorView(), "***0117").getParent()).performClick();
        FragmentActivity card = (FragmentActivity) Robolectric.buildActivity(MovementsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        idle(3);
        ((TabLayout) card.findViewById(R.id.tab_layout_movements)).getTabAt(2).view.performClick();
        idle(2);
        RecyclerView orders = card.findViewById(R.id.rvInformationOrders);
        orders.measure(0, 0);
        orders.layout(0, 0, 1000, 2000);
        // each purchase on credit with what is left of it: 4,599.00 less 2 weekly payments of 110.00
        String rows = text(orders);
        assertTrue(rows, rows.startsWith("Debes:|Has pagado 2 de 52 semanas|Celular Modelo A 128 Gb|$-4,379.00|"));
        orders.getChildAt(0).findViewById(R.id.item_order_detail).performClick();
        idle(1);
        Intent next = shadowOf(card).getNextStartedActivity();
        assertEquals(CheckOrdersActivity.class.getName(), next.getComponent().getClassName());
        Activity order = Robolectric.buildActivity(CheckOrdersActivity.class, next).setup().get();
        idle(1);
        // its required payment, the weekly 110.00 due a week after the second (Nov 5 + 3 weeks), and its balance
        String shown = text(order.getWindow().getDecorView());
        assertTrue(shown, shown.startsWith("Pago requerido|110.0|Antes del 26 de noviembre|PAGAR|") && shown.endsWith("|4379.0|"));
    }

    @Test
    public void periodChargesAddUpTheCardsCharges() throws Exception {
        AppHost.logIn("rosa.diaz", "Rosa.2468");
        Activity charges = openPeriod("Cargos del periodo", "0000000000001177");
        String rows = rows(charges.findViewById(R.id.rvInfoEdoPeriodA)) + rows(charges.findViewById(R.id.rvInfoEdoPeriodB));
        // the period's purchases, cash provision and interest of the card's movements, and their sum
        assertEquals("01 NOV - 30 NOV|Periodo|-$14,808.40|Cargos del periodo|-$13,598.00|Compras con Tarjeta Ejemplo|"
            + "-$1,000.00|Disposición en efectivo|$0.00|Préstamo personal|$0.00|Crédito al consumo|-$210.40|Intereses del periodo|"
            + "$0.00|Intereses moratorios|", rows);
    }

    @Test
    public void aCardNotHersShowsTheCodesMessage() throws Exception {
        AppHost.logIn("rosa.diaz", "Rosa.2468");
        openPeriod("Cargos del periodo", "0000000000000111");
        // the code's own message when the bank answers no charges of the card
        android.app.Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(text(alert.getWindow().getDecorView()).contains(alert.getContext().getString(R.string.lbl_message_error_opening)));
    }

    @Test
    public void consolidatedPurchaseListsItsArticles() throws Exception {
        AppHost.logIn("rosa.diaz", "Rosa.2468");
        // as MovementsTAZFragmentV2.openConsolidate opens a consolidated purchase of the card
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovementConsolidateTAZActivity.class)
            .putExtra("COUNTRY", "1").putExtra("CHANEL", "1").putExtra("BRANCH_OFFICE", "101").putExtra("ORDER", "5001")
            .putExtra("TOTAL", -4599.0).putExtra("DATE", "2026-11-05")
            .putExtra("TITTLE_TOOLBAR", "Consolidado Tarjeta Azteca").putExtra("TITTLE_BOX_BOTTOM", "Compra en tienda")
            .putExtra("IS_SECOND_LEVEL", true).putExtra("ACCOUNT_NAME", "Tarjeta Azteca").putExtra("NUM_ACCOUNT", "");
        Activity consolidated = Robolectric.buildActivity(MovementConsolidateTAZActivity.class, intent).setup().get();
        idle(2);
        String shown = text(consolidated.getWindow().getDecorView());
        // the purchase's articles, each with its amount, under the purchase's day
        assertTrue(shown, shown.startsWith("5 NOVIEMBRE|Celular Modelo A 128 Gb|- $4,199.00|Funda Y Mica|- $400.00|"));
    }

    @Test
    public void consolidatedPurchasesDayOpensNoDetail() throws Exception {
        AppHost.logIn("rosa.diaz", "Rosa.2468");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovementConsolidateTAZActivity.class)
            .putExtra("COUNTRY", "1").putExtra("CHANEL", "1").putExtra("BRANCH_OFFICE", "101").putExtra("ORDER", "5001")
            .putExtra("TOTAL", -4599.0).putExtra("DATE", "2026-11-05")
            .putExtra("TITTLE_TOOLBAR", "Consolidado Tarjeta Azteca").putExtra("TITTLE_BOX_BOTTOM", "Compra en tienda")
            .putExtra("IS_SECOND_LEVEL", true).putExtra("ACCOUNT_NAME", "Tarjeta Azteca").putExtra("NUM_ACCOUNT", "");
        Activity consolidated = Robolectric.buildActivity(MovementConsolidateTAZActivity.class, intent).setup().get();
        idle(2);
        RecyclerView list = consolidated.findViewById(R.id.rv_consolidate);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // the row of the purchase's day opens nothing, an article under it opens its detail
        shadowOf(consolidated).clearNextStartedActivities();
        tap(list, list.getChildAt(0));
        assertNull(shadowOf(consolidated).getNextStartedActivity());
        tap(list, list.getChildAt(1));
        Intent next = shadowOf(consolidated).getNextStartedActivity();
        assertEquals(MovementDetailTAZActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void newAtmLimitOfTheCardIsKept() throws Exception {
        AppHost.logIn("rosa.diaz", "Rosa.2468");
        Activity limits = openLimits();
        assertEquals("$3,000", ((EditText) limits.findViewById(R.id.edt_amount_limit)).getText().toString());
        new ConfirmNipInteractor(new AccountIdProviderImpl()).storeSeed(new AccountsPresenter(new SessionDataRepositoryImpl(), null, null)
            .requestToken().toBlocking().first().getSeedToken());
        new AnalyticsHelperImpl().savePassword("Rosa.2468");
        ((EditText) limits.findViewById(R.id.edt_amount_limit)).setText("2000");
        limits.findViewById(R.id.btn_save).performClick();
        HomeTabs.settle();
        View dialog = null;
        for (Fragment f : ((FragmentActivity) limits).getSupportFragmentManager().getFragments()) {
            if (f instanceof AuthenticateDialogFragment) {
                dialog = ((DialogFragment) f).getDialog().getWindow().getDecorView();
            }
        }
        ((EditText) dialog.findViewById(R.id.edit_text_dialog_pass)).setText("Rosa.2468");
        dialog.findViewById(R.id.button_dialog_pass_accept).performClick();
        HomeTabs.settle();
        // opened again, the screen shows the card's new ATM limit and the others as they were
        limits = openLimits();
        assertEquals("$2,000", ((EditText) limits.findViewById(R.id.edt_amount_limit)).getText().toString());
        assertEquals("$10,000", ((EditText) limits.findViewById(R.id.edt_amount_limit_stores)).getText().toString());
    }

    @Test
    public void limitNotInFiftiesShowsTheCodesMessage() throws Exception {
        AppHost.logIn("rosa.diaz", "Rosa.2468");
        Activity limits = openLimits();
        ((EditText) limits.findViewById(R.id.edt_amount_limit_stores)).setText("2020");
        limits.findViewById(R.id.btn_save).performClick();
        HomeTabs.settle();
        assertEquals(limits.getString(R.string.config_card_amount_limit_validate_multi, "$"),
            String.valueOf(((TextInputLayout) limits.findViewById(R.id.til_amount_limit_stores)).getError()));
    }

    /** The card's limits and locks, with the bundle the card settings' row sends (CardConfigurationFragment2). */
    private static Activity openLimits() throws InterruptedException {
        android.os.Bundle limits = new android.os.Bundle();
        limits.putInt("LIMIT_TYPE", CardConfigurationFragment2.Companion.getAtmLimitType());
        limits.putString("ACCOUNT_NAME", "Tarjeta Azteca");
        limits.putInt("ACCOUNT_TYPE", 1);
        limits.putString("NUM_ACCOUNT", "00000000000117");
        limits.putBoolean("IS_TAZ", true);
        limits.putString("NUM_CARD", "0000000000001177");
        limits.putString("ORIGIN", "TAZ");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LimitsBlockagesTDCTAZActivity.class).putExtra("BUNDLE_LIMITS", limits);
        Activity screen = Robolectric.buildActivity(LimitsBlockagesTDCTAZActivity.class, intent).setup().get();
        idle(2);
        return screen;
    }

    /** The card's statement period screen, opened as the statement's rows open it (AdapterDetailListEdoTAZ). */
    private static Activity openPeriod(String title, String card) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfoAccountEdoPeriodTAZActivity.class)
            .putExtra(InfoAccountEdoPeriodTAZActivity.Companion.getExtraTitle(), title)
            .putExtra(InfoAccountEdoPeriodTAZActivity.Companion.getExtraSubproductId(), 17L)
            .putExtra(InfoAccountEdoPeriodTAZActivity.Companion.getExtraAccountName(), "Tarjeta Azteca")
            .putExtra(InfoAccountEdoPeriodTAZActivity.Companion.getExtraCard(), AesBase64Cipher.encryptClean(card))
            .putExtra(InfoAccountEdoPeriodTAZActivity.Companion.getExtraPeriodDate(), "01 NOV - 30 NOV");
        Activity period = Robolectric.buildActivity(InfoAccountEdoPeriodTAZActivity.class, intent).setup().get();
        idle(2);
        return period;
    }

    private static void tap(View parent, View child) throws InterruptedException {
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(1);
    }

    /** The texts of every row of a list, bound one by one. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static String rows(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.append(text(holder.itemView));
        }
        return rows.toString();
    }

    private static void idle(int seconds) throws InterruptedException {
        for (int i = 0; i < 20 * seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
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
