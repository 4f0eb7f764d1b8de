package mx.com.dradatro.bancadigital.messagecenter.presentation.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;

import ObmeVia.messagegrouping.MessageGrouper;
import ObmeVia.realmmodel.RealmRecord;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.messagecenter.presentation.ActivityMessage;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.navigationbutton.NavigationButtonActivity;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterFragmentTest {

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
    public void messagesTabListsTheUsersNoticesAndOpensOne() throws Exception {
        NavigationButtonActivity home = HomeTabs.open("ana.garcia", "Ana.2468", NavigationButtonActivity.TAB_MESSAGES);
        String text = HomeTabs.text(home);
        assertTrue(text, text.contains("Tu estado de cuenta de noviembre ya esta disponible"));
        assertTrue(text, text.contains("Gracias por usar tu banca digital"));
        assertEquals(1, unreadBadge(home));
        // newest first; the notice of 09:15 shows its hour
        RecyclerView list = home.findViewById(R.id.rvMessage);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("09:15 hrs", ((android.widget.TextView) first.findViewById(R.id.tv_hour_message)).getText().toString());

        first.findViewById(R.id.ll_message_content).performClick();
        HomeTabs.settle();
        Intent opened = shadowOf(home).getNextStartedActivity();
        while (opened != null && !ActivityMessage.class.getName().equals(opened.getComponent() == null ? null : opened.getComponent().getClassName())) {
            opened = shadowOf(home).getNextStartedActivity();
        }
        ActivityMessage message = Robolectric.buildActivity(ActivityMessage.class, opened).setup().get();
        HomeTabs.settle();
        String detail = HomeTabs.text(message);
        assertTrue(detail, detail.contains("Estado de cuenta"));
        assertTrue(detail, detail.contains("Consultalo en el detalle de tu Cuenta Digital."));

        // the bank now has the notice as read: at the next login nothing is unread
        NavigationButtonActivity again = HomeTabs.open("ana.garcia", "Ana.2468", NavigationButtonActivity.TAB_MESSAGES);
        assertEquals(0, unreadBadge(again));
    }

    @Test
    public void removingTheSecondNoticeShownRemovesThatNotice() throws Exception {
        NavigationButtonActivity home = HomeTabs.open("ana.garcia", "Ana.2468", NavigationButtonActivity.TAB_MESSAGES);
        assertTrue(HomeTabs.text(home), HomeTabs.text(home).contains("Gracias por usar tu banca digital"));
        MessageCenterFragment messages = null;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MessageCenterFragment) {
                messages = (MessageCenterFragment) fragment;
            }
        }

        // newest first: the November notice, then the 2021 welcome notice (index 1)
        messages.removeMessage(1);
        HomeTabs.settle();
        String text = HomeTabs.text(home);
        assertTrue(text, text.contains("Tu estado de cuenta de noviembre ya esta disponible"));
        assertFalse(text, text.contains("Gracias por usar tu banca digital"));
    }

    /** The number on the messages tab's badge, 0 without a badge. */
    private static int unreadBadge(NavigationButtonActivity home) {
        BottomNavigationView bar = find(home.getWindow().getDecorView());
        BadgeDrawable badge = bar.getBadge(R.id.option_four);
        return badge == null || !badge.isVisible() ? 0 : badge.getNumber();
    }

    private static BottomNavigationView find(View view) {
        if (view instanceof BottomNavigationView) {
            return (BottomNavigationView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                BottomNavigationView found = find(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void withoutNoticesTheEmptyStateShows() throws Exception {
        NavigationButtonActivity home = HomeTabs.open("luis.perez", "Luis.1357", NavigationButtonActivity.TAB_MESSAGES);
        assertEquals(View.VISIBLE, home.findViewById(R.id.lyMessageEmpty).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.rvMessage).getVisibility());
        assertFalse(HomeTabs.text(home).contains("Gracias por usar tu banca digital"));
    }

    @Test
    public void anAfternoonNoticeComesBeforeThatMorningsNotice() {
        RealmRecord morning = new RealmRecord();
        morning.setTitle("30/11/2026 11:00:00 AM");
        RealmRecord afternoon = new RealmRecord();
        afternoon.setTitle("30/11/2026 01:30:00 PM");
        List<RealmRecord> sorted = MessageGrouper.INSTANCE.groupMessages(Arrays.asList(morning, afternoon));
        assertSame(afternoon, sorted.get(0));
    }
}
