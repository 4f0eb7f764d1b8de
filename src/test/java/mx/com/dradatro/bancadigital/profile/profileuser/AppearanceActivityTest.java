package mx.com.dradatro.bancadigital.profile.profileuser;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;
import android.view.View;

import mx.com.dradatro.bancadigital.application.BadApplication;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppearanceActivityTest {

    @Test
    public void choosingTheDarkAppearanceSavesIt() throws Exception {
        local.bankserver.BankServer server = HomeTabs.startServer();
        AppearanceActivity appearance = Robolectric.buildActivity(AppearanceActivity.class).setup().get();
        HomeTabs.settle();
        appearance.findViewById(R.id.ll_dark_container).performClick();
        View save = appearance.findViewById(R.id.btn_save_theme);
        assertEquals(View.VISIBLE, save.getVisibility());

        save.performClick();
        HomeTabs.settle();
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(appearance).getInt("currentThemePosition", 0));
        assertEquals(1, BadApplication.themePosition);
        server.stop();
    }
}
