package io.realm;

/**
 * Field accessors shared by CreditCapacity and its Realm proxy.
 */
public interface ObmeVia_account4_CreditCapacityRealmProxyInterface {
    public void realmSet$paymentPlanBalance(String paymentPlanBalance);
    public void realmSet$totalPaymentCapacity(String totalPaymentCapacity);
    public void realmSet$lcrStatusDescription(String lcrStatusDescription);
    public String realmGet$paymentPlanBalance();
    public void realmSet$lcrStatus(Long lcrStatus);
    public void realmSet$creditStatus(Integer creditStatus);
    public String realmGet$totalPaymentCapacity();
    public void realmSet$productList(RealmList productList);
    public String realmGet$uniqueClient();
    public Long realmGet$lcrStatus();
    public String realmGet$totalBalance();
    public void realmSet$totalBalance(String totalBalance);
    public void realmSet$uniqueClient(String uniqueClient);
    public RealmList realmGet$productList();
    public String realmGet$availablePaymentCapacity();
    public String realmGet$usedPaymentCapacity();
    public void realmSet$usedPaymentCapacity(String usedPaymentCapacity);
    public Integer realmGet$creditStatus();
    public void realmSet$availablePaymentCapacity(String availablePaymentCapacity);
    public String realmGet$lcrStatusDescription();
}
