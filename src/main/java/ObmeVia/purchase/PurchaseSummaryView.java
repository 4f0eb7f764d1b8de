/*
 * Declares the ThirtyInch view contract for a purchase summary: the purchase list with limit and
 * amount figures, per-row check state, and running totals.
 */
package ObmeVia.purchase;

import java.util.List;

import mx.com.dradatro.bancadigital.defer.data.PurchasesPojo;

import net.grandcentrix.thirtyinch.TiView;

public interface PurchaseSummaryView extends TiView {

    void showPurchaseSummary(List<PurchasesPojo> purchases,
                             double intTotalExpenditures,
                             double intExcedeLimit,
                             double intGeneralLimit,
                             String sCurrentTc,
                             double intHuaweiCharge,
                             double intGeneralAmount,
                             double accountBalance);

    /**
     * checked is a boxed Boolean, so a caller can pass null; the implementing view decides what
     * null means.
     */
    void setItemChecked(int position, Boolean checked);

    /**
     * Receives the purchases total, the selected items' sum and a currency string to show
     * together.
     */
    void showTotals(double purchases, double itemsSum, String currency);
}
