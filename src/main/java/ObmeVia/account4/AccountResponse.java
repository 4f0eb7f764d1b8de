package ObmeVia.account4;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.ObmeVia_account4_AccountResponseRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.List;

public class AccountResponse extends RealmObject implements ObmeVia_account4_AccountResponseRealmProxyInterface {

    public AccountResponse()
    {
      // The object context is prepared only when the instance is a Realm proxy.
      if (this instanceof io.realm.internal.RealmObjectProxy)
      {
        ((io.realm.internal.RealmObjectProxy) this).realm$injectObjectContext();
      }

      // Through their setters, accounts, FX_account and corpDebitAccounts start as fresh empty RealmList
      // instances. Their getters return those until a setter replaces them.
      realmSet$accounts(new RealmList<Account2>());
      realmSet$FX_account(new RealmList<Account2>());
      realmSet$corpDebitAccounts(new RealmList<Account2>());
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
     * The public getters read through the ObmeVia_account4_AccountResponseRealmProxyInterface accessors rather than the fields. A subclass
     * overriding an accessor therefore changes what the getter returns.
     */
    public int getOperationCode() {return realmGet$operationCode();}

    public RealmList<Account2> getCorporateDebitAccounts()
    {
        return realmGet$corpDebitAccounts();
    }

    /**
     * realmGet$accounts is declared as a raw RealmList, and it is returned here as a List.
     */
    public List<Account2> getAccounts()
    { return realmGet$accounts();}

    public String getDescription() {return realmGet$description();}

    public RealmList<Account2> getCurrencies() {return realmGet$FX_account();}

    public Address2 getHomeAddress()
    {  return realmGet$address(); }

    public int getMessageCount()
    {
        return realmGet$messages();
    }

    public ContractReport getReportoBalance()
    {
        return realmGet$reportoBalance();
    }

    public CreditCapacity getCreditBalance()
    {
        return realmGet$credit();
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
        return realmGet$AFores_balance();
    }

    /** The Afore balances under their JSON name ("saldosAfore"). */
    public PensionSavings getSaldosAfore()
    {
        return getAforeBalances();
    }

    public PawnLoanBalances getPawnBalances()
    {
        return realmGet$pawnLoan_balances();
    }

    public CardAccount getCard()
    {
        return realmGet$card();
    }

    /** The card account under its JSON name ("tarjeta"). */
    public CardAccount getTarjeta()
    {
        return realmGet$card();
    }

    @Override
    public String toString() {
        return "AccountResponse{" +
                "codigoOperacion=" + realmGet$operationCode() +
                ", descripcion='" + realmGet$description() + '\'' +
                ", folio='" + realmGet$folio() + '\'' +
                ", tokenCode='" + realmGet$tokenCode() + '\'' +
                ", id=" + realmGet$id() +
                ", tarjeta=" + realmGet$card() +
                ", cuentas=" + realmGet$accounts() +
                ", divisas=" + realmGet$FX_account() +
                ", saldoCredito=" + realmGet$credit() +
                ", saldoTotal='" + realmGet$totalBalance() + '\'' +
                ", saldoTotalRetenido='" + realmGet$balance_withheld() + '\'' +
                ", totalDivisas='" + realmGet$totalFX() + '\'' +
                ", totalRetDivisas='" + realmGet$totalFX_withheld() + '\'' +
                ", saldosAfore=" + realmGet$AFores_balance() +
                ", corporativasDebito=" + realmGet$corpDebitAccounts() +
                '}';
    }

//------------------property  access -------------------------------------------


  @Override
  public String realmGet$folio() {
      // Getter for folio. realmSet$folio is its setter.
      return folio;
  }

  @Override
  public String realmGet$totalFX() {
      // Getter for totalFX. realmSet$totalFX is its setter.
      return totalFX;
  }

  @Override
  public RealmList realmGet$accounts() {
      // Getter for accounts. realmSet$accounts is its setter.
      return accounts;
  }

  @Override
  public void realmSet$balance_withheld(String value) {
      this.balance_withheld = value;
  }

  @Override
  public void realmSet$folio(String value) {
      this.folio = value;
  }

  @Override
  public String realmGet$balance_withheld() {
      // Getter for balance_withheld. realmSet$balance_withheld is its setter.
      return balance_withheld;
  }

  @Override
  public void realmSet$card(CardAccount value) {
      this.card = value;
  }

  @Override
  public RealmList realmGet$FX_account() {
      // Getter for FX_account. realmSet$FX_account is its setter.
      return FX_account;
  }

  @Override
  public void realmSet$totalFX(String value) {
      this.totalFX = value;
  }

  @Override
  public void realmSet$FX_account(RealmList value) {
      this.FX_account = value;
  }

  @Override
  public int realmGet$operationCode() {
      // Getter for operationCode. realmSet$operationCode is its setter.
      return operationCode;
  }

  @Override
  public void realmSet$AFores_balance(PensionSavings value) {
      this.AFores_balance = value;
  }

  @Override
  public int realmGet$messages() {
      // Getter for messages. realmSet$messages is its setter.
      return messages;
  }

  @Override
  public void realmSet$accounts(RealmList value) {
      this.accounts = value;
  }

  /**
   * Getter for id. realmSet$id is its setter.
   */
  @Override
  public long realmGet$id() { return id; }

  @Override
  public void realmSet$id(long value) {
      this.id = value;
  }

  @Override
  public String realmGet$totalBalance() {
      // Getter for totalBalance. realmSet$totalBalance is its setter.
      return totalBalance;
  }

  @Override
  public ContractReport realmGet$reportoBalance() {
      // Getter for reportoBalance. realmSet$reportoBalance is its setter.
      return reportoBalance;
  }

  @Override
  public void realmSet$totalBalance(String value) {
      this.totalBalance = value;
  }

  @Override
  public String realmGet$tokenCode() {
      // Getter for tokenCode. realmSet$tokenCode is its setter.
      return tokenCode;
  }

  @Override
  public void realmSet$credit(CreditCapacity value) {
      this.credit = value;
  }

  @Override
  public String realmGet$description() {
      // Getter for description. realmSet$description is its setter.
      return description;
  }

  @Override
  public void realmSet$operationCode(int value) {
      this.operationCode = value;
  }

  @Override
  public PensionSavings realmGet$AFores_balance() {
      // Getter for AFores_balance. realmSet$AFores_balance is its setter.
      return AFores_balance;
  }

  @Override
  public void realmSet$reportoBalance(ContractReport value) {
      this.reportoBalance = value;
  }

  @Override
  public void realmSet$description(String value) {
      this.description = value;
  }

  @Override
  public CardAccount realmGet$card() {
      // Getter for card. realmSet$card is its setter.
      return card;
  }

  @Override
  public String realmGet$totalFX_withheld() {
      // Getter for totalFX_withheld. realmSet$totalFX_withheld is its setter.
      return totalFX_withheld;
  }

  @Override
  public CreditCapacity realmGet$credit() {
      // Getter for credit. realmSet$credit is its setter.
      return credit;
  }

  @Override
  public void realmSet$corpDebitAccounts(RealmList value) {
      this.corpDebitAccounts = value;
  }

  @Override
  public void realmSet$totalFX_withheld(String value) {
      this.totalFX_withheld = value;
  }

  @Override
  public PawnLoanBalances realmGet$pawnLoan_balances() {
      // Getter for pawnLoan_balances. realmSet$pawnLoan_balances is its setter.
      return pawnLoan_balances;
  }

  @Override
  public void realmSet$tokenCode(String value) {
      this.tokenCode = value;
  }

  @Override
  public void realmSet$pawnLoan_balances(PawnLoanBalances value) {
      this.pawnLoan_balances = value;
  }

  @Override
  public void realmSet$messages(int value) {
      this.messages = value;
  }

  @Override
  public RealmList realmGet$corpDebitAccounts() {
      // Getter for corpDebitAccounts. realmSet$corpDebitAccounts is its setter.
      return corpDebitAccounts;
  }

  @Override
  public void realmSet$address(Address2 value) {
      this.address = value;
  }

  @Override
  public Address2 realmGet$address() {
      // Getter for address. realmSet$address is its setter.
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
