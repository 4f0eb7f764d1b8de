package io.realm;

/**
 * Field accessors shared by AccountRealmObject and its Realm proxy.
 */
public interface mx_com_dradatro_bancadigital_accounts_data_model_accountData_AccountRealmObjectRealmProxyInterface {
    public Double realmGet$balance();
    public void realmSet$balance(Double balance);
    public String realmGet$alias();
    public void realmSet$alias(String alias);
    public String realmGet$currency();
    public void realmSet$currency(String currency);
    public Double realmGet$limit();
    public void realmSet$limit(Double limit);
    public boolean realmGet$favorite();
    public void realmSet$favorite(boolean favorite);
    public long realmGet$lastMovement();
    public void realmSet$lastMovement(long lastMovement);
    public int realmGet$tagCount();
    public void realmSet$tagCount(int tagCount);
    public String realmGet$owner();
    public void realmSet$owner(String owner);
    public String realmGet$clabe();
    public void realmSet$clabe(String clabe);
    public String realmGet$branch();
    public void realmSet$branch(String branch);
    public int realmGet$branchCode();
    public void realmSet$branchCode(int branchCode);
    public String realmGet$productName();
    public void realmSet$productName(String productName);
    public int realmGet$accountType();
    public void realmSet$accountType(int accountType);
    public String realmGet$bankName();
    public void realmSet$bankName(String bankName);
    public long realmGet$updatedAt();
    public void realmSet$updatedAt(long updatedAt);
    public boolean realmGet$active();
    public void realmSet$active(boolean active);
    public String realmGet$description();
    public void realmSet$description(String description);
    public long realmGet$timestamp();
    public void realmSet$timestamp(long timestamp);
}
