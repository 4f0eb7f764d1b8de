package mx.com.dradatro.bancadigital.favorites.presentation.view.phoneNumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import ObmeVia.account.AccountIdProviderImpl;
import ObmeVia.analytics.AnalyticsHelperImpl;
import ObmeVia.dialog.LoadingDialogFragment;
import ObmeVia.interactor.ConfirmNipInteractor;
import ObmeVia.sendaccounts2.AccountsPresenter;
import ObmeVia.session.SessionDataRepositoryImpl;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.favorites.presentation.view.FavoritesActivity;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Saved phones from the favourites: a new one saved, one renamed with the soft token, one deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp") // the list is read from its rows on screen, below the search bar's controls
public class FavoritesPhoneNumberActivityTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        HomeTabs.freshProcess();
        server = new BankServer().start();
        Context app = RuntimeEnvironment.getApplication();
        AppHost.start(app);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("base_url", server.url()).commit();
        AppHost.logIn("ana.garcia", "Ana.2468");
        new ConfirmNipInteractor(new AccountIdProviderImpl()).storeSeed(
            new AccountsPresenter(new SessionDataRepositoryImpl(), null, null).requestToken().toBlocking().first().getSeedToken());
        new AnalyticsHelperImpl().savePassword("Ana.2468");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void renamesTheSavedPhone() throws Exception {
        FragmentActivity detail = openSavedPhone();
        ((EditText) detail.findViewById(R.id.edt_txt_alias_user_edf)).setText("Luis trabajo");
        idle();
        detail.findViewById(R.id.btn_continue).performClick();
        idle();
        View auth = null;
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof AuthenticateDialogFragment) {
                auth = ((DialogFragment) f).getDialog().getWindow().getDecorView();
            }
        }
        ((EditText) auth.findViewById(R.id.edit_text_dialog_pass)).setText("Ana.2468");
        auth.findViewById(R.id.button_dialog_pass_accept).performClick();
        waitFor(detail::isFinishing);
        assertTrue(list().contains("Luis trabajo"));
    }

    /** With the bank unreachable the rename fails: its error shows and the loading dialog goes away. */
    @Test
    public void aFailedRenameHidesTheLoader() throws Exception {
        FragmentActivity detail = openSavedPhone();
        ((EditText) detail.findViewById(R.id.edt_txt_alias_user_edf)).setText("Luis trabajo");
        idle();
        detail.findViewById(R.id.btn_continue).performClick();
        idle();
        View auth = null;
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof AuthenticateDialogFragment) {
                auth = ((DialogFragment) f).getDialog().getWindow().getDecorView();
            }
        }
        server.stop();
        ((EditText) auth.findViewById(R.id.edit_text_dialog_pass)).setText("Ana.2468");
        auth.findViewById(R.id.button_dialog_pass_accept).performClick();
        String error = detail.getString(R.string.general_error_service);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
            && shown(ShadowDialog.getLatestDialog()).contains(error));
        assertTrue(shown(ShadowDialog.getLatestDialog()), shown(ShadowDialog.getLatestDialog()).contains(error));
        idle();
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            assertFalse(f instanceof LoadingDialogFragment && !f.isRemoving());
        }
    }

    @Test
    public void anAliasBeingTypedSurvivesLeavingTheAppAndComingBack() throws Exception {
        FragmentActivity favorites = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        favorites.findViewById(R.id.favoritesPhoneNumberLayout).performClick();
        FragmentActivity phones = Robolectric.buildActivity(FavoritesPhoneNumberActivity.class,
            shadowOf(favorites).getNextStartedActivity()).setup().get();
        RecyclerView rows = phones.findViewById(R.id.recyclerFavoritesAccounts);
        waitFor(() -> rows.getChildCount() > 0);
        rows.getChildAt(0).findViewById(R.id.box_item_favorite).performClick();
        ActivityController<DetailEditPhoneActivity> screen = Robolectric.buildActivity(DetailEditPhoneActivity.class,
            shadowOf(phones).getNextStartedActivity()).setup();
        DetailEditPhoneActivity detail = screen.get();
        ((EditText) detail.findViewById(R.id.edt_txt_alias_user_edf)).setText("Luis trabajo");
        idle();
        screen.pause().stop().restart().start().resume(); // the user leaves the app and comes back
        idle();
        assertEquals("Luis trabajo", ((EditText) detail.findViewById(R.id.edt_txt_alias_user_edf)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_continue).getVisibility());
    }

    @Test
    public void deletesTheSavedPhone() throws Exception {
        FragmentActivity detail = openSavedPhone();
        detail.findViewById(R.id.ic_info).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !list().contains("Luis celular"));
        assertFalse(list().contains("Luis celular"));
    }

    @Test
    public void savesANewPhone() throws Exception {
        FragmentActivity phones = Robolectric.buildActivity(FavoritesPhoneNumberActivity.class).setup().get();
        RecyclerView rows = phones.findViewById(R.id.recyclerFavoritesAccounts);
        waitFor(() -> rows.getChildCount() > 0); // the bank list comes with the saved phones
        phones.findViewById(R.id.llNewFavorite).performClick();
        FragmentActivity add = Robolectric.buildActivity(NewPhoneFavoriteActivity.class,
            shadowOf(phones).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.edt_mobile)).setText("0000000004");
        add.findViewById(R.id.btn_continue).performClick();
        waitFor(() -> add.findViewById(R.id.edt_alias) != null);
        ((EditText) add.findViewById(R.id.edt_alias)).setText("Jorge");
        add.findViewById(R.id.btn_continue).performClick();
        idle();
        View auth = null;
        for (Fragment f : add.getSupportFragmentManager().getFragments()) {
            if (f instanceof AuthenticateDialogFragment) {
                auth = ((DialogFragment) f).getDialog().getWindow().getDecorView();
            }
        }
        ((EditText) auth.findViewById(R.id.edit_text_dialog_pass)).setText("Ana.2468");
        auth.findViewById(R.id.button_dialog_pass_accept).performClick();
        waitFor(add::isFinishing);
        StringBuilder shown = new StringBuilder();
        for (Fragment f : add.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                collect(((DialogFragment) f).getDialog().getWindow().getDecorView(), shown);
            }
        }
        assertTrue(shown.toString(), list().contains("Jorge"));
    }

    @Test
    public void aShortNumberIsRefused() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPhoneFavoriteActivity.class)
            .putParcelableArrayListExtra("LIST_BANK", new java.util.ArrayList<>());
        FragmentActivity add = Robolectric.buildActivity(NewPhoneFavoriteActivity.class, intent).setup().get();
        ((EditText) add.findViewById(R.id.edt_mobile)).setText("55123");
        add.findViewById(R.id.btn_continue).performClick();
        idle();
        assertEquals(add.getString(R.string.phonenumber_null),
            String.valueOf(((TextInputLayout) add.findViewById(R.id.til_phone_number)).getError()));
        assertTrue(add.findViewById(R.id.edt_alias) == null);
    }

    /** Favourites menu, phone numbers, the saved "Luis celular" row. */
    private FragmentActivity openSavedPhone() throws Exception {
        FragmentActivity favorites = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        favorites.findViewById(R.id.favoritesPhoneNumberLayout).performClick();
        Intent next = shadowOf(favorites).getNextStartedActivity();
        FragmentActivity phones = Robolectric.buildActivity(FavoritesPhoneNumberActivity.class, next).setup().get();
        RecyclerView rows = phones.findViewById(R.id.recyclerFavoritesAccounts);
        waitFor(() -> rows.getChildCount() > 0);
        rows.getChildAt(0).findViewById(R.id.box_item_favorite).performClick();
        Intent edit = shadowOf(phones).getNextStartedActivity();
        return Robolectric.buildActivity(DetailEditPhoneActivity.class, edit).setup().get();
    }

    private String list() {
        FragmentActivity phones = Robolectric.buildActivity(FavoritesPhoneNumberActivity.class).setup().get();
        RecyclerView rows = phones.findViewById(R.id.recyclerFavoritesAccounts);
        try {
            waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0 && rows.getChildCount() > 0);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        StringBuilder t = new StringBuilder();
        collect(rows, t);
        return t.toString();
    }

    private static String shown(android.app.Dialog dialog) {
        StringBuilder t = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), t);
        return t.toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static void collect(View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
