package io.realm;

/**
 * Accessors for the six string columns of BoletasActivas. Each getter is paired with the setter
 * that follows it.
 */
public interface ObmeVia_account4_PaymentReceiptRealmProxyInterface {
    public String realmGet$receipt();
    public void realmSet$receipt(String value);
    public String realmGet$receiptNote();
    public void realmSet$receiptNote(String value);
    public String realmGet$dateNote();
    public void realmSet$dateNote(String value);
    public String realmGet$paymentLimit();
    public void realmSet$paymentLimit(String value);
    public String realmGet$product();
    public void realmSet$product(String value);
    public String realmGet$totalBalance();
    public void realmSet$totalBalance(String value);
}
