package mx.com.dradatro.bancadigital.widget.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.cashout.activity.CashOutActivity;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The home-screen widget of common operations, as the launcher and the manifest join it. */
@RunWith(RobolectricTestRunner.class)
public class CommonOpWidgetProviderTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void loggedInUserTapsWithdrawAndTheCashOutScreenOpens() throws Exception {
        AppHost.start(app);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("EXIST_LOGIN", true).commit();
        View widget = addWidget();
        assertEquals(View.VISIBLE, widget.findViewById(R.id.gv).getVisibility());

        Intent adapter = new Intent(app, CommonOpWidgetService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 1);
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.setupService(CommonOpWidgetService.class).onGetViewFactory(adapter);
        assertEquals(4, factory.getCount());
        TextView third = factory.getViewAt(2).apply(app, null).findViewById(R.id.tv_item_title_widget);
        assertEquals("Retirar", third.getText().toString());

        tap("RETIRAR");
        assertEquals(CashOutActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedOutTapOnlyAsksToLogIn() throws Exception {
        AppHost.start(app);
        View widget = addWidget();
        assertEquals(View.GONE, widget.findViewById(R.id.gv).getVisibility());
        assertEquals(app.getString(R.string.msj_info_no_data_login),
            ((TextView) widget.findViewById(R.id.tv_empty_view)).getText().toString());

        tap("PAY");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private View addWidget() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(CommonOpWidgetProvider.class, R.layout.widget_common_operations);
        return widgets.getViewFor(id);
    }

    private void tap(String type) {
        app.sendBroadcast(new Intent(app, CommonOpWidgetProvider.class)
            .setAction("mx.com.dradatro.bancadigital.action.COLLECTION_VIEW")
            .putExtra("mx.com.dradatro.bancadigital.extra.ITEM_FLOW_COMMON_OP_TYPE", type)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 1));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
