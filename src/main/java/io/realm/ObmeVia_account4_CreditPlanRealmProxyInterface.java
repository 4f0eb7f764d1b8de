package io.realm;

import ObmeVia.account4.PaymentPlan;

/**
 * Field accessors implemented by the proxy of a model with a PaymentPlan list. Boxed types let
 * each numeric field hold null, and the setters must use the same box types as the getters.
 */
public interface ObmeVia_account4_CreditPlanRealmProxyInterface {
    public void realmSet$digitalOnTimePayment(Double value);
    public void realmSet$productId(Long value);
    public Double realmGet$totalPaymentCapacity();
    public String realmGet$cutoffDate();
    public void realmSet$requiredPayment(Double value);
    public Double realmGet$minimumPayment();
    public void realmSet$subProductId(Long value);
    public Double realmGet$totalOnTimeSavings();
    public String realmGet$productStatus();
    public void realmSet$onTimePayment(Double value);
    public Double realmGet$normalPayment();
    public Double realmGet$requiredPayment();
    public String realmGet$nextPaymentDate();
    public Double realmGet$totalCardBalance();
    public void realmSet$minimumPayment(Double value);
    public void realmSet$noInterestPayment(Double value);
    public void realmSet$nextPaymentDate(String value);
    public void realmSet$subproducts(RealmList<PaymentPlan> value);
    public RealmList<PaymentPlan> realmGet$subproducts();
    public Double realmGet$digitalOnTimePayment();
    public void realmSet$cutoffDate(String value);
    public Double realmGet$suggestedPayment();
    public void realmSet$totalCredimaxBalance(Double value);
    public void realmSet$onTimeSavings(Double value);
    public void realmSet$planStatus(Integer value);
    public Long realmGet$subProductId();
    public Double realmGet$totalCredimaxBalance();
    public void realmSet$weeksOverdue(Integer value);
    public void realmSet$digitalSavings(Double value);
    public Double realmGet$digitalSavings();
    public Double realmGet$onTimeSavings();
    public void realmSet$normalPayment(Double value);
    public String realmGet$totalBalance();
    public void realmSet$totalOnTimeSavings(Double value);
    public void realmSet$totalBalance(String value);
    public void realmSet$totalPaymentCapacity(Double value);
    public String realmGet$availableBalance();
    public String realmGet$description();
    public void realmSet$availableBalance(String value);
    public Double realmGet$noInterestPayment();
    public void realmSet$description(String value);
    public Integer realmGet$revolvingProduct();
    public void realmSet$totalCardBalance(Double value);
    public void realmSet$suggestedPayment(Double value);
    public void realmSet$revolvingProduct(Integer value);
    public void realmSet$productStatus(String value);
    public Double realmGet$onTimePayment();
    public String realmGet$paymentDay();
    public Integer realmGet$weeksOverdue();
    public Integer realmGet$planStatus();
    public Long realmGet$productId();
    public Double realmGet$totalPayrollBalance();
    public void realmSet$paymentDay(String value);
    public void realmSet$totalPayrollBalance(Double value);
}
