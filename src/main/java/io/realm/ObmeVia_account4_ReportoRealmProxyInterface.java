package io.realm;

/**
 * Accessor contract for a model with String fields. The getters and setters are paired by field.
 */
public interface ObmeVia_account4_ReportoRealmProxyInterface {
    public String realmGet$folio();
    public String realmGet$rate();
    public String realmGet$dueDate();
    public String realmGet$withholding();
    public String realmGet$term();
    public String realmGet$settlementDate();
    public void realmSet$folio(String value);
    public String realmGet$operationStatus();
    public String realmGet$interest();
    public void realmSet$status(String value);
    public String realmGet$amount();
    public void realmSet$totalAmount(String value);
    public void realmSet$settlementDate(String value);
    public void realmSet$operationStatus(String value);
    public void realmSet$amount(String value);
    public void realmSet$term(String value);
    public void realmSet$withholding(String value);
    public void realmSet$interest(String value);
    public void realmSet$dueDate(String value);
    public void realmSet$rate(String value);
    public String realmGet$status();
    public String realmGet$totalAmount();
}
