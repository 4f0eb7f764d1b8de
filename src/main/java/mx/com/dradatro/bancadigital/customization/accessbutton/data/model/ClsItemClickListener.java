package mx.com.dradatro.bancadigital.customization.accessbutton.data.model;

import ObmeVia.account4.PensionSavings;
import ObmeVia.crypto.AesBase64Cipher;

import android.app.Activity;
import android.content.Intent;

import mx.com.dradatro.bancadigital.accounts.data.model.accountData.AccountSummary;
import mx.com.dradatro.bancadigital.afore.data.model.parcialidades.RetiroParcialidadResponse;
import mx.com.dradatro.bancadigital.afore.presentation.RetiroDesempleoAforeActivity;
import mx.com.dradatro.bancadigital.cashout.activity.CashOutActivity;
import mx.com.dradatro.bancadigital.creditcardpayments.presentation.view.CreditCardsPaymentsActivity;
import mx.com.dradatro.bancadigital.movements.activity.CashProvisionTDCTAZActivity;
import mx.com.dradatro.bancadigital.paymentorder.presentation.PaymentOrderActivity;
import mx.com.dradatro.bancadigital.payments.presentation.creditothers.PayCreditOthersActivity;
import mx.com.dradatro.bancadigital.payments.presentation.creditown.PayCreditOwnActivity;
import mx.com.dradatro.bancadigital.payments.presentation.easy.EasyPayReadQRActivity;
import mx.com.dradatro.bancadigital.payments.presentation.services.PayServiceActivity;
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.SuperMarket;
import mx.com.dradatro.bancadigital.purchase.presentation.AirTimeActivity;
import mx.com.dradatro.bancadigital.customization.accessbutton.presenter.OptionsMenuItemsActivity;
import mx.com.dradatro.bancadigital.portability.presentation.cancelPortability.CancelPortabilityActivity;
import mx.com.dradatro.bancadigital.receivemoney.ReceiverMoneyQRActivity;
import mx.com.dradatro.bancadigital.recievecontacts.RecieveFromContactsActivity;
import mx.com.dradatro.bancadigital.remesas.presentation.view.chargeRemesasViews.RemesasActivity;
import mx.com.dradatro.bancadigital.remesas.presentation.view.sendRemesasViews.SendRemesasActivity;
import mx.com.dradatro.bancadigital.sendmoney.afore.voluntarycontribution.presentation.view.AforeVoluntaryContributionActivity;
import mx.com.dradatro.bancadigital.sendmoney.cashdollar.CashDollarActivity;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct;
import mx.com.dradatro.bazdigitalmovil.R;

/**
 * Opens the screen of an access button of AccessButtonMenus. The ids with a trailing underscore
 * are the same buttons in their other style. The section buttons (send, pay, withdraw) open
 * their submenu in OptionsMenuItemsActivity; the others open their operation with the account
 * the button was pressed for, if any. Buttons whose screens are not in the build yet do nothing.
 */
public class ClsItemClickListener {

    public ClsItemClickListener(String idStrOption, AccountSummary accountSummary, Activity activity) {
        this(idStrOption, accountSummary, activity, null, null);
    }

    /**
     * Afore accounts pass the pension savings and the partial-withdrawal status; the
     * unemployment withdrawal and the voluntary contribution use its social security number.
     */
    public ClsItemClickListener(String idStrOption, AccountSummary accountSummary, Activity activity,
                                PensionSavings aforeService, RetiroParcialidadResponse partialWithdrawResponse) {
        String id = idStrOption;
        while (id.endsWith("_")) {
            id = id.substring(0, id.length() - 1);
        }
        Intent intent = null;
        switch (id) {
            case "btn_movements_send":
                intent = submenu(activity, "MENU_SEND_RECEIVE", "Enviar y recibir",
                    R.color.sds_color_secondary_statusbar2, R.color.sds_color_secondary1, idStrOption, accountSummary);
                break;
            case "btn_movements_pay":
                intent = submenu(activity, "MENU_PAY_CHARGE", "Pagar y cobrar",
                    R.color.sds_color_secondary_statusbar3, R.color.sds_color_secondary2, idStrOption, accountSummary);
                break;
            case "btn_movements_atm":
                intent = submenu(activity, "MENU_WITHDRAWALS", "Retirar",
                    R.color.sds_color_secondary_statusbar5, R.color.sds_color_secondary4, idStrOption, accountSummary);
                break;
            // payments: the pay menu's rows and the home's air-time button
            case "btn_movements_airtime":
                intent = withAccount(new Intent(activity, AirTimeActivity.class), accountSummary);
                break;
            case "menu_pay_one_services":
                intent = withAccount(new Intent(activity, PayServiceActivity.class), accountSummary);
                break;
            case "menu_pay_credits_own":
                intent = new Intent(activity, PayCreditOwnActivity.class);
                break;
            case "menu_pay_credits_others":
                intent = new Intent(activity, PayCreditOthersActivity.class);
                break;
            case "menu_pay_card_credit":
                intent = new Intent(activity, CreditCardsPaymentsActivity.class);
                break;
            case "menu_pay_qr":
                intent = new Intent(activity, EasyPayReadQRActivity.class);
                break;
            case "menu_pay_commerce":
                intent = new Intent(activity, SuperMarket.class);
                break;
            case "menu_send_order":
                intent = new Intent(activity, PaymentOrderActivity.class);
                break;
            case "menu_pay_receive_qr":
                intent = new Intent(activity, ReceiverMoneyQRActivity.class);
                break;
            case "menu_pay_recieve_from_contacts":
                intent = new Intent(activity, RecieveFromContactsActivity.class);
                break;
            case "menu_withdrawals_4_me":
                // Option 1 is the "Retiro para mí" flow.
                intent = withAccount(new Intent(activity, CashOutActivity.class), accountSummary);
                intent.putExtra("option", 1);
                break;
            case "menu_withdrawals_4_window":
                intent = withAccount(new Intent(activity, CashOutActivity.class), accountSummary);
                intent.putExtra("option", 2);
                break;
            case "menu_send_remittance_1":
            case "menu_send_remittance_2":
                // 1 is the national send ("A México por DEX"), 2 the send abroad.
                intent = new Intent(activity, SendRemesasActivity.class);
                intent.putExtra("IS_NATIONAL", id.equals("menu_send_remittance_1"));
                break;
            case "menu_received_remittance":
            case "menu_received_remittance_text_a":
            case "menu_received_remittance_text_b":
                intent = new Intent(activity, RemesasActivity.class);
                break;
            case "menu_buy_cashdollar":
            case "btn_movements_buy_cashdollar":
                intent = withAccount(new Intent(activity, CashDollarActivity.class), accountSummary);
                intent.putExtra("ISBUY", true);
                break;
            case "menu_received_sell_cashdollar":
            case "btn_movements_sell_cashdollar":
                intent = withAccount(new Intent(activity, CashDollarActivity.class), accountSummary);
                intent.putExtra("ISBUY", false);
                break;
            case "btn_voluntary_contribution":
                intent = withAccount(new Intent(activity, AforeVoluntaryContributionActivity.class), accountSummary);
                intent.putExtra("isAfore", true);
                // This screen reads the balance as text.
                if (accountSummary != null && accountSummary.getAmmount() != null) {
                    intent.putExtra("AMOUNT", String.valueOf(accountSummary.getAmmount()));
                }
                if (aforeService != null) {
                    intent.putExtra("NSS", aforeService.getSocialSecurityNumber());
                }
                break;
            case "btn_retirement_unemployment":
            case "btn_liberate_retirement_unemployment":
                intent = new Intent(activity, RetiroDesempleoAforeActivity.class);
                if (aforeService != null) {
                    intent.putExtra("NSS", aforeService.getSocialSecurityNumber());
                }
                break;
            case "btn_movements_cancel_portability":
                intent = new Intent(activity, CancelPortabilityActivity.class);
                if (accountSummary != null) {
                    intent.putExtra("NUM_ACCOUNT", accountSummary.getAccountNum());
                    intent.putExtra("ACCOUNT_NAME", accountSummary.getName());
                    intent.putExtra("NUM_CLABE", accountSummary.getCuentaCLABE());
                    intent.putExtra("NUM_CARD", accountSummary.getTarjeta());
                }
                break;
            case "btn_cash_provision_card_credit":
                // The credit card whose movements show the button is the provision's origin.
                if (accountSummary != null) {
                    AccountProduct card = new AccountProduct();
                    card.setCard(AesBase64Cipher.decryptTrimmed(accountSummary.getTarjeta()));
                    card.setAccountNumber(accountSummary.getAccountNum());
                    card.setDescription(accountSummary.getName());
                    card.setProduct(accountSummary.getIdProducto());
                    card.setBalance(String.valueOf(accountSummary.getAmmount()));
                    intent = CashProvisionTDCTAZActivity.Companion.newIntent(activity, card, CashProvisionTDCTAZActivity.TYPE_TDC);
                }
                break;
            default:
                // Send to an account or phone, taxes, Presta Prenda,
                // payroll and foreign currency open screens that
                // are not in the build yet.
                break;
        }
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    private static Intent submenu(Activity activity, String section, String title, int statusBarColor,
                                  int toolbarColor, String idStrOption, AccountSummary accountSummary) {
        Intent intent = new Intent(activity, OptionsMenuItemsActivity.class);
        intent.putExtra("TITLE_TOOLBAR", title);
        intent.putExtra("COLOR_SB", statusBarColor);
        intent.putExtra("COLOR_TB", toolbarColor);
        intent.putExtra("STR_FILTER_BD", section);
        intent.putExtra("DESCRIPTION", title);
        intent.putExtra("ID_OPTION", idStrOption);
        if (accountSummary != null) {
            intent.putExtra("accountSummary", accountSummary);
        }
        return intent;
    }

    /**
     * The account extras the operation screens read: number, name, balance, card, product and
     * subproduct, and the whole account as "accountSummary".
     */
    private static Intent withAccount(Intent intent, AccountSummary accountSummary) {
        if (accountSummary != null) {
            intent.putExtra("NUM_ACCOUNT", accountSummary.getAccountNum());
            intent.putExtra("NAME_ACCOUNT", accountSummary.getName());
            if (accountSummary.getAmmount() != null) {
                intent.putExtra("AMOUNT", accountSummary.getAmmount().doubleValue());
            }
            intent.putExtra("CARD_NUMBER", accountSummary.getTarjeta());
            intent.putExtra("PRODUCT", accountSummary.getIdProducto());
            intent.putExtra("SUB_PRODUCT", accountSummary.getSubproducto());
            intent.putExtra("accountSummary", accountSummary);
        }
        return intent;
    }
}
