package ObmeVia.accounts3;

/**
 * What the accounts (home) screen asks of its presenter: security check, accounts and balances,
 * available products, loans, messages, push registration and the greeting; plus the loading and
 * error callbacks the account data source reports back.
 */
public interface AccountsPresenterContract {
    void checkSafetyNet();

    void sendPendingCampaign();

    /** Reloads the accounts only when the stored ones are older than the refresh interval. */
    void refreshIfStale();

    void hideLoading();

    void showErrorMessage(String message, int pageMode);

    void requestProduct(int registryCode);

    void loadPrestaPrendaDebt();

    void refreshAvailableProducts(boolean forceNextStep);

    void renewFirebaseToken();

    void updateProduct(int registryCode);

    void cancelSubscriptions();

    void showGreeting();

    void loadLoanDetails();

    void updateMessages();

    void sendPushId();

    void refreshAccounts();

    void loadAccounts(int type);

    /** First work of the screen once its presenter exists: the pending campaign data is sent. */
    void initialize();

    /** Reloads the message the accounts screen shows (updateMessages). */
    void loadNotifications();

    /** Reloads the available products and promotions (refreshAvailableProducts). */
    void loadPromotions(boolean forceNextStep);
}
