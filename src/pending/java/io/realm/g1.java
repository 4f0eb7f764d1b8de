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
    ObmeVia.ModelsHolder.PensionSavings k6();
    void l(String value);
    String c();
    ObmeVia.ModelsHolder.ContractReport c3();
    void ka(ObmeVia.ModelsHolder.ContractReport value);
    String Hb();
    void V6(ObmeVia.ModelsHolder.PensionSavings value);
    void e4(ObmeVia.ModelsHolder.CreditCapacity value);
    String d1();
    String Ec();
    void j1(int value);
    void xa(ObmeVia.ModelsHolder.Address2 value);
    void Ka(ObmeVia.ModelsHolder.CardAccount value);
    RealmList<ObmeVia.ModelsHolder.Account2> Ob();
    ObmeVia.ModelsHolder.CreditCapacity qb();
    void Q3(String value);
    int S1();
    public RealmList<ObmeVia.ModelsHolder.Account2> F0();
    void Y0(RealmList<ObmeVia.ModelsHolder.Account2> value);
    ObmeVia.ModelsHolder.Address2 yd();
    ObmeVia.ModelsHolder.CardAccount n();
    ObmeVia.ModelsHolder.PawnLoanBalances vb();
    void u5(RealmList<ObmeVia.ModelsHolder.Account2> value);
    int Xc();
    void H(String value);
    String q3();
    RealmList<ObmeVia.ModelsHolder.Account2> x4();
    void wd(int value);
    void G9(String value);
    void v8(String value);
    void w2(String value);
    void Qc(RealmList<ObmeVia.ModelsHolder.Account2> value);
    void w8(ObmeVia.ModelsHolder.PawnLoanBalances value);
}
