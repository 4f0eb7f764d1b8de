package io.realm;

/**
 * Field accessors shared by PensionSavings and its Realm proxy.
 */
public interface y1 {
    public void B8(String oldAgeDescription);
    public String C6();
    public String Dc();
    public String E4();
    public String L7();
    public String M5();
    public void M6(String totalOldAge);
    public void R3(String housingDescription);
    public void Y3(String pendingTotalSavings);
    public String ad();
    public void bc(String totalHousing);
    public String c();
    public void d(String totalBalance);
    public void h3(String savingsDescription);
    public String n4();
    public String q4();
    public void t4(String pendingSavingsDescription);
    public String ub();
    public void w6(String totalSavings);
    public void y3(String socialSecurityNumber);
}
