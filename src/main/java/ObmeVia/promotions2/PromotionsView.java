/*
 * ThirtyInch view contract for the promotions screen, covering loading, messages, snackbars,
 * dialogs, the promotion list, the empty state and navigation to promotion detail or contact.
 */
package ObmeVia.promotions2;

import ObmeVia.qr.TransactionResponse;

import mx.com.dradatro.bancadigital.availableproducts.data.model.CardPromotion;

import net.grandcentrix.thirtyinch.TiView;

public interface PromotionsView extends TiView {

    void showMessageRes(int messageRes);

    void showMessage(String message);

    void showLoading();

    void hideLoading();

    void showPromotions(TransactionResponse response);

    void showEmptyState();

    void showDialog(String title, String content);

    void showContactScreen();

    void showPromotionDetail(CardPromotion promotion);

    void showSnackbar(String message, int length);
}
