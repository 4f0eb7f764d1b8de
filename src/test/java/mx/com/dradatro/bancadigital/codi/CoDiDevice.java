package mx.com.dradatro.bancadigital.codi;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.EditText;

import io.realm.Realm;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2;
import mx.com.dradatro.bancadigital.codi.data.database.CoDiQrMessagesModel;
import mx.com.dradatro.bancadigital.codi.util.CoDiUtils;
import mx.com.dradatro.bancadigital.codiclean.enrollment.presentation.ui.activity.CoDiRegisterActivity;
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bazdigitalmovil.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * A device registered for CoDi, for the tests of the CoDi screens (needs ShadowPushToken): the logged-in
 * user's registration as CoDiRegisterActivity makes it with the code the bank sends to the phone.
 */
public final class CoDiDevice {

    private static final int[] DIGITS = {R.id.edit_text_number1, R.id.edit_text_number2, R.id.edit_text_number3,
        R.id.edit_text_number4, R.id.edit_text_number5, R.id.edit_text_number6};

    private CoDiDevice() {
    }

    public static void register(BankServer server, String phone) throws Exception {
        // the record a previous test of the JVM left, and the messages kept under its key
        Realm realm = RealmProvider.getRealm();
        realm.beginTransaction();
        realm.delete(CoDiDataLocalModel2.class);
        realm.delete(CoDiQrMessagesModel.class);
        realm.commitTransaction();
        ActivityController<CoDiRegisterActivity> screen = Robolectric.buildActivity(CoDiRegisterActivity.class).setup();
        CoDiRegisterActivity register = screen.get();
        HomeTabs.settle();
        Object page = shadowOf((WebView) register.findViewById(R.id.webView)).getJavascriptInterface("Android");
        page.getClass().getMethod("actionButton1", boolean.class).invoke(page, true);
        HomeTabs.settle();
        String code = server.smsSentTo(phone);
        for (int i = 0; i < 6; i++) {
            ((EditText) register.findViewById(DIGITS[i])).setText(code.substring(i, i + 1));
        }
        HomeTabs.settle();
        HomeTabs.settle();
        screen.pause().stop().destroy();
        // the device's CoDi flag, which the legacy registration (CoDiEnrollmentActivity) sets and this one does not
        new CoDiUtils().markEnrolled();
    }
}
