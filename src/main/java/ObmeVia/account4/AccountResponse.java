package ObmeVia.account4;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.g1;
import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.List;

public class AccountResponse extends RealmObject implements g1 {

    public AccountResponse()
    {
      // The object context is prepared only when the instance is a Realm proxy.
      if (this instanceof io.realm.internal.RealmObjectProxy)
      {
        ((io.realm.internal.RealmObjectProxy) this).realm$injectObjectContext();
      }

      // Through their setters, accounts, FX_account and corpDebitAccounts start as fresh empty RealmList
      // instances. Their getters return those until a setter replaces them.
      Y0(new RealmList<Account2>());
      Qc(new RealmList<Account2>());
      u5(new RealmList<Account2>());
    }

    @Expose
    @SerializedName("codigoOperacion")
    protected int operationCode;

    @Expose
    @SerializedName("descripcion")
    protected String description;

    @Expose
    @SerializedName("folio")
    protected String folio;

    @Expose
    @SerializedName("tokenCode")
    protected String tokenCode;

    private long id;

    @Expose
    @SerializedName("tarjeta")
    private CardAccount card;

    //--------------- cuentas-------------------------------------------

    @Expose
    @SerializedName("cuentas")
    private RealmList<Account2> accounts;

//------------------divisas ---------------------------------------------

    @Expose
    @SerializedName("divisas")
    private RealmList<Account2> FX_account;

//---------------Fin divisas ------------------------------------------

//------------------credito ---------------------------------------------

    @Expose
    @SerializedName("saldoCredito")
    private CreditCapacity credit;


//---------------Fin credito ------------------------------------------

//---- saldos y retenidos ---------------------------------------------

    @Expose
    @SerializedName("saldoTotal")
    private String totalBalance;

    @Expose
    @SerializedName("saldoTotalRetenido")
    private String balance_withheld;

    @Expose
    @SerializedName("totalDivisas")
    private String totalFX;

    @Expose
    @SerializedName("totalRetDivisas")
    private String totalFX_withheld;

//---------------Fin saldos y retenidos ------------------------------------------
//------------------------------------------- Afores --------------------------------

    @Expose
    @SerializedName("saldosAfore")
    private PensionSavings AFores_balance;

//---------------------------------------- FIN Afores --------------------------------
//------------ corporativas --------------------------------------------------

    @Expose
    @SerializedName("corporativasDebito")
    private RealmList<Account2> corpDebitAccounts;

//---------------Fin corporativas  ------------------------------------------

    @Expose
    @SerializedName("domicilioUsr")
    private Address2 address;

    @Expose
    @SerializedName("mensajesCte")
    protected int messages;
//---------------------------- report contract ---------------------
    @Expose
    @SerializedName("saldoReportos")
    private ContractReport reportoBalance;
//---------------------------fin report contract ---------------------------------

    @Expose
    @SerializedName("saldosPrestaPrenda")
    private PawnLoanBalances pawnLoan_balances;

    /**
     * The public getters read through the g1 accessors rather than the fields. A subclass
     * overriding an accessor therefore changes what the getter returns.
     */
    public int getOperationCode() {return S1();}

    public RealmList<Account2> getCorporateDebitAccounts()
    {
        return x4();
    }

    /**
     * F0 is declared as a raw RealmList, and it is returned here as a List.
     */
    public List<Account2> getAccounts()
    { return F0();}

    public String getDescription() {return h();}

    public RealmList<Account2> getCurrencies() {return Ob();}

    public Address2 getHomeAddress()
    {  return yd(); }

    public int getMessageCount()
    {
        return Xc();
    }

    public ContractReport getReportoBalance()
    {
        return c3();
    }

    public CreditCapacity getCreditBalance()
    {
        return qb();
    }

    /** The credit balance, under its JSON name ("saldoCredito"). */
    public CreditCapacity getSaldoCredito()
    {
        return getCreditBalance();
    }

    /** The credit balance, as the credit screens name it (its capacity and LCR status). */
    public CreditCapacity getCreditCapacity()
    {
        return getCreditBalance();
    }

    /** The credit balance (saldoCredito) with its plans, as the card and contract presenters read it. */
    public CreditCapacity getResult()
    {
        return getCreditBalance();
    }

    public PensionSavings getAforeBalances()
    {
        return k6();
    }

    /** The Afore balances under their JSON name ("saldosAfore"). */
    public PensionSavings getSaldosAfore()
    {
        return getAforeBalances();
    }

    public PawnLoanBalances getPawnBalances()
    {
        return vb();
    }

    public CardAccount getCard()
    {
        return n();
    }

    /** The card account under its JSON name ("tarjeta"). */
    public CardAccount getTarjeta()
    {
        return n();
    }

    @Override
    public String toString() {
        return "AccountResponse{" +
                "codigoOperacion=" + S1() +
                ", descripcion='" + h() + '\'' +
                ", folio='" + A() + '\'' +
                ", tokenCode='" + d1() + '\'' +
                ", id=" + a() +
                ", tarjeta=" + n() +
                ", cuentas=" + F0() +
                ", divisas=" + Ob() +
                ", saldoCredito=" + qb() +
                ", saldoTotal='" + c() + '\'' +
                ", saldoTotalRetenido='" + Hb() + '\'' +
                ", totalDivisas='" + Ec() + '\'' +
                ", totalRetDivisas='" + q3() + '\'' +
                ", saldosAfore=" + k6() +
                ", corporativasDebito=" + x4() +
                '}';
    }

//------------------property  access -------------------------------------------


  @Override
  public String A() {
      // Getter for folio. H is its setter.
      return folio;
  }

  @Override
  public String Ec() {
      // Getter for totalFX. Q3 is its setter.
      return totalFX;
  }

  @Override
  public RealmList F0() {
      // Getter for accounts. Y0 is its setter.
      return accounts;
  }

  @Override
  public void G9(String value) {
      this.balance_withheld = value;
  }

  @Override
  public void H(String value) {
      this.folio = value;
  }

  @Override
  public String Hb() {
      // Getter for balance_withheld. G9 is its setter.
      return balance_withheld;
  }

  @Override
  public void Ka(CardAccount value) {
      this.card = value;
  }

  @Override
  public RealmList Ob() {
      // Getter for FX_account. Qc is its setter.
      return FX_account;
  }

  @Override
  public void Q3(String value) {
      this.totalFX = value;
  }

  @Override
  public void Qc(RealmList value) {
      this.FX_account = value;
  }

  @Override
  public int S1() {
      // Getter for operationCode. j1 is its setter.
      return operationCode;
  }

  @Override
  public void V6(PensionSavings value) {
      this.AFores_balance = value;
  }

  @Override
  public int Xc() {
      // Getter for messages. wd is its setter.
      return messages;
  }

  @Override
  public void Y0(RealmList value) {
      this.accounts = value;
  }

  /**
   * Getter for id. b is its setter.
   */
  @Override
  public long a() { return id; }

  @Override
  public void b(long value) {
      this.id = value;
  }

  @Override
  public String c() {
      // Getter for totalBalance. d is its setter.
      return totalBalance;
  }

  @Override
  public ContractReport c3() {
      // Getter for reportoBalance. ka is its setter.
      return reportoBalance;
  }

  @Override
  public void d(String value) {
      this.totalBalance = value;
  }

  @Override
  public String d1() {
      // Getter for tokenCode. w2 is its setter.
      return tokenCode;
  }

  @Override
  public void e4(CreditCapacity value) {
      this.credit = value;
  }

  @Override
  public String h() {
      // Getter for description. l is its setter.
      return description;
  }

  @Override
  public void j1(int value) {
      this.operationCode = value;
  }

  @Override
  public PensionSavings k6() {
      // Getter for AFores_balance. V6 is its setter.
      return AFores_balance;
  }

  @Override
  public void ka(ContractReport value) {
      this.reportoBalance = value;
  }

  @Override
  public void l(String value) {
      this.description = value;
  }

  @Override
  public CardAccount n() {
      // Getter for card. Ka is its setter.
      return card;
  }

  @Override
  public String q3() {
      // Getter for totalFX_withheld. v8 is its setter.
      return totalFX_withheld;
  }

  @Override
  public CreditCapacity qb() {
      // Getter for credit. e4 is its setter.
      return credit;
  }

  @Override
  public void u5(RealmList value) {
      this.corpDebitAccounts = value;
  }

  @Override
  public void v8(String value) {
      this.totalFX_withheld = value;
  }

  @Override
  public PawnLoanBalances vb() {
      // Getter for pawnLoan_balances. w8 is its setter.
      return pawnLoan_balances;
  }

  @Override
  public void w2(String value) {
      this.tokenCode = value;
  }

  @Override
  public void w8(PawnLoanBalances value) {
      this.pawnLoan_balances = value;
  }

  @Override
  public void wd(int value) {
      this.messages = value;
  }

  @Override
  public RealmList x4() {
      // Getter for corpDebitAccounts. u5 is its setter.
      return corpDebitAccounts;
  }

  @Override
  public void xa(Address2 value) {
      this.address = value;
  }

  @Override
  public Address2 yd() {
      // Getter for address. xa is its setter.
      return address;
  }

    // The response under the names of the accounts presenter (accounts3.AccountsPresenterImpl).

    /** The presta prenda (pawn loan) balances, "saldosPrestaPrenda". */
    public PawnLoanBalances getPrestaPrenda()
    {
        return getPawnBalances();
    }

    /** The credit data, "saldoCredito". */
    public CreditCapacity getCreditData()
    {
        return getCreditBalance();
    }

    /** The investment held in report contracts, "saldoReportos". */
    public ContractReport getInvestment()
    {
        return getReportoBalance();
    }

    /** The debit accounts, "corporativasDebito". */
    public RealmList<Account2> getDebitAccounts()
    {
        return getCorporateDebitAccounts();
    }

    /** The card the response carries ("tarjeta"), null when it has none. */
    public CardAccount getCreditCard()
    {
        return getCard();
    }

    /** The cards the response carries: its one card ("tarjeta"), or none. */
    public List<CardAccount> getCards()
    {
        List<CardAccount> cards = new java.util.ArrayList<>();
        if (getCard() != null) cards.add(getCard());
        return cards;
    }

    /** The credit data ("saldoCredito"), as the card and movements screens name it. */
    public CreditCapacity getData()
    {
        return getCreditBalance();
    }

    /** The credit data ("saldoCredito") whose credit plans the payments screen lists. */
    public CreditCapacity getModels()
    {
        return getCreditBalance();
    }

    /** The Afore balances ("saldosAfore"), as the payments screen names them. */
    public PensionSavings getPensionSavings()
    {
        return getAforeBalances();
    }
}
