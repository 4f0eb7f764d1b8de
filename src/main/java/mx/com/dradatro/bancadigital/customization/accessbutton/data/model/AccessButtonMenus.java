/*
 * Builds a fixed catalogue of shortcut buttons for the app's menus and stores it in Realm as
 * numbered MenuSection records. It then reads those sections back by name or id and replaces their
 * items. Each get*Buttons builder returns a fresh list of ItemButtonUbication values, some gated
 * by flags read from the default SharedPreferences; saveSections chains these builders into
 * thirteen sections, and getAllButtons concatenates a subset of them into one flat list. Reads go
 * through an AccessButtonRealmRepository over a Realm from RealmProvider and block on the first
 * emission, so callers get plain values back. Preference flags are read when a list is built, so
 * saved sections reflect the flags as they stood when saveSections ran.
 */
package mx.com.dradatro.bancadigital.customization.accessbutton.data.model;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

import ObmeVia.migration2.AccessButtonRealmRepository;
import ObmeVia.migration2.AccessButtonRepository;
import ObmeVia.migration2.PreferencesMigration;
import mx.com.dradatro.bancadigital.accounts.utils.TypeAccount;
import mx.com.dradatro.bancadigital.application.BadApplication;
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider;

/**
 * Holds no fields, and every call rebuilds its lists, so instances are interchangeable apart from
 * the migration each one triggers.
 */
public class AccessButtonMenus {

    /**
     * The preferences migration runs on each construction, before any builder or repository call
     * made through this instance.
     */
    public AccessButtonMenus(){
        new PreferencesMigration().upgradeCustomizeButtonsVersion();
    }

    /**
     * Four top-level movement shortcuts whose ids never change with showWhiteColor; only the flag
     * stored in each item differs. Each colorBase joins two colour names with "|", the plain name
     * first and its "_dark" variant second.
     */
    public List<ItemButtonUbication> getMovementButtons(boolean showWhiteColor, boolean canBeSelected){
        List<ItemButtonUbication> buttonUbications = new ArrayList<>();
        String drawable = "sds_icons_enviar_recibir";
        String colorBase = "sds_color_secondary1|sds_color_secondary1_dark";
        buttonUbications.add(new ItemButtonUbication("btn_movements_send", drawable, colorBase, showWhiteColor, canBeSelected));
        drawable = "sds_icons_pagar_cobrar";
        colorBase = "sds_color_secondary2|sds_color_secondary2_dark";
        buttonUbications.add(new ItemButtonUbication("btn_movements_pay", drawable, colorBase, showWhiteColor, canBeSelected));
        drawable = "sds_icons_tiempo_aire";
        colorBase = "sds_color_secondary3|sds_color_secondary3_dark";
        buttonUbications.add(new ItemButtonUbication("btn_movements_airtime", drawable, colorBase, showWhiteColor, canBeSelected));
        drawable = "sds_icons_retirar_dinero";
        colorBase = "sds_color_secondary4|sds_color_secondary4_dark";
        buttonUbications.add(new ItemButtonUbication("btn_movements_atm", drawable, colorBase, showWhiteColor, canBeSelected));
        return buttonUbications;
    }

    /**
     * Two charge shortcuts share one colour pair. When showWhiteColor is false, each id gets a
     * trailing underscore: "menu_pay_receive_qr" becomes "menu_pay_receive_qr_", so the white and
     * non-white variants are distinct ids.
     */
    List<ItemButtonUbication> getPayChargeButtons(boolean showWhiteColor, boolean canBeSelected){
        List<ItemButtonUbication> buttonUbications = new ArrayList<>();
        String drawable = "sds_icons_cobrar_con_qr";
        String colorBase = "sds_color_secondary2|sds_color_secondary2_dark";
        ItemButtonUbication buttonUbication;
        if(showWhiteColor) buttonUbication = new ItemButtonUbication("menu_pay_receive_qr", drawable, colorBase, showWhiteColor, canBeSelected);
        else buttonUbication = new ItemButtonUbication("menu_pay_receive_qr_", drawable, colorBase, showWhiteColor, canBeSelected);
        buttonUbications.add(buttonUbication);
        drawable = "sds_icons_a_mis_contactos";
        if(showWhiteColor) buttonUbication = new ItemButtonUbication("menu_pay_recieve_from_contacts", drawable, colorBase, showWhiteColor, canBeSelected);
        else buttonUbication = new ItemButtonUbication("menu_pay_recieve_from_contacts_", drawable, colorBase, showWhiteColor, canBeSelected);
        buttonUbications.add(buttonUbication);
        return buttonUbications;
    }

    /**
     * Eight payment shortcuts in a fixed order, all on the secondary2 colour pair. Only the first
     * five switch to an underscore-suffixed id when showWhiteColor is false. The lend-pledge and
     * tax ids stay as written, and the commerce id always ends in an underscore.
     */
    List<ItemButtonUbication> getPayButtons(boolean showWhiteColor, boolean canBeSelected){
        List<ItemButtonUbication> buttonUbications = new ArrayList<>();
        String drawable;
        String colorBase;
        // "hasCredit" defaults to false when it was never written, so the own-credits button stays
        // unselectable until that flag is stored as true.
        boolean showApp = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext()).getBoolean("hasCredit", false);

        colorBase = "sds_color_secondary2|sds_color_secondary2_dark";
        drawable = "sds_icons_mis_creditos";
        // Selectable only when hasCredit and canBeSelected are both true; for example, hasCredit
        // false with canBeSelected true yields false.
        buttonUbications.add(new ItemButtonUbication(showWhiteColor ? "menu_pay_credits_own" : "menu_pay_credits_own_", drawable, colorBase, showWhiteColor, showApp && canBeSelected));

        drawable = "sds_icons_pagar_con_qr";
        buttonUbications.add(new ItemButtonUbication(showWhiteColor ? "menu_pay_qr" : "menu_pay_qr_", drawable, colorBase, showWhiteColor, canBeSelected));

        drawable = "sds_icons_creditos_de_otros";
        buttonUbications.add(new ItemButtonUbication(showWhiteColor ? "menu_pay_credits_others" : "menu_pay_credits_others_", drawable, colorBase, showWhiteColor, canBeSelected));

        drawable = "sds_icons_tarjeta_de_credito";
        buttonUbications.add(new ItemButtonUbication(showWhiteColor ? "menu_pay_card_credit" : "menu_pay_card_credit_", drawable, colorBase, showWhiteColor, canBeSelected));

        drawable = "sds_icons_un_servicio";
        buttonUbications.add(new ItemButtonUbication(showWhiteColor ? "menu_pay_one_services" : "menu_pay_one_services_", drawable, colorBase, showWhiteColor, canBeSelected));

        drawable = "sds_icons_presta_prenda";
        buttonUbications.add(new ItemButtonUbication("menu_pay_one_lend_pledge", drawable, colorBase, showWhiteColor, canBeSelected));

        drawable = "sds_icons_supermercados";
        // Passes false for selectability regardless of canBeSelected, so this button is never
        // selectable.
        buttonUbications.add(new ItemButtonUbication("menu_pay_commerce_", drawable, colorBase, showWhiteColor, false));

        drawable = "sds_icons_pago_referenciado_sat";
        buttonUbications.add(new ItemButtonUbication("menu_pay_one_tax", drawable, colorBase, showWhiteColor, canBeSelected));

        return buttonUbications;
    }

    /**
     * Six receive shortcuts on the secondary1 colour pair. Three preference keys decide one id and
     * three selectable states.
     */
    List<ItemButtonUbication> getReceivedButtons(boolean showWhiteColor, boolean canBeSelected){
        List<ItemButtonUbication> buttonUbications = new ArrayList<>();
        String drawable = "sds_icons_de_wu_y_otros";
        String colorBase = "sds_color_secondary1|sds_color_secondary1_dark";
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext());
        // In white mode, "ab_remesas_title" (default true) picks the "_a" id and false picks "_b".
        // In non-white mode the flag is not consulted, and the id is always
        // "menu_received_remittance_".
        String id = showWhiteColor
                ? preferences.getBoolean("ab_remesas_title", true) ? "menu_received_remittance_text_a" : "menu_received_remittance_text_b"
                : "menu_received_remittance_";
        buttonUbications.add(new ItemButtonUbication(id, drawable, colorBase, showWhiteColor, canBeSelected));
        drawable = "sds_icons_mi_nomina";
        // "hasPayroll2020" defaults to false, so the payroll button is unselectable unless the
        // flag was stored as true.
        boolean showApp = preferences.getBoolean("hasPayroll2020", false);
        buttonUbications.add(new ItemButtonUbication(showWhiteColor ? "menu_send_payroll" : "menu_send_payroll_", drawable, colorBase, showWhiteColor, showApp && canBeSelected));
        drawable = "sds_icons_en_ventanilla";
        buttonUbications.add(new ItemButtonUbication(showWhiteColor ?
                "menu_received_window" : "menu_received_window_", drawable, colorBase, showWhiteColor, canBeSelected));
        drawable = "sds_icons_orden_de_pago";
        buttonUbications.add(new ItemButtonUbication(showWhiteColor ?
                "menu_send_order" : "menu_send_order_", drawable, colorBase, showWhiteColor, canBeSelected));
        drawable = "sds_icons_dolares";
        // Both dollar buttons read the same "flagN4" key (default false), so they are either both
        // selectable or both not.
        boolean showApp1 = preferences.getBoolean("flagN4", false);
        buttonUbications.add(new ItemButtonUbication("menu_buy_cashdollar", drawable, colorBase, showWhiteColor, showApp1 && canBeSelected));
        drawable = "sds_icons_a_mexico_por_de";
        boolean showApp2 = preferences.getBoolean("flagN4", false);
        buttonUbications.add(new ItemButtonUbication("menu_received_sell_cashdollar", drawable, colorBase, showWhiteColor, showApp2 && canBeSelected));
        return buttonUbications;
    }

    /**
     * Returns three items when "androidShowNewSendMoneyFlow" is true or unset, and four when it is
     * false; the list always ends with the two remittance buttons.
     */
    List<ItemButtonUbication> getSendButtons(boolean showWhiteColor, boolean canBeSelected){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext());
        List<ItemButtonUbication> buttonUbications = new ArrayList<>();
        String drawable = "sds_icons_a_una_cuenta";
        String colorBase = "sds_color_secondary1|sds_color_secondary1_dark";
        // The flag defaults to true, so a missing key selects the single combined send-money
        // button instead of the separate account and phone buttons.
        if(preferences.getBoolean("androidShowNewSendMoneyFlow", true)){
            buttonUbications.add(new ItemButtonUbication(showWhiteColor ? "menu_send_money" : "menu_send_money_", drawable, colorBase, showWhiteColor, canBeSelected));
        }else{
            buttonUbications.add(new ItemButtonUbication(showWhiteColor ? "menu_send_account" : "menu_send_account_", drawable, colorBase, showWhiteColor, canBeSelected));
            drawable = "sds_icons_a_un_celular";
            buttonUbications.add(new ItemButtonUbication(showWhiteColor ? "menu_send_phone" : "menu_send_phone_", drawable, colorBase, showWhiteColor, canBeSelected));
        }
        drawable = "sds_icons_a_mexico_por_de";
        buttonUbications.add(new ItemButtonUbication(showWhiteColor ?
                "menu_send_remittance_1" : "menu_send_remittance_1_", drawable, colorBase, showWhiteColor, canBeSelected));
        drawable = "sds_icons_a_otro_pais";
        buttonUbications.add(new ItemButtonUbication(showWhiteColor ?
                "menu_send_remittance_2" : "menu_send_remittance_2_", drawable, colorBase, showWhiteColor, canBeSelected));
        return buttonUbications;
    }

    /**
     * One ATM withdrawal shortcut on the secondary4 colour pair, with the underscore suffix on the
     * non-white id.
     */
    List<ItemButtonUbication> getWithdrawButtons(boolean showWhiteColor, boolean canBeSelected){
        List<ItemButtonUbication> buttonUbications = new ArrayList<>();
        String drawable = "sds_icons_atm_para_mi";
        String colorBase = "sds_color_secondary4|sds_color_secondary4_dark";
        buttonUbications.add(new ItemButtonUbication(showWhiteColor ?
                "menu_withdrawals_4_me" : "menu_withdrawals_4_me_", drawable, colorBase, showWhiteColor, canBeSelected));
        return buttonUbications;
    }

    /**
     * One branch-window withdrawal shortcut whose id is chosen by showWhiteColor alone.
     */
    List<ItemButtonUbication> getWithdrawWindowButtons(boolean showWhiteColor, boolean canBeSelected){
        List<ItemButtonUbication> buttonUbications = new ArrayList<>();
        String drawable = "sds_icons_ventanilla_para_mi";
        String colorBase = "sds_color_secondary4|sds_color_secondary4_dark";
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext());
        String id = showWhiteColor ? "menu_withdrawals_4_window" : "menu_withdrawals_4_window_";
        buttonUbications.add(new ItemButtonUbication(id, drawable, colorBase, showWhiteColor, canBeSelected));
        return buttonUbications;
    }

    /**
     * Buy and sell dollar shortcuts that share one drawable and differ only in id and colour pair.
     */
    List<ItemButtonUbication> getDollarButtons(boolean showWhiteColor, boolean canBeSelected){
        List<ItemButtonUbication> buttonUbications = new ArrayList<>();
        String drawable = "sds_icons_enviar_recibir";
        String colorBase = "sds_color_secondary1|sds_color_secondary1_dark";
        buttonUbications.add(new ItemButtonUbication("btn_movements_buy_dollars", drawable, colorBase, showWhiteColor, canBeSelected));
        drawable = "sds_icons_enviar_recibir";
        colorBase = "sds_color_secondary2|sds_color_secondary2_dark";
        buttonUbications.add(new ItemButtonUbication("btn_movements_sell_dollars", drawable, colorBase, showWhiteColor, canBeSelected));
        return buttonUbications;
    }

    /**
     * Builds a single header row whose id is the caller's title. Its "-1" drawable and colour are
     * the same values saveSections writes for its inline title rows.
     */
    List<ItemButtonUbication> getTitleButtons(String title, boolean showWhiteColor, boolean canBeSelected){
        List<ItemButtonUbication> buttonUbications = new ArrayList<>();
        String drawable = "-1";
        String colorBase = "-1";
        buttonUbications.add(new ItemButtonUbication(title, drawable, colorBase, showWhiteColor, canBeSelected));
        return buttonUbications;
    }

    /**
     * Returns every stored section, read synchronously.
     */
    public List<MenuSection> getSections(){
        Realm realm = RealmProvider.getRealm();
        AccessButtonRepository repository = new AccessButtonRealmRepository(realm);
        return repository.findAllButtons().toBlocking().first();
    }

    /**
     * Flat list of the non-white, selectable-by-default shortcuts from the send, receive, pay,
     * charge, withdraw and window builders, in that order; movement and dollar buttons are left
     * out. Preference flags still apply, so with hasCredit false the own-credits item comes back
     * unselectable.
     */
    public List<ItemButtonUbication> getAllButtons(){
        RealmList<ItemButtonUbication> items = new RealmList<>();
        items.addAll(getSendButtons(false, true));
        items.addAll(getReceivedButtons(false, true));
        items.addAll(getPayButtons(false, true));
        items.addAll(getPayChargeButtons(false, true));
        items.addAll(getWithdrawButtons(false, true));
        items.addAll(getWithdrawWindowButtons(false, true));
        // Copies into an ArrayList so callers receive a java.util list rather than the RealmList
        // used to gather the items.
        return new ArrayList<>(items);
    }

    /**
     * Rebuilds and writes thirteen sections with ids 0 to 12, each with a fixed name and an item
     * list built from fresh builder calls. Item order within each list is the order saved, so
     * reordering these calls changes the stored sections.
     */
    public void saveSections(){
        // try-with-resources closes the Realm after the last saveButton, and also if a save
        // throws.
        try (Realm realm = RealmProvider.getRealm()) {
            AccessButtonRepository repository = new AccessButtonRealmRepository(realm);
            RealmList<ItemButtonUbication> items;

            items = new RealmList<>();
            // Section 0 combines the white movement buttons with the non-white variants of every
            // other group except dollars.
            items.addAll(getMovementButtons(true, true));
            items.addAll(getSendButtons(false, true));
            items.addAll(getReceivedButtons(false, true));
            items.addAll(getPayButtons(false, true));
            items.addAll(getPayChargeButtons(false, true));
            items.addAll(getWithdrawButtons(false, true));
            items.addAll(getWithdrawWindowButtons(false, true));
            repository.saveButton(new MenuSection().withId(0L).withName("DASHBOARD_ACCOUNTS").withItems(items));

            items = new RealmList<>();
            // Inline header rows use "-1" for drawable and colour. Sections 1 to 3 each interleave
            // two such headers with the white variants of their groups.
            items.add(new ItemButtonUbication("menu_send_title", "-1", "-1", true, true));
            items.addAll(getSendButtons(true, true));
            items.add(new ItemButtonUbication("menu_send_receive", "-1", "-1", true, true));
            items.addAll(getReceivedButtons(true, true));
            repository.saveButton(new MenuSection().withId(1L).withName("MENU_SEND_RECEIVE").withItems(items));

            items = new RealmList<>();
            items.add(new ItemButtonUbication("menu_pay_title", "-1", "-1", true, true));
            items.addAll(getPayButtons(true, true));
            items.add(new ItemButtonUbication("menu_charge_title", "-1", "-1", true, true));
            items.addAll(getPayChargeButtons(true, true));
            repository.saveButton(new MenuSection().withId(2L).withName("MENU_PAY_CHARGE").withItems(items));

            items = new RealmList<>();
            items.add(new ItemButtonUbication("menu_withdrawals", "-1", "-1", true, true));
            items.addAll(getWithdrawButtons(true, true));
            items.add(new ItemButtonUbication("menu_withdrawals_w", "-1", "-1", true, true));
            items.addAll(getWithdrawWindowButtons(true, true));
            repository.saveButton(new MenuSection().withId(3L).withName("MENU_WITHDRAWALS").withItems(items));

            // Section 4 opens with the "title_operations" header and lists the same groups as
            // section 0 minus the window button. It closes with a "title_others" header and the
            // portability-cancel button.
            items = new RealmList<>();
            items.addAll(getTitleButtons("title_operations", true, true));
            items.addAll(getMovementButtons(true, true));
            items.addAll(getSendButtons(false, true));
            items.addAll(getReceivedButtons(false, true));
            items.addAll(getPayButtons(false, true));
            items.addAll(getPayChargeButtons(false, true));
            items.addAll(getWithdrawButtons(false, true));
            items.addAll(getTitleButtons("title_others", true, true));
            items.add(new ItemButtonUbication("btn_movements_cancel_portability", "ic_movemetns_cancel_portability", "sds_color_primary|sds_color_primary_dark", true, true));
            // Section names are "MOVEMENTS" followed by the TypeAccount value and a "-1" or "0"
            // suffix. findSection compares against these exact strings, and any name it cannot
            // match resolves to this section.
            repository.saveButton(new MenuSection().withId(4L).withName("MOVEMENTS" + TypeAccount.ACCOUNTS_CAPTACION.getValue() + "-1").withItems(items));

            // Sections 5 and 6 differ only by account type and by the underscore on the
            // send-account id.
            items = new RealmList<>();
            items.addAll(getTitleButtons("title_operations", true, true));
            items.add(new ItemButtonUbication("menu_send_account_", "sds_icons_a_una_cuenta", "sds_color_secondary1|sds_color_secondary1_dark", true, true));
            repository.saveButton(new MenuSection().withId(5L).withName("MOVEMENTS" + TypeAccount.ACCOUNTS_CAPTACION.getValue() + "0").withItems(items));

            items = new RealmList<>();
            items.addAll(getTitleButtons("title_operations", true, true));
            items.add(new ItemButtonUbication("menu_send_account", "sds_icons_a_una_cuenta", "sds_color_secondary1|sds_color_secondary1_dark", true, true));
            repository.saveButton(new MenuSection().withId(6L).withName("MOVEMENTS" + TypeAccount.ACCOUNTS_INVESTMENTS.getValue() + "0").withItems(items));

            items = new RealmList<>();
            items.addAll(getTitleButtons("title_operations", true, true));
            items.addAll(getDollarButtons(true, true));
            repository.saveButton(new MenuSection().withId(7L).withName("MOVEMENTS" + TypeAccount.ACCOUNTS_DIVISAS.getValue() + "-1").withItems(items));

            items = new RealmList<>();
            items.addAll(getTitleButtons("title_operations", true, true));
            items.add(new ItemButtonUbication("btn_cash_provision_card_credit", "sds_icons_enviar_recibir", "sds_color_secondary1|sds_color_secondary1_dark", true, true));
            items.add(new ItemButtonUbication("btn_movements_pay_card_credit", "sds_icons_pagar_cobrar", "sds_color_secondary2|sds_color_secondary2_dark", true, true));
            repository.saveButton(new MenuSection().withId(8L).withName("MOVEMENTS" + TypeAccount.ACCOUNTS_CREDITO.getValue() + "0").withItems(items));

            items = new RealmList<>();
            items.addAll(getTitleButtons("title_operations", true, true));
            items.add(new ItemButtonUbication("btn_movements_pay_credit", "sds_icons_pagar_cobrar", "sds_color_secondary2|sds_color_secondary2_dark", true, true));
            repository.saveButton(new MenuSection().withId(9L).withName("MOVEMENTS" + TypeAccount.ACCOUNTS_CREDITO.getValue() + "-1").withItems(items));

            items = new RealmList<>();
            items.addAll(getTitleButtons("title_operations", true, true));
            items.add(new ItemButtonUbication("btn_voluntary_contribution", "ic_voluntary_contribution_wrapped", "sds_color_secondary1|sds_color_secondary1_dark", true, true));
            items.add(new ItemButtonUbication("btn_retirement_unemployment", "sds_icons_retirar_dinero", "sds_color_secondary4|sds_color_secondary4_dark", true, true));
            items.add(new ItemButtonUbication("btn_liberate_retirement_unemployment", "sds_icons_retirar_dinero", "sds_color_secondary4|sds_color_secondary4_dark", true, true));
            // The AFORE section is saved with id 12 before ids 10 and 11 are written. Its name
            // carries no account-type value or suffix.
            repository.saveButton(new MenuSection().withId(12L).withName("MOVEMENTS_AFORE").withItems(items));

            items = new RealmList<>();
            items.addAll(getTitleButtons("title_operations", true, true));
            items.add(new ItemButtonUbication("btn_movements_buy_cashdollar", "sds_icons_dolares", "sds_color_secondary1|sds_color_secondary1_dark", true, true));
            items.add(new ItemButtonUbication("btn_movements_sell_cashdollar", "sds_icons_a_mexico_por_de", "sds_color_secondary1|sds_color_secondary1_dark", true, true));
            // Ids 10 and 11 receive the same RealmList instance, so both sections are saved with
            // identical buttons under the buy and sell cash-dollar account names.
            repository.saveButton(new MenuSection().withId(10L).withName("MOVEMENTS" + TypeAccount.ACCOUNT_BUY_CASH_DOLLAR.getValue() + "-1").withItems(items));
            repository.saveButton(new MenuSection().withId(11L).withName("MOVEMENTS" + TypeAccount.ACCOUNT_SELL_CASH_DOLLAR.getValue() + "-1").withItems(items));
        }
    }

    /**
     * Resolves a name to an id by scanning every stored section, then loads that id with a second
     * query inside the map. The result is the freshly loaded section, not the element found in the
     * scan.
     */
    public MenuSection findSection(String name){
        Realm realm = RealmProvider.getRealm();
        AccessButtonRepository repository = new AccessButtonRealmRepository(realm);
        return repository.findAllButtons().map(menuSections -> {
            // Sections without a match fall back to the section with id 4
            long id = 4L;
            // Stops at the first exact, case-sensitive match. If two sections shared a name, the
            // one earlier in the repository's list would win.
            for (int cont = 0; cont < menuSections.size(); cont++){
                if (menuSections.get(cont).name.equals(name)){
                    id = menuSections.get(cont).getId();
                    break;
                }
            }
            // This nested blocking query runs inside the map, so it completes before the outer
            // blocking call returns.
            return repository.findButtonById(id).toBlocking().first();
        }).toBlocking().first();
    }

    /**
     * The stored section (its id and items) for a menu name; see findSection.
     */
    public MenuSection searchItemsButtons(String name){
        return findSection(name);
    }

    /**
     * Looks up the section by id, applies the new items to it, then hands it to saveButton. The
     * Realm instance is closed once the chain returns.
     */
    public void updateSection(RealmList<ItemButtonUbication> items, long id){
        Realm realm = RealmProvider.getRealm();
        AccessButtonRepository repository = new AccessButtonRealmRepository(realm);
        // withItems replaces the section's list outright rather than merging, so callers must pass
        // the complete new list, for example the old one with a button removed.
        repository.findButtonById(id).map(section -> section.withItems(items)).subscribe(repository::saveButton);
        realm.close();
    }
}
