package mx.com.dradatro.bancadigital.profile.terms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.signup.presentation.HtmlViewerActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TermsActivityTest {

    @Test
    public void termsListEveryDocumentAndOpenTheChosenOne() throws Exception {
        AppHost.start(RuntimeEnvironment.getApplication());
        HomeTabs.freshProcess();
        TermsActivity terms = Robolectric.buildActivity(TermsActivity.class).setup().get();
        HomeTabs.settle();
        ListView list = terms.findViewById(mx.com.dradatro.bazdigitalmovil.R.id.list_terms);
        assertEquals(Term.values().length, list.getAdapter().getCount());
        String text = HomeTabs.text(terms);
        assertTrue(text, text.contains(terms.getString(Term.TERM_BUREAU_CREDIT.getNameP())));
        Term privacy = Term.TERMS_PRIVACY;
        // the time the user takes to choose (taps in the first second are ignored)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        list.performItemClick(list.getAdapter().getView(privacy.ordinal(), null, list), privacy.ordinal(), privacy.ordinal());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent viewer = AppHost.awaitStarted(terms);
        assertEquals(HtmlViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(privacy.getPath(), viewer.getStringExtra(HtmlViewerActivity.urlExtraKey));
        assertEquals(terms.getString(privacy.getNameP()), viewer.getStringExtra(HtmlViewerActivity.titleExtraKey));
    }
}
