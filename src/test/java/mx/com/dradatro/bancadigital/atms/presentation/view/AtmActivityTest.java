package mx.com.dradatro.bancadigital.atms.presentation.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;

import java.time.Duration;
import java.util.ArrayList;

import ObmeVia.branch.BranchInfo;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.location.ILocationObject;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.profile.help.ClsOptionsHelp;
import mx.com.dradatro.bancadigital.profile.help.OptionsHelpActivity;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The ATM finder, opened from the help screen: the points the bank finds nearest to the device, nearest first. */
@RunWith(RobolectricTestRunner.class)
public class AtmActivityTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = HomeTabs.startServer();
        AppHost.logIn("ana.garcia", "Ana.2468");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void helpOpensTheFinderWhichListsTheNearestPointsFirst() throws Exception {
        OptionsHelpActivity help = Robolectric.buildActivity(OptionsHelpActivity.class).setup().get();
        HomeTabs.settle();
        ListView list = help.findViewById(R.id.list_terms);
        int atms = ClsOptionsHelp.PROFILE_HELP_OPTION_THREE.ordinal();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        list.performItemClick(list.getAdapter().getView(atms, null, list), atms, atms);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = AppHost.awaitStarted(help);
        assertEquals(AtmActivity.class.getName(), next.getComponent().getClassName());

        assertEquals("CAJERO PUEBLA NORTE", firstName(next, "19.0650", "-98.2050"));
        assertEquals("CAJERO CENTRO", firstName(next, "19.4330", "-99.1400"));
    }

    @Test
    public void theRouteToAPointWithAPercentInItsNameOpensTheMap() throws Exception {
        ILocationObject.INSTANCE.setLatitude("19.4330");
        ILocationObject.INSTANCE.setLongitude("-99.1400");
        AtmActivity finder = Robolectric.buildActivity(AtmActivity.class).setup().get();
        HomeTabs.settle();
        ArrayList<BranchInfo> points = new ArrayList<>();
        points.add(new BranchInfo(7, 2, "Farmacia 10% Centro", "Av. Juarez 10", new LatLng(19.433, -99.14), "", true, "Centro"));
        finder.showBranchInfo(points);
        RecyclerView rows = finder.findViewById(R.id.rv_atms);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 4000);
        rows.getChildAt(0).findViewById(R.id.ll_route).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent map = shadowOf(finder).getNextStartedActivity();
        assertEquals("geo:19.433,-99.14?q=19.433,-99.14 (Farmacia 10% Centro)", map.getData().toString());
    }

    /** The name of the first row (its title is the kind of point). */
    private String firstName(Intent intent, String latitude, String longitude) throws Exception {
        ILocationObject.INSTANCE.setLatitude(latitude);
        ILocationObject.INSTANCE.setLongitude(longitude);
        AtmActivity finder = Robolectric.buildActivity(AtmActivity.class, intent).setup().get();
        HomeTabs.settle();
        RecyclerView rows = finder.findViewById(R.id.rv_atms);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 4000);
        String text = HomeTabs.text(finder);
        assertTrue(text, rows.getAdapter() != null && rows.getAdapter().getItemCount() == 5);
        assertEquals("Cajero", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        return ((TextView) rows.getChildAt(0).findViewById(R.id.tv_subtitle_one)).getText().toString().toUpperCase();
    }
}
