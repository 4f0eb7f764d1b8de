/*
 * Declares the ThirtyInch view contract for a purchase list. It covers rendering purchases, a
 * payment summary of amounts, currency and months, a message chosen by int id, and a resume of
 * items.
 */
package ObmeVia.purchase;

import java.util.ArrayList;
import java.util.List;

import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter;
import mx.com.dradatro.bancadigital.defer.data.PurchasesPojo;
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume;

import net.grandcentrix.thirtyinch.TiView;

public interface PurchaseListView extends TiView {

    void showPurchases(ArrayList<PurchasesPojo> purchases,
                       boolean categorized,
                       int defaultFragment);

    /**
     * Amounts arrive as doubles already computed by the caller, and monthsToPay is a whole count.
     * The view only displays these values.
     */
    void showItemsSummary(List<ClsItemsAdapter> list,
                          List<PurchasesPojo> purchases,
                          double totalMonthlyPayment,
                          double amountToPay,
                          double totalToPay,
                          String currency,
                          int monthsToPay);

    void showMessage(int messageId);

    void showItemsResume(ArrayList<ClsItemsResume> itemsResumeList);
}
