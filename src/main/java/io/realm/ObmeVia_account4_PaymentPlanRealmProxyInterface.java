package io.realm;

/**
 * Field accessors shared by PaymentPlan and its Realm proxy.
 */
public interface ObmeVia_account4_PaymentPlanRealmProxyInterface {
    public Double realmGet$interestAmount();
    public void realmSet$punctualPayment(Double punctualPayment);
    public void realmSet$digitalPunctualPayment(Double digitalPunctualPayment);
    public Double realmGet$noInterestPayment();
    public String realmGet$cutoffDate();
    public void realmSet$cardStatus(String cardStatus);
    public void realmSet$requiredPayment(Double requiredPayment);
    public String realmGet$cardNumber();
    public Double realmGet$minimumPayment();
    public void realmSet$planStatus(Integer planStatus);
    public Double realmGet$normalPayment();
    public Double realmGet$requiredPayment();
    public String realmGet$cardStatus();
    public void realmSet$punctualPaymentSavings(double punctualPaymentSavings);
    public String realmGet$nextPaymentDate();
    public void realmSet$minimumPayment(Double minimumPayment);
    public void realmSet$clabeAccount(String clabeAccount);
    public void realmSet$cardNumber(String cardNumber);
    public void realmSet$weeksOverdue(int weeksOverdue);
    public void realmSet$nextPaymentDate(String nextPaymentDate);
    public Double realmGet$digitalPunctualPayment();
    public void realmSet$cutoffDate(String cutoffDate);
    public Double realmGet$suggestedPayment();
    public int realmGet$priorityStatus();
    public void realmSet$subproductDescription(String subproductDescription);
    public Double realmGet$payoffPayment();
    public void realmSet$payoffPayment(Double payoffPayment);
    public void realmSet$digitalSavings(Double digitalSavings);
    public Double realmGet$digitalSavings();
    public double realmGet$punctualPaymentSavings();
    public String realmGet$subproductDescription();
    public void realmSet$subproductId(Long subproductId);
    public void realmSet$normalPayment(Double normalPayment);
    public String realmGet$totalBalance();
    public void realmSet$periodType(String periodType);
    public Integer realmGet$planStatus();
    public void realmSet$priorityStatus(int priorityStatus);
    public void realmSet$revolvingProduct(int revolvingProduct);
    public void realmSet$totalBalance(String totalBalance);
    public Long realmGet$subproductId();
    public String realmGet$periodType();
    public String realmGet$availableBalance();
    public void realmSet$interestAmount(Double interestAmount);
    public void realmSet$availableBalance(String availableBalance);
    public int realmGet$revolvingProduct();
    public void realmSet$suggestedPayment(Double suggestedPayment);
    public void realmSet$noInterestPayment(Double noInterestPayment);
    public String realmGet$clabeAccount();
    public Double realmGet$punctualPayment();
    public String realmGet$paymentDay();
    public int realmGet$weeksOverdue();
    public void realmSet$paymentDay(String paymentDay);
}
