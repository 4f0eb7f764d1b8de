package io.realm;

/**
 * Field accessors shared by PaymentPlan and its Realm proxy.
 */
public interface w1 {
    public Double Ad();
    public void G(Double punctualPayment);
    public void B(Double digitalPunctualPayment);
    public Double C0();
    public String D();
    public void D3(String cardStatus);
    public void E(Double requiredPayment);
    public String Eb();
    public Double F();
    public void Gc(Integer planStatus);
    public Double H1();
    public Double I();
    public String I8();
    public void Id(double punctualPaymentSavings);
    public String J();
    public void K(Double minimumPayment);
    public void M(String clabeAccount);
    public void N6(String cardNumber);
    public void N8(int weeksOverdue);
    public void O(String nextPaymentDate);
    public Double P();
    public void Q(String cutoffDate);
    public Double R();
    public int S0();
    public void T2(String subproductDescription);
    public Double V0();
    public void V1(Double payoffPayment);
    public void W0(Double digitalSavings);
    public Double Y();
    public double Y1();
    public String Y9();
    public void Yb(Long subproductId);
    public void Z(Double normalPayment);
    public String c();
    public void c1(String periodType);
    public Integer c6();
    public void c8(int priorityStatus);
    public void cd(int revolvingProduct);
    public void d(String totalBalance);
    public Long e5();
    public String f0();
    public String g();
    public void j4(Double interestAmount);
    public void k(String availableBalance);
    public int o0();
    public void p2(Double suggestedPayment);
    public void q2(Double noInterestPayment);
    public String t();
    public Double w();
    public String x0();
    public int x1();
    public void z1(String paymentDay);
}
