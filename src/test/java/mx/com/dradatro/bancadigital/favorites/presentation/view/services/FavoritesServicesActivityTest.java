package mx.com.dradatro.bancadigital.favorites.presentation.view.services;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

/** The saved services from the favourites menu: the list, and a service renamed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class FavoritesServicesActivityTest {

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
    public void listsTheSavedServicesAndRenamesOne() throws Exception {
        FragmentActivity favorites = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        favorites.findViewById(R.id.favoritesServicesLayout).performClick();
        Intent next = shadowOf(favorites).getNextStartedActivity();
        FragmentActivity services = Robolectric.buildActivity(FavoritesServicesActivity.class, next).setup().get();
        PayFlow.waitFor(() -> PayFlow.text(services).contains("Agua oficina"));
        assertTrue(PayFlow.text(services), PayFlow.text(services).contains("Luz casa"));

        RecyclerView rows = services.findViewById(R.id.recycler_favorites_accounts);
        rows.getChildAt(0).findViewById(R.id.box_item_favorite).performClick();
        PayFlow.waitFor(() -> services.findViewById(R.id.et_alias_emitter_fav_service) != null);
        ((EditText) services.findViewById(R.id.et_alias_emitter_fav_service)).setText("Luz departamento");
        services.findViewById(R.id.btn_save_update_emitter_fav_service).performClick();
        PayFlow.waitFor(() -> PayFlow.text(services).contains("Luz departamento")
            && services.findViewById(R.id.et_alias_emitter_fav_service) == null);
        assertTrue(PayFlow.text(services), PayFlow.text(services).contains("Luz departamento"));

        FragmentActivity again = Robolectric.buildActivity(FavoritesServicesActivity.class).setup().get();
        PayFlow.waitFor(() -> PayFlow.text(again).contains("Agua oficina"));
        assertTrue(PayFlow.text(again), PayFlow.text(again).contains("Luz departamento"));
    }
}
