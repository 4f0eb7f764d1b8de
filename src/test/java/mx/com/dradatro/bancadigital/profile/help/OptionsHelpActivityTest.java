package mx.com.dradatro.bancadigital.profile.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.cancel.CancelAppActivity;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bazdigitalmovil.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OptionsHelpActivityTest {

    @Test
    public void helpListsItsOptionsAndOpensTheChosenOne() throws Exception {
        local.bankserver.BankServer server = HomeTabs.startServer();
        OptionsHelpActivity help = Robolectric.buildActivity(OptionsHelpActivity.class).setup().get();
        HomeTabs.settle();
        String text = HomeTabs.text(help);
        assertTrue(text, text.contains("Ayuda"));
        assertTrue(text, text.contains(help.getString(R.string.profile_help_option_adviser)));
        ListView list = help.findViewById(R.id.list_terms);
        // the last options, below the screen, scrolled to as a user does
        list.setSelection(list.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        text = HomeTabs.text(help);
        assertTrue(text, text.contains(help.getString(R.string.profile_cancel_app)));

        int cancel = ClsOptionsHelp.PROFILE_HELP_OPTION_SEVEN.ordinal();
        // the time the user takes to choose (taps in the first second are ignored)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        list.performItemClick(list.getAdapter().getView(cancel, null, list), cancel, cancel);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        HomeTabs.settle();
        Intent next = AppHost.awaitStarted(help);
        assertEquals(CancelAppActivity.class.getName(), next.getComponent().getClassName());
        server.stop();
    }
}
