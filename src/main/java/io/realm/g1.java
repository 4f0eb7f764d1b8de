package io.realm;

/**
 * Accessors shared by a model class and its proxy. Linked models and the three separate
 * RealmList<Account2> fields sit alongside plain string and number values.
 */
public interface g1 {
    String h();
    String A();
    void b(long value);
    void d(String value);
    long a();
    ObmeVia.account4.PensionSavings k6();
    void l(String value);
    String c();
    ObmeVia.account4.ContractReport c3();
    void ka(ObmeVia.account4.ContractReport value);
    String Hb();
    void V6(ObmeVia.account4.PensionSavings value);
    void e4(ObmeVia.account4.CreditCapacity value);
    String d1();
    String Ec();
    void j1(int value);
    void xa(ObmeVia.account4.Address2 value);
    void Ka(ObmeVia.account4.CardAccount value);
    RealmList<ObmeVia.account4.Account2> Ob();
    ObmeVia.account4.CreditCapacity qb();
    void Q3(String value);
    int S1();
    public RealmList<ObmeVia.account4.Account2> F0();
    void Y0(RealmList<ObmeVia.account4.Account2> value);
    ObmeVia.account4.Address2 yd();
    ObmeVia.account4.CardAccount n();
    ObmeVia.account4.PawnLoanBalances vb();
    void u5(RealmList<ObmeVia.account4.Account2> value);
    int Xc();
    void H(String value);
    String q3();
    RealmList<ObmeVia.account4.Account2> x4();
    void wd(int value);
    void G9(String value);
    void v8(String value);
    void w2(String value);
    void Qc(RealmList<ObmeVia.account4.Account2> value);
    void w8(ObmeVia.account4.PawnLoanBalances value);
}
