package mx.com.dradatro.bancadigital.customization.shortcuts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.customization.shortcuts.adapter.AdapterShortCuts;
import mx.com.dradatro.bancadigital.customization.shortcuts.data.model.ClsShortcutsList;
import mx.com.dradatro.bancadigital.customization.shortcuts.data.model.ShortcutModel;
import mx.com.dradatro.bancadigital.customization.shortcuts.presentation.fragment.ShortcutsFragment;
import mx.com.dradatro.bancadigital.customization.shortcuts.presentation.presenter.ShortcutsPresenter;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.navigationbutton.NavigationButtonActivity;
import mx.com.dradatro.bancadigital.payments.PayFlow;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The shortcuts screen, from the home's frequent-operations button: a frequent transfer kept as a shortcut. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutsActivityTest {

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
    @SuppressWarnings("unchecked")
    public void aFrequentTransferBecomesAShortcutAndIsDeleted() throws Exception {
        FragmentActivity shortcuts = open();
        // no shortcut yet: the bank suggests the user's frequent account and phone
        String text = PayFlow.text(shortcuts);
        assertTrue(text, text.contains(shortcuts.getString(R.string.lbl_title_suggestion_sc)));
        shortcuts.findViewById(R.id.tvFrequentOperations).performClick();
        PayFlow.waitFor(() -> shortcuts.findViewById(R.id.rvFrecuents) != null);
        // the first frequent (the transfer to Luis's account), its add button
        RecyclerView frequents = shortcuts.findViewById(R.id.rvFrecuents);
        RecyclerView.Adapter rows = frequents.getAdapter();
        assertEquals(2, rows.getItemCount());
        RecyclerView.ViewHolder row = rows.onCreateViewHolder(frequents, rows.getItemViewType(0));
        rows.onBindViewHolder(row, 0);
        row.itemView.findViewById(R.id.iv_add_shortcut).performClick();
        PayFlow.waitFor(() -> PayFlow.text(shortcuts).contains(shortcuts.getString(R.string.str_listo)));
        // opened again, the screen lists the shortcut the bank kept, and no suggestions
        FragmentActivity again = open();
        text = PayFlow.text(again);
        assertFalse(text, text.contains(again.getString(R.string.lbl_title_suggestion_sc)));
        assertTrue(text, text.contains("Luis"));
        // its menu's "delete" (what the row's popup calls): the bank forgets it, the suggestions come back
        ShortcutsFragment list = (ShortcutsFragment) again.getSupportFragmentManager().findFragmentById(R.id.root_layout);
        java.lang.reflect.Field rowsField = AdapterShortCuts.class.getDeclaredField("shortCutList");
        rowsField.setAccessible(true);
        list.onDeleteShortcut(((java.util.List<ClsShortcutsList>) rowsField.get(
            ((RecyclerView) again.findViewById(R.id.rvShortcuts)).getAdapter())).get(0));
        PayFlow.idle(2);
        assertTrue(PayFlow.text(open()).contains(again.getString(R.string.lbl_title_suggestion_sc)));
    }

    @Test
    public void aStoredShortcutNoLongerPinnedIsTheOneDeleted() {
        // what the shortcuts list does with a stored shortcut the bank no longer lists
        ShortcutsPresenter stored = new ShortcutsPresenter();
        stored.insertShortcut("1Luis", "Luis", true);
        stored.insertShortcut("17Ana", "Ana", true);
        java.util.List<ShortcutModel> shortcuts = stored.getShortcuts();
        stored.deleteShortcut(shortcuts.get(shortcuts.size() - 1).getId());
        java.util.List<String> kept = new java.util.ArrayList<>();
        for (ShortcutModel shortcut : stored.getShortcuts()) {
            kept.add(shortcut.getKey());
        }
        assertEquals(shortcuts.size() - 1, kept.size());
        assertTrue(kept.toString(), kept.contains("1Luis") && !kept.contains("17Ana"));
    }

    /** Home, the frequent-operations button (the one its tooltip points at). */
    private static FragmentActivity open() throws Exception {
        NavigationButtonActivity home = HomeTabs.open("ana.garcia", "Ana.2468", NavigationButtonActivity.TAB_HOME);
        home.findViewById(R.id.iv_operations_tooltip).performClick();
        PayFlow.idle(1);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ShortcutsActivity.class.getName(), next.getComponent().getClassName());
        FragmentActivity shortcuts = Robolectric.buildActivity(ShortcutsActivity.class, next).setup().get();
        RecyclerView list = shortcuts.findViewById(R.id.rvShortcuts);
        PayFlow.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return shortcuts;
    }
}
