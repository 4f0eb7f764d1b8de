/*
 * ThirtyInch view contract for a summary screen. Implementers must supply the alert, message,
 * error, list, item, retry, button and step callbacks, while most remaining callbacks default to
 * doing nothing. Two defaults throw instead, so any view that can receive those calls must
 * override them.
 */
package ObmeVia.view8;

import java.util.ArrayList;

import mx.com.dradatro.bancadigital.configuration.data.model.consultcontracts.ContractsItem;
import mx.com.dradatro.bancadigital.configuration.data.model.investments.Instructions;
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.StatusTDCResponse;
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume;
import net.grandcentrix.thirtyinch.TiView;

public interface SummaryView extends TiView {
    void showAlert(String title);

    void showContractList(final ArrayList<ContractsItem> chargeAccountList);

    default void showDetail(final String title, final String title1) {
    }

    void showContracts(ArrayList<ContractsItem> instructionsModel);

    default void showTitle(String instructions) {

    }

    void showMessage(String title);

    default void showInstructions(ArrayList<Instructions> instructionsArray, ArrayList<ClsItemsResume> itemsSummary, String typeProduct) {

    }

    default void showResumeItems(final ArrayList<ClsItemsResume> sendOption) {
    }

    default void hideProgress() {
    }

    default void clearFields() {
    }

    void showError(final String s, final String s2);

    void showItems(final ArrayList<ClsItemsResume> sendOption);

    void showRetry();

    void setButtonEnabled(final Boolean b);

    /**
     * Calling this on a view that does not override it throws UnsupportedOperationException,
     * unlike the no-op showEmpty below.
     */
    default void showEmptyState() {
        throw new UnsupportedOperationException();
    }

    default void showEmpty() {
    }

    /**
     * This also throws unless overridden, so a presenter that calls it needs every attached view
     * to implement it.
     */
    default void showToggle(final Boolean b) {
        throw new UnsupportedOperationException();
    }

    void onStepChanged(final int n);

    default void showTdcStatus(final String s, final String s2, final StatusTDCResponse statusTDCResponse) {
    }
}
