package mx.com.dradatro.bancadigital.favorites.presentation.view.services;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.favorites.presentation.view.FavoritesActivity;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.payments.PayFlow;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A new saved service from the favourites hub: the full list of services, the reference, the alias. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class FavoritesServicesAddTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = HomeTabs.startServer();
        AppHost.logIn("ana.garcia", "Ana.2468");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void addsAServiceFromTheFullListAndListsIt() throws Exception {
        FragmentActivity favorites = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        favorites.findViewById(R.id.favoritesServicesLayout).performClick();
        Intent next = shadowOf(favorites).getNextStartedActivity();
        FragmentActivity services = Robolectric.buildActivity(FavoritesServicesActivity.class, next).setup().get();
        PayFlow.waitFor(() -> PayFlow.text(services).contains("Agua oficina"));
        services.findViewById(R.id.box_add_new_favorite).performClick();
        PayFlow.waitFor(() -> services.findViewById(R.id.buttonOtherServices) != null
            && PayFlow.withText(services.findViewById(R.id.rvEmittersServices), "AGUA DE LA CIUDAD") != null);
        services.findViewById(R.id.buttonOtherServices).performClick();
        PayFlow.idle(1);
        View row = PayFlow.withText(services.findViewById(R.id.rvEmittersServices), "AGUA DE LA CIUDAD");
        while (row.getParent() != services.findViewById(R.id.rvEmittersServices)) {
            row = (View) row.getParent();
        }
        row.performClick();
        PayFlow.waitFor(() -> services.findViewById(R.id.edt_reference_text) != null);
        ((EditText) services.findViewById(R.id.edt_reference_text)).setText("0000200201");
        services.findViewById(R.id.btnReferenceSubmit).performClick();
        PayFlow.waitFor(() -> services.findViewById(R.id.et_alias_create_fav_service) != null);
        ((EditText) services.findViewById(R.id.et_alias_create_fav_service)).setText("Agua casa");
        services.findViewById(R.id.btn_create_fav_service).performClick();
        PayFlow.waitFor(() -> PayFlow.text(services).contains("create service finish"));

        FragmentActivity again = Robolectric.buildActivity(FavoritesServicesActivity.class).setup().get();
        RecyclerView saved = again.findViewById(R.id.recycler_favorites_accounts);
        PayFlow.waitFor(() -> saved.getAdapter() != null && saved.getAdapter().getItemCount() == 3);
        saved.scrollToPosition(2);
        PayFlow.waitFor(() -> PayFlow.text(again).contains("Agua casa"));
        assertTrue(PayFlow.text(again), PayFlow.text(again).contains("Agua casa") && PayFlow.text(again).contains("0000200201"));
    }

    @Test
    public void clearingTheSearchListsEveryServiceAgain() throws Exception {
        FragmentActivity favorites = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        favorites.findViewById(R.id.favoritesServicesLayout).performClick();
        Intent next = shadowOf(favorites).getNextStartedActivity();
        FragmentActivity services = Robolectric.buildActivity(FavoritesServicesActivity.class, next).setup().get();
        PayFlow.waitFor(() -> PayFlow.text(services).contains("Agua oficina"));
        services.findViewById(R.id.box_add_new_favorite).performClick();
        PayFlow.waitFor(() -> services.findViewById(R.id.buttonOtherServices) != null
            && PayFlow.withText(services.findViewById(R.id.rvEmittersServices), "LUZ DEL CENTRO") != null);
        services.findViewById(R.id.buttonOtherServices).performClick();
        PayFlow.idle(1);
        EditText search = services.findViewById(R.id.edtSearchV2);
        search.setText("AGUA");
        PayFlow.waitFor(() -> PayFlow.withText(services.findViewById(R.id.rvEmittersServices), "LUZ DEL CENTRO") == null);
        assertNull(PayFlow.withText(services.findViewById(R.id.rvEmittersServices), "LUZ DEL CENTRO"));
        // the search typed away: the whole list again
        search.setText("");
        PayFlow.waitFor(() -> PayFlow.withText(services.findViewById(R.id.rvEmittersServices), "LUZ DEL CENTRO") != null);
        assertNotNull(PayFlow.text(services), PayFlow.withText(services.findViewById(R.id.rvEmittersServices), "LUZ DEL CENTRO"));
    }
}
