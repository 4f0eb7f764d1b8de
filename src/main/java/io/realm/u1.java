package io.realm;

/**
 * Field accessors shared by CreditCapacity and its Realm proxy.
 */
public interface u1 {
    public void Cd(String paymentPlanBalance);
    public void J9(String totalPaymentCapacity);
    public void N4(String lcrStatusDescription);
    public String R2();
    public void R8(Long lcrStatus);
    public void S(Integer creditStatus);
    public String U3();
    public void Wa(RealmList productList);
    public String Y8();
    public Long b6();
    public String c();
    public void d(String totalBalance);
    public void h4(String uniqueClient);
    public RealmList ma();
    public String mc();
    public String o5();
    public void sb(String usedPaymentCapacity);
    public Integer x2();
    public void x6(String availablePaymentCapacity);
    public String yc();
}
