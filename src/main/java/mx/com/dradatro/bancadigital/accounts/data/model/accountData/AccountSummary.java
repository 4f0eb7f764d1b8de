/*
 * Models one account or product entry with its amounts, payment figures, dates, flags and codes,
 * stored as a Realm object keyed by id and also Serializable. Each public getter and setter goes
 * through a realmGet$ or realmSet$ method of the proxy interface, and those methods read or write
 * the matching field directly. Several getters, such as getTipo, getAlias, getCode and
 * getClabeTarjeta, are second names over the same fields for different screens. The many
 * constructors each fill a different subset of fields, and every one first seeds ahorroDigital and
 * getAhorroPagoPuntual with 0.0. compareTo orders summaries by ammount, largest first.
 */
package mx.com.dradatro.bancadigital.accounts.data.model.accountData;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.mx_com_dradatro_bancadigital_accounts_data_model_accountData_AccountSummaryRealmProxyInterface;
import ObmeVia.safetynet.SafetyNetCheck;

import java.io.Serializable;

/**
 * Implements the raw Comparable type, so compareTo receives Object and must cast it; the
 * SafetyNetCheck contract is met by getResultCode.
 */
public class AccountSummary extends RealmObject implements Comparable, Serializable, SafetyNetCheck,
        mx_com_dradatro_bancadigital_accounts_data_model_accountData_AccountSummaryRealmProxyInterface {

    /**
     * Realm primary key. Among the constructors only the (id, ammount, name, type) form sets it;
     * every other one leaves the long default 0, so two summaries built that way carry the same
     * key value.
     */
    @PrimaryKey
    private long id;
    /**
     * Numeric amount that compareTo sorts on. It is written by setAmmount, setBalance(Double) and
     * every constructor except the no-argument one, and it stays null if a caller passes null.
     */
    private Double ammount;
    /**
     * Display name behind getName, getAccountName, getAlias and the getNombreTc fallback; written
     * by setName and setProductName.
     */
    private String name;
    private String maxAmount;
    private String purchaseAllow;
    private String forCollect;
    private String status;
    private int statusCredito;
    private String tipoPeriodo;
    private boolean isSocioPlus;
    private String voucher;
    private String dateUnlock;
    private String minimAmount;
    private String banderaC;
    /**
     * The only constructor that fills this is the fourteen-argument one, from its last parameter
     * ammountTest; getMontoDivisa reads it back.
     */
    private Double montoDivisa;
    private boolean permiteCheque;
    private String saldoDisponible;
    private String noHonradasPermitidas;
    private String diaDePago;
    /**
     * getNombreTc prefers this over name when it is non-null and non-empty; only
     * realmSet$tittleProduct writes it.
     */
    private String tittleProduct;
    private String limitPayment;
    private String dateLegend;
    private String fechaCorte;
    /**
     * Four totals declared together; each is reached only through its own realmGet$/realmSet$
     * pair, with no public getter or setter.
     */
    private Double totalTDCBalance, totalCapacityBalance, totalCredimaxBalance, totalNominaBalance;
    private String CuentaCLABE;
    /**
     * Kept as text. Constructors that receive it as a long convert with Long.toString, so 42 is
     * stored as "42"; setIdProducto and the String constructors store the text unchanged.
     */
    private String idProducto;
    private String subproducto;
    private boolean isNomina;
    private boolean isPaymentPlan;
    private String messagePay;
    /**
     * Boxed Integer, so null is a valid stored value; no public getter or setter wraps it.
     */
    private Integer statusPrioridad;
    /**
     * The payment amounts from here to pagoMinimo are boxed Doubles that stay null until a
     * constructor or setter fills them; the constructors taking primitive doubles store non-null
     * values for the fields they take.
     */
    private Double pagoRequerido;
    private Double pagoLiquidar;
    private Double pagoNormal;
    private Double pagoMinimo;
    private String product;
    private String tarjeta;
    private String message;
    private String params;
    private int sectionManager;
    private Double pagoPuntual;
    private Double paymentNoInterest;
    private String ballotLegend;
    private String accountNum;
    /**
     * Text balance, set only by constructors that take a balance String and by realmSet$balance;
     * setBalance(Double) does not touch it.
     */
    private String balance;
    private boolean tieneCheque;
    private String calificador;
    private String titularAccount;
    private String dateCollect;
    private String purchaseAcummulat;
    /**
     * Account type code returned by getType, getTipo and getResultCode; written by setType,
     * setAccountType and every constructor with a type argument.
     */
    private int type;
    private int statusPlanCredGeneral;
    private String subCalificador;
    private String fechaProximoPago;
    private String noHonradasCliente;
    private Double pagopuntualdig;
    private int firstPosition;
    /**
     * Set by the sixteen-argument constructor that ends in isReporto; read through isReporto().
     */
    private boolean isReporto;
    private Double pagoNoGenerarIntereses;
    /**
     * A field despite its name; getGetAhorroPagoPuntual reads it. Every constructor seeds it with
     * 0.0, and only the two constructors that take it as an argument overwrite that.
     */
    private Double getAhorroPagoPuntual;
    /**
     * Every constructor seeds it with 0.0; the two constructors with an ahorroDigital argument
     * then overwrite it with that value.
     */
    private Double ahorroDigital;
    private String balanceNextPayment;
    private String balanceCut;
    /**
     * The previous bank and account of a payroll portability that can still be cancelled, joined
     * by "|" (set by the movements screen; kept out of the Realm schema).
     */
    @io.realm.annotations.Ignore
    private String cancelPortabilityData;

    /**
     * Leaves type and every other field unchanged whatever i holds; setType and setAccountType are
     * the methods that write the type.
     */
    public void ignoreType(int i) {
        // No-op
    }

    public String getTarjeta() {
        return realmGet$tarjeta();
    }

    public String getTipoPeriodo() {
        return realmGet$tipoPeriodo();
    }

    public String getTitularAccount() {
        return realmGet$titularAccount();
    }

    public int getType() {
        return realmGet$type();
    }

    /** The account type code, under the name the movements screen reads. */
    public int getTipo() {
        return getType();
    }

    /** The account's display name. */
    public String getAccountName() {
        return getName();
    }

    /** The account's display name, as the accounts tab passes it on as its alias. */
    public String getAlias() {
        return getName();
    }

    /** The (encrypted) account number, under the name the accounts tab reads. */
    public String getCode() {
        return getAccountNum();
    }

    /** The CLABE of the account's card. */
    public String getClabeTarjeta() {
        return getCuentaCLABE();
    }

    public String getCancelPortabilityData() {
        return cancelPortabilityData;
    }

    public void setCancelPortabilityData(String cancelPortabilityData) {
        this.cancelPortabilityData = cancelPortabilityData;
    }

    /** The credit card's name: the product title when the account carries one, else its name. */
    public String getNombreTc() {
        // Both null and "" fall back to getName: a title of "" with name "A" returns "A", while a
        // title "B" returns "B".
        String title = realmGet$tittleProduct();
        return title != null && !title.isEmpty() ? title : getName();
    }

    public String getVoucher() {
        return realmGet$voucher();
    }

    public boolean isReporto() {
        return realmGet$isReporto();
    }

    /**
     * Answers the SafetyNetCheck contract with the account type code, the same value getType and
     * getTipo return.
     */
    @Override
    public int getResultCode() {
        return getType();
    }

    public void setAccountNum(String accountNum) {
        realmSet$accountNum(accountNum);
    }

    /**
     * Changes the key compareTo sorts on.
     */
    public void setAmmount(Double ammount) {
        realmSet$ammount(ammount);
    }

    public void setBanderaC(String banderaC) {
        realmSet$banderaC(banderaC);
    }

    public void setCuentaCLABE(String cuentaCLABE) {
        realmSet$CuentaCLABE(cuentaCLABE);
    }

    public void setIdProducto(String idProducto) {
        realmSet$idProducto(idProducto);
    }

    public void setSocioPlus(boolean isSocioPlus) {
        realmSet$isSocioPlus(isSocioPlus);
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public void setPagoLiquidar(Double pagoLiquidar) {
        realmSet$pagoLiquidar(pagoLiquidar);
    }

    public void setPagoMinimo(Double pagoMinimo) {
        realmSet$pagoMinimo(pagoMinimo);
    }

    public void setPagoNoGenerarIntereses(Double pagoNoGenerarIntereses) {
        realmSet$pagoNoGenerarIntereses(pagoNoGenerarIntereses);
    }

    public void setPagoNormal(Double pagoNormal) {
        realmSet$pagoNormal(pagoNormal);
    }

    public void setPagoPuntual(Double pagoPuntual) {
        realmSet$pagoPuntual(pagoPuntual);
    }

    public void setPagoRequerido(Double pagoRequerido) {
        realmSet$pagoRequerido(pagoRequerido);
    }

    public void setPagopuntualdig(Double pagopuntualdig) {
        realmSet$pagopuntualdig(pagopuntualdig);
    }

    public void setSaldoDisponible(String saldoDisponible) {
        realmSet$saldoDisponible(saldoDisponible);
    }

    /**
     * getCode returns this same value.
     */
    public String getAccountNum() {
        return realmGet$accountNum();
    }

    public void setStatus(String status) {
        realmSet$status(status);
    }

    /**
     * Non-null after construction because every constructor seeds 0.0, unless
     * realmSet$ahorroDigital is later called with null.
     */
    public Double getAhorroDigital() {
        return realmGet$ahorroDigital();
    }

    public void setTarjeta(String tarjeta) {
        realmSet$tarjeta(tarjeta);
    }

    /**
     * Null when built by the no-argument constructor and not set since; compareTo calls
     * Double.compareTo on this value, so it needs one.
     */
    public Double getAmmount() {
        return realmGet$ammount();
    }

    /*
     * The cash-dollar screen builds a summary for the movements screen under these names: the
     * product's display name, its account type, its balance and whether the customer is new.
     */
    public void setProductName(String productName) {
        setName(productName);
    }

    /**
     * Same effect as setType.
     */
    public void setAccountType(int accountType) {
        setType(accountType);
    }

    /**
     * Writes ammount, not the String balance field, so getAmmount and compareTo see the new value
     * while realmGet$balance keeps its old text.
     */
    public void setBalance(Double balance) {
        setAmmount(balance);
    }

    /** The cash-dollar "cliente nuevo" value handed along with the summary; not stored in Realm. */
    @io.realm.annotations.Ignore
    private String newClient;

    public void setNewClient(String newClient) {
        this.newClient = newClient;
    }

    public String getNewClient() {
        return newClient;
    }

    public void setType(int type) {
        realmSet$type(type);
    }

    public String getBanderaC() {
        return realmGet$banderaC();
    }

    public String getCalificador() {
        return realmGet$calificador();
    }

    /**
     * getClabeTarjeta returns this same value.
     */
    public String getCuentaCLABE() {
        return realmGet$CuentaCLABE();
    }

    public String getDateCollect() {
        return realmGet$dateCollect();
    }

    // Sorts by amount, highest first
    @Override
    public int compareTo(Object o) {
        // Compares the other amount to this one, reversing natural order: with this at 100.0 and o
        // at 50.0 the call is 50.0 compared with 100.0, negative, so this sorts first. Both
        // amounts must be non-null, and o must be an AccountSummary or the cast throws
        // ClassCastException.
        return ((AccountSummary) o).getAmmount().compareTo(getAmmount());
    }

    public String getDateLegend() {
        return realmGet$dateLegend();
    }

    public String getDiaDePago() {
        return realmGet$diaDePago();
    }

    public String getFechaCorte() {
        return realmGet$fechaCorte();
    }

    public String getFechaProximoPago() {
        return realmGet$fechaProximoPago();
    }

    /**
     * Seeded with 0.0 by every constructor, like getAhorroDigital.
     */
    public Double getGetAhorroPagoPuntual() {
        return realmGet$getAhorroPagoPuntual();
    }

    public String getIdProducto() {
        return realmGet$idProducto();
    }

    public boolean isNomina() {
        return realmGet$isNomina();
    }

    public boolean isSocioPlus() {
        return realmGet$isSocioPlus();
    }

    public String getLimitPayment() {
        return realmGet$limitPayment();
    }

    public Double getMontoDivisa() {
        return realmGet$montoDivisa();
    }

    public String getName() {
        return realmGet$name();
    }

    public Double getPagoLiquidar() {
        return realmGet$pagoLiquidar();
    }

    /**
     * Filled by the constructor that takes CuentaCLABE and fechaCorte, or by setPagoMinimo;
     * otherwise null.
     */
    public Double getPagoMinimo() {
        return realmGet$pagoMinimo();
    }

    /**
     * Filled by the same CuentaCLABE/fechaCorte constructor as pagoMinimo, or by
     * setPagoNoGenerarIntereses; otherwise null.
     */
    public Double getPagoNoGenerarIntereses() {
        return realmGet$pagoNoGenerarIntereses();
    }

    public Double getPagoNormal() {
        return realmGet$pagoNormal();
    }

    public Double getPagoPuntual() {
        return realmGet$pagoPuntual();
    }

    /**
     * Among the constructors only the twenty-four-argument one with diaDePago fills this;
     * otherwise null until setPagoRequerido, so unboxing it to double can throw
     * NullPointerException.
     */
    public Double getPagoRequerido() {
        return realmGet$pagoRequerido();
    }

    public Double getPagopuntualdig() {
        return realmGet$pagopuntualdig();
    }

    public String getSaldoDisponible() {
        return realmGet$saldoDisponible();
    }

    public String getStatus() {
        return realmGet$status();
    }

    /**
     * Primitive int, so it reads 0 when no constructor or setter has set it.
     */
    public int getStatusPlanCredGeneral() {
        return realmGet$statusPlanCredGeneral();
    }

    public String getSubCalificador() {
        return realmGet$subCalificador();
    }

    public String getSubproducto() {
        return realmGet$subproducto();
    }

    /**
     * Realm creates instances through this public no-argument constructor; it seeds the two ahorro
     * fields with 0.0 and leaves every other field at its default of null, 0 or false.
     */
    public AccountSummary() {
        realmSet$ahorroDigital(0.0);
        realmSet$getAhorroPagoPuntual(0.0);
    }

    /**
     * Full account form with calificador and titularAccount. id stays 0 and the payment Doubles
     * stay null.
     */
    public AccountSummary(Double ammount, String name, String balance, String message, String accountNum, String tarjeta, int type, boolean isSocioPlus, String CuentaCLABE, String idProducto, String subproducto, boolean isNomina, boolean tieneCheque , boolean permiteCheque, String calificador, String titularAccount, String subCalificador) {
        realmSet$ahorroDigital(0.0);
        realmSet$getAhorroPagoPuntual(0.0);
        realmSet$ammount(ammount);
        realmSet$balance(balance);
        realmSet$message(message);
        realmSet$name(name);
        realmSet$accountNum(accountNum);
        realmSet$tarjeta(tarjeta);
        realmSet$type(type);
        realmSet$isSocioPlus(isSocioPlus);
        realmSet$CuentaCLABE(CuentaCLABE);
        realmSet$idProducto(idProducto);
        realmSet$subproducto(subproducto);
        realmSet$isNomina(isNomina);
        realmSet$tieneCheque(tieneCheque);
        realmSet$permiteCheque(permiteCheque);
        realmSet$calificador(calificador);
        realmSet$titularAccount(titularAccount);
        realmSet$subCalificador(subCalificador);
    }

    /**
     * Same as the seventeen-argument form without titularAccount, which stays null.
     */
    public AccountSummary(Double ammount, String name, String balance, String message, String accountNum, String tarjeta, int type, boolean isSocioPlus, String CuentaCLABE, String idProducto, String subproducto, boolean isNomina, boolean tieneCheque , boolean permiteCheque, String calificador, String subCalificador) {
        realmSet$ahorroDigital(0.0);
        realmSet$getAhorroPagoPuntual(0.0);
        realmSet$ammount(ammount);
        realmSet$balance(balance);
        realmSet$message(message);
        realmSet$name(name);
        realmSet$accountNum(accountNum);
        realmSet$tarjeta(tarjeta);
        realmSet$type(type);
        realmSet$isSocioPlus(isSocioPlus);
        realmSet$CuentaCLABE(CuentaCLABE);
        realmSet$idProducto(idProducto);
        realmSet$subproducto(subproducto);
        realmSet$isNomina(isNomina);
        realmSet$tieneCheque(tieneCheque);
        realmSet$permiteCheque(permiteCheque);
        realmSet$calificador(calificador);
        realmSet$subCalificador(subCalificador);
    }

    /**
     * Also drops calificador, so both it and titularAccount stay null; subCalificador is its
     * fifteenth and last argument.
     */
    public AccountSummary(Double ammount, String name, String balance, String message, String accountNum, String tarjeta, int type, boolean isSocioPlus, String CuentaCLABE, String idProducto, String subproducto, boolean isNomina, boolean tieneCheque , boolean permiteCheque, String subCalificador) {
        realmSet$ahorroDigital(0.0);
        realmSet$getAhorroPagoPuntual(0.0);
        realmSet$ammount(ammount);
        realmSet$balance(balance);
        realmSet$message(message);
        realmSet$name(name);
        realmSet$accountNum(accountNum);
        realmSet$tarjeta(tarjeta);
        realmSet$type(type);
        realmSet$isSocioPlus(isSocioPlus);
        realmSet$CuentaCLABE(CuentaCLABE);
        realmSet$idProducto(idProducto);
        realmSet$subproducto(subproducto);
        realmSet$isNomina(isNomina);
        realmSet$tieneCheque(tieneCheque);
        realmSet$permiteCheque(permiteCheque);
        realmSet$subCalificador(subCalificador);
    }

    /**
     * Fills limit and collection fields. The last argument, ammountTest, goes to montoDivisa, not
     * to a second ammount; balance, message and accountNum stay null.
     */
    public AccountSummary(Double ammount, String name, String maxAmount, String purchaseAllow, String forCollect, String banderaC, int type, String minimAmount, String noHonradasPermitidas, String noHonradasCliente, String dateUnlock, String dateCollect, String params, Double ammountTest) {
        realmSet$ahorroDigital(0.0);
        realmSet$getAhorroPagoPuntual(0.0);
        realmSet$ammount(ammount);
        realmSet$name(name);
        realmSet$maxAmount(maxAmount);
        realmSet$purchaseAllow(purchaseAllow);
        realmSet$forCollect(forCollect);
        realmSet$type(type);
        realmSet$banderaC(banderaC);
        realmSet$minimAmount(minimAmount);
        realmSet$noHonradasPermitidas(noHonradasPermitidas);
        realmSet$noHonradasCliente(noHonradasCliente);
        realmSet$dateUnlock(dateUnlock);
        realmSet$dateCollect(dateCollect);
        realmSet$params(params);
        realmSet$montoDivisa(ammountTest);
    }

    /**
     * Fills only ammount, name, voucher, type, product, limitPayment and dateLegend, on top of the
     * 0.0 seeds.
     */
    public AccountSummary(Double ammount, String name, String voucher, int type, String product, String limitPayment, String dateLegend) {
        realmSet$ahorroDigital(0.0);
        realmSet$getAhorroPagoPuntual(0.0);
        realmSet$ammount(ammount);
        realmSet$name(name);
        realmSet$voucher(voucher);
        realmSet$type(type);
        realmSet$product(product);
        realmSet$limitPayment(limitPayment);
        realmSet$dateLegend(dateLegend);
    }

    /**
     * The only constructor that sets the id primary key.
     */
    public AccountSummary(long id, Double ammount, String name, int type) {
        realmSet$ahorroDigital(0.0);
        realmSet$getAhorroPagoPuntual(0.0);
        realmSet$ammount(ammount);
        realmSet$name(name);
        realmSet$id(id);
        realmSet$type(type);
    }

    /**
     * idProducto arrives as a long and is stored as text, and each primitive double boxes to a
     * non-null Double. Its ahorroDigital and getAhorroPagoPuntual arguments replace the 0.0 seeds
     * written just before.
     */
    public AccountSummary(Double ammount, String name, String balance, String message, String messagePay, boolean isPaymentPlan, int type, long idProducto, String status, String tarjeta, boolean isSocioPlus, String saldoDisponible,
                          double pagoPuntual, double pagoNormal, double pagoLiquidar, String fechaProximoPago, int statusCredito,
                          int statusPlanCredGeneral, double pagopuntualdig, double ahorroDigital, double getAhorroPagoPuntual, String tipoPeriodo) {
        realmSet$ahorroDigital(0.0);
        realmSet$getAhorroPagoPuntual(0.0);
        realmSet$ammount(ammount);
        realmSet$balance(balance);
        realmSet$message(message);
        realmSet$messagePay(messagePay);
        realmSet$name(name);
        realmSet$isPaymentPlan(isPaymentPlan);
        realmSet$type(type);
        realmSet$idProducto(Long.toString(idProducto));
        realmSet$tarjeta(tarjeta);
        realmSet$status(status);
        realmSet$isSocioPlus(isSocioPlus);
        realmSet$saldoDisponible(saldoDisponible);
        realmSet$pagoPuntual(pagoPuntual);
        realmSet$pagoNormal(pagoNormal);
        realmSet$pagoLiquidar(pagoLiquidar);
        realmSet$fechaProximoPago(fechaProximoPago);
        realmSet$statusCredito(statusCredito);
        realmSet$statusPlanCredGeneral(statusPlanCredGeneral);
        realmSet$pagopuntualdig(pagopuntualdig);
        realmSet$ahorroDigital(ahorroDigital);
        realmSet$getAhorroPagoPuntual(getAhorroPagoPuntual);
        realmSet$tipoPeriodo(tipoPeriodo);
    }

    /**
     * Same as the twenty-two-argument form plus diaDePago, which follows tarjeta, and
     * pagoRequerido, which follows statusCredito, so arguments shift position between the two
     * forms.
     */
    public AccountSummary(Double ammount, String name, String balance, String message, String messagePay, boolean isPaymentPlan, int type, long idProducto, String status, String tarjeta, String diaDePago, boolean isSocioPlus, String saldoDisponible,
                          double pagoPuntual, double pagoNormal, double pagoLiquidar, String fechaProximoPago, int statusCredito, double pagoRequerido,
                          int statusPlanCredGeneral, double pagopuntualdig, double ahorroDigital, double getAhorroPagoPuntual, String tipoPeriodo) {
        realmSet$ahorroDigital(0.0);
        realmSet$getAhorroPagoPuntual(0.0);
        realmSet$ammount(ammount);
        realmSet$balance(balance);
        realmSet$message(message);
        realmSet$messagePay(messagePay);
        realmSet$name(name);
        realmSet$isPaymentPlan(isPaymentPlan);
        realmSet$type(type);
        realmSet$idProducto(Long.toString(idProducto));
        realmSet$tarjeta(tarjeta);
        realmSet$status(status);
        realmSet$isSocioPlus(isSocioPlus);
        realmSet$saldoDisponible(saldoDisponible);
        realmSet$diaDePago(diaDePago);
        realmSet$pagoPuntual(pagoPuntual);
        realmSet$pagoNormal(pagoNormal);
        realmSet$pagoLiquidar(pagoLiquidar);
        realmSet$fechaProximoPago(fechaProximoPago);
        realmSet$statusCredito(statusCredito);
        realmSet$pagoRequerido(pagoRequerido);
        realmSet$statusPlanCredGeneral(statusPlanCredGeneral);
        realmSet$pagopuntualdig(pagopuntualdig);
        realmSet$ahorroDigital(ahorroDigital);
        realmSet$getAhorroPagoPuntual(getAhorroPagoPuntual);
        realmSet$tipoPeriodo(tipoPeriodo);
    }

    /**
     * The three trailing doubles go in the order pagoLiquidar, pagoMinimo, pagoNoGenerarIntereses,
     * and a swapped pair still compiles. pagoPuntual, pagoNormal and statusCredito are not taken,
     * so they stay null or 0, and the ahorro fields keep their 0.0 seeds.
     */
    public AccountSummary(Double ammount, String name, String balance, String message, String messagePay, boolean isPaymentPlan, int type, long idProducto, String status, String tarjeta, boolean isSocioPlus, String saldoDisponible,
                          String CuentaCLABE, String fechaCorte, String fechaProximoPago, double pagoLiquidar, double pagoMinimo, double pagoNoGenerarIntereses) {
        realmSet$ahorroDigital(0.0);
        realmSet$getAhorroPagoPuntual(0.0);
        realmSet$ammount(ammount);
        realmSet$balance(balance);
        realmSet$message(message);
        realmSet$messagePay(messagePay);
        realmSet$name(name);
        realmSet$isPaymentPlan(isPaymentPlan);
        realmSet$type(type);
        realmSet$idProducto(Long.toString(idProducto));
        realmSet$tarjeta(tarjeta);
        realmSet$status(status);
        realmSet$isSocioPlus(isSocioPlus);
        realmSet$saldoDisponible(saldoDisponible);
        realmSet$CuentaCLABE(CuentaCLABE);
        realmSet$fechaCorte(fechaCorte);
        realmSet$fechaProximoPago(fechaProximoPago);
        realmSet$pagoMinimo(pagoMinimo);
        realmSet$pagoNoGenerarIntereses(pagoNoGenerarIntereses);
        realmSet$pagoLiquidar(pagoLiquidar);
    }

    /**
     * Short form; message comes last here, after type, unlike in the longer forms where it follows
     * balance.
     */
    public AccountSummary(Double ammount, String name, String balance, boolean isPaymentPlan, int type, String message) {
        realmSet$ahorroDigital(0.0);
        realmSet$getAhorroPagoPuntual(0.0);
        realmSet$ammount(ammount);
        realmSet$name(name);
        realmSet$balance(balance);
        realmSet$isPaymentPlan(isPaymentPlan);
        realmSet$type(type);
        realmSet$message(message);
    }

    /**
     * Same as the fifteen-argument form plus isReporto. Its boolean last argument is what tells it
     * apart from the sixteen-argument form that ends in calificador and subCalificador.
     */
    public AccountSummary(Double ammount, String name, String balance, String message, String accountNum, String tarjeta, int type, boolean isSocioPlus, String CuentaCLABE, String idProducto, String subproducto, boolean isNomina, boolean tieneCheque, boolean permiteCheque, String subCalificador, boolean isReporto) {
        realmSet$ahorroDigital(0.0);
        realmSet$getAhorroPagoPuntual(0.0);
        realmSet$ammount(ammount);
        realmSet$balance(balance);
        realmSet$message(message);
        realmSet$name(name);
        realmSet$accountNum(accountNum);
        realmSet$tarjeta(tarjeta);
        realmSet$type(type);
        realmSet$isSocioPlus(isSocioPlus);
        realmSet$CuentaCLABE(CuentaCLABE);
        realmSet$idProducto(idProducto);
        realmSet$subproducto(subproducto);
        realmSet$isNomina(isNomina);
        realmSet$tieneCheque(tieneCheque);
        realmSet$permiteCheque(permiteCheque);
        realmSet$subCalificador(subCalificador);
        realmSet$isReporto(isReporto);
    }

    /**
     * From here on, each realmGet$/realmSet$ method implements the proxy interface by reading or
     * writing its own field and nothing else; the public accessors above are thin wrappers over
     * them.
     */
    @Override
    public int realmGet$sectionManager() {
        return sectionManager;
    }

    @Override
    public void realmSet$pagopuntualdig(Double pagopuntualdig) {
        this.pagopuntualdig = pagopuntualdig;
    }

    @Override
    public void realmSet$maxAmount(String maxAmount) {
        this.maxAmount = maxAmount;
    }

    @Override
    public void realmSet$titularAccount(String titularAccount) {
        this.titularAccount = titularAccount;
    }

    @Override
    public Double realmGet$pagoNoGenerarIntereses() {
        return pagoNoGenerarIntereses;
    }

    @Override
    public Double realmGet$totalCapacityBalance() {
        return totalCapacityBalance;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$fechaCorte() {
        return fechaCorte;
    }

    @Override
    public void realmSet$forCollect(String forCollect) {
        this.forCollect = forCollect;
    }

    @Override
    public boolean realmGet$permiteCheque() {
        return permiteCheque;
    }

    /**
     * Accepts null because the field is a boxed Integer.
     */
    @Override
    public void realmSet$statusPrioridad(Integer statusPrioridad) {
        this.statusPrioridad = statusPrioridad;
    }

    @Override
    public void realmSet$pagoRequerido(Double pagoRequerido) {
        this.pagoRequerido = pagoRequerido;
    }

    @Override
    public String realmGet$calificador() {
        return calificador;
    }

    @Override
    public String realmGet$dateCollect() {
        return dateCollect;
    }

    @Override
    public Double realmGet$pagoMinimo() {
        return pagoMinimo;
    }

    @Override
    public String realmGet$diaDePago() {
        return diaDePago;
    }

    @Override
    public void realmSet$pagoPuntual(Double pagoPuntual) {
        this.pagoPuntual = pagoPuntual;
    }

    @Override
    public void realmSet$dateLegend(String dateLegend) {
        this.dateLegend = dateLegend;
    }

    @Override
    public void realmSet$ahorroDigital(Double ahorroDigital) {
        // The two constructors that take ahorroDigital call this twice, first with the 0.0 seed
        // and then with their argument, so the argument wins.
        this.ahorroDigital = ahorroDigital;
    }

    @Override
    public void realmSet$pagoNormal(Double pagoNormal) {
        this.pagoNormal = pagoNormal;
    }

    @Override
    public String realmGet$dateLegend() {
        return dateLegend;
    }

    @Override
    public Double realmGet$pagoRequerido() {
        return pagoRequerido;
    }

    @Override
    public int realmGet$statusCredito() {
        return statusCredito;
    }

    @Override
    public String realmGet$fechaProximoPago() {
        return fechaProximoPago;
    }

    @Override
    public Double realmGet$totalTDCBalance() {
        return totalTDCBalance;
    }

    @Override
    public void realmSet$diaDePago(String diaDePago) {
        this.diaDePago = diaDePago;
    }

    @Override
    public void realmSet$pagoMinimo(Double pagoMinimo) {
        this.pagoMinimo = pagoMinimo;
    }

    @Override
    public void realmSet$tittleProduct(String tittleProduct) {
        // The only writer of the title getNombreTc prefers over name.
        this.tittleProduct = tittleProduct;
    }

    @Override
    public void realmSet$balance(String balance) {
        // Text balance; setBalance(Double) writes ammount instead of calling this.
        this.balance = balance;
    }

    @Override
    public void realmSet$dateCollect(String dateCollect) {
        this.dateCollect = dateCollect;
    }

    @Override
    public String realmGet$forCollect() {
        return forCollect;
    }

    @Override
    public void realmSet$getAhorroPagoPuntual(Double getAhorroPagoPuntual) {
        // Writes the field of that name; getGetAhorroPagoPuntual reads it back.
        this.getAhorroPagoPuntual = getAhorroPagoPuntual;
    }

    @Override
    public void realmSet$type(int type) {
        // Behind setType, setAccountType and every constructor with a type argument.
        this.type = type;
    }

    @Override
    public String realmGet$purchaseAcummulat() {
        return purchaseAcummulat;
    }

    @Override
    public Double realmGet$pagoNormal() {
        return pagoNormal;
    }

    @Override
    public void realmSet$isReporto(boolean isReporto) {
        this.isReporto = isReporto;
    }

    @Override
    public void realmSet$fechaProximoPago(String fechaProximoPago) {
        this.fechaProximoPago = fechaProximoPago;
    }

    @Override
    public void realmSet$params(String params) {
        this.params = params;
    }

    @Override
    public String realmGet$purchaseAllow() {
        return purchaseAllow;
    }

    @Override
    public Double realmGet$pagopuntualdig() {
        return pagopuntualdig;
    }

    @Override
    public boolean realmGet$isSocioPlus() {
        return isSocioPlus;
    }

    @Override
    public void realmSet$ammount(Double ammount) {
        // Behind setAmmount and setBalance(Double); the value set here is what compareTo orders
        // on.
        this.ammount = ammount;
    }

    @Override
    public Double realmGet$getAhorroPagoPuntual() {
        return getAhorroPagoPuntual;
    }

    @Override
    public Double realmGet$ahorroDigital() {
        return ahorroDigital;
    }

    @Override
    public void realmSet$fechaCorte(String fechaCorte) {
        this.fechaCorte = fechaCorte;
    }

    @Override
    public void realmSet$totalCredimaxBalance(Double totalCredimaxBalance) {
        this.totalCredimaxBalance = totalCredimaxBalance;
    }

    @Override
    public void realmSet$voucher(String voucher) {
        this.voucher = voucher;
    }

    @Override
    public String realmGet$CuentaCLABE() {
        return CuentaCLABE;
    }

    @Override
    public Integer realmGet$statusPrioridad() {
        return statusPrioridad;
    }

    @Override
    public void realmSet$firstPosition(int firstPosition) {
        // firstPosition has no public accessor; this pair is the only way in.
        this.firstPosition = firstPosition;
    }

    @Override
    public String realmGet$subproducto() {
        return subproducto;
    }

    @Override
    public void realmSet$noHonradasCliente(String noHonradasCliente) {
        this.noHonradasCliente = noHonradasCliente;
    }

    @Override
    public Double realmGet$totalCredimaxBalance() {
        return totalCredimaxBalance;
    }

    @Override
    public String realmGet$titularAccount() {
        return titularAccount;
    }

    @Override
    public Double realmGet$pagoLiquidar() {
        return pagoLiquidar;
    }

    @Override
    public void realmSet$pagoLiquidar(Double pagoLiquidar) {
        this.pagoLiquidar = pagoLiquidar;
    }

    @Override
    public void realmSet$calificador(String calificador) {
        this.calificador = calificador;
    }

    @Override
    public void realmSet$balanceCut(String balanceCut) {
        // balanceCut, like balanceNextPayment, is reachable only through its realmGet$/realmSet$
        // pair.
        this.balanceCut = balanceCut;
    }

    @Override
    public void realmSet$accountNum(String accountNum) {
        this.accountNum = accountNum;
    }

    @Override
    public boolean realmGet$isReporto() {
        return isReporto;
    }

    @Override
    public boolean realmGet$isNomina() {
        return isNomina;
    }

    @Override
    public void realmSet$minimAmount(String minimAmount) {
        this.minimAmount = minimAmount;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$CuentaCLABE(String cuentaCLABE) {
        // The parameter is cuentaCLABE while the field is CuentaCLABE; setCuentaCLABE and several
        // constructors come through here.
        this.CuentaCLABE = cuentaCLABE;
    }

    @Override
    public void realmSet$id(long id) {
        // Writes the primary key; among the constructors only the four-argument one calls it.
        this.id = id;
    }

    @Override
    public String realmGet$noHonradasPermitidas() {
        return noHonradasPermitidas;
    }

    @Override
    public void realmSet$dateUnlock(String dateUnlock) {
        this.dateUnlock = dateUnlock;
    }

    @Override
    public void realmSet$message(String message) {
        this.message = message;
    }

    @Override
    public void realmSet$limitPayment(String limitPayment) {
        this.limitPayment = limitPayment;
    }

    @Override
    public void realmSet$tipoPeriodo(String tipoPeriodo) {
        this.tipoPeriodo = tipoPeriodo;
    }

    @Override
    public boolean realmGet$tieneCheque() {
        // Set only by the constructors that take tieneCheque; no public getter reads it.
        return tieneCheque;
    }

    @Override
    public void realmSet$isSocioPlus(boolean isSocioPlus) {
        this.isSocioPlus = isSocioPlus;
    }

    @Override
    public void realmSet$statusCredito(int statusCredito) {
        this.statusCredito = statusCredito;
    }

    @Override
    public String realmGet$voucher() {
        return voucher;
    }

    @Override
    public Double realmGet$ammount() {
        return ammount;
    }

    @Override
    public void realmSet$totalCapacityBalance(Double totalCapacityBalance) {
        this.totalCapacityBalance = totalCapacityBalance;
    }

    @Override
    public String realmGet$dateUnlock() {
        return dateUnlock;
    }

    @Override
    public void realmSet$statusPlanCredGeneral(int statusPlanCredGeneral) {
        this.statusPlanCredGeneral = statusPlanCredGeneral;
    }

    @Override
    public String realmGet$tipoPeriodo() {
        return tipoPeriodo;
    }

    @Override
    public String realmGet$params() {
        return params;
    }

    @Override
    public String realmGet$saldoDisponible() {
        return saldoDisponible;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public String realmGet$tittleProduct() {
        return tittleProduct;
    }

    @Override
    public String realmGet$minimAmount() {
        return minimAmount;
    }

    @Override
    public void realmSet$permiteCheque(boolean permiteCheque) {
        this.permiteCheque = permiteCheque;
    }

    @Override
    public String realmGet$ballotLegend() {
        return ballotLegend;
    }

    @Override
    public Double realmGet$montoDivisa() {
        return montoDivisa;
    }

    @Override
    public boolean realmGet$isPaymentPlan() {
        return isPaymentPlan;
    }

    @Override
    public void realmSet$saldoDisponible(String saldoDisponible) {
        this.saldoDisponible = saldoDisponible;
    }

    @Override
    public String realmGet$message() {
        return message;
    }

    @Override
    public void realmSet$sectionManager(int sectionManager) {
        // sectionManager is a primitive int, 0 until this is called.
        this.sectionManager = sectionManager;
    }

    @Override
    public void realmSet$balanceNextPayment(String balanceNextPayment) {
        this.balanceNextPayment = balanceNextPayment;
    }

    @Override
    public String realmGet$accountNum() {
        return accountNum;
    }

    @Override
    public String realmGet$limitPayment() {
        return limitPayment;
    }

    @Override
    public String realmGet$tarjeta() {
        return tarjeta;
    }

    @Override
    public String realmGet$subCalificador() {
        return subCalificador;
    }

    @Override
    public void realmSet$tieneCheque(boolean tieneCheque) {
        this.tieneCheque = tieneCheque;
    }

    @Override
    public void realmSet$isPaymentPlan(boolean isPaymentPlan) {
        this.isPaymentPlan = isPaymentPlan;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public void realmSet$purchaseAcummulat(String purchaseAcummulat) {
        this.purchaseAcummulat = purchaseAcummulat;
    }

    @Override
    public void realmSet$subproducto(String subproducto) {
        this.subproducto = subproducto;
    }

    @Override
    public void realmSet$messagePay(String messagePay) {
        this.messagePay = messagePay;
    }

    @Override
    public void realmSet$tarjeta(String tarjeta) {
        this.tarjeta = tarjeta;
    }

    @Override
    public void realmSet$totalTDCBalance(Double totalTDCBalance) {
        this.totalTDCBalance = totalTDCBalance;
    }

    @Override
    public String realmGet$balanceCut() {
        return balanceCut;
    }

    @Override
    public void realmSet$banderaC(String banderaC) {
        this.banderaC = banderaC;
    }

    @Override
    public void realmSet$pagoNoGenerarIntereses(Double pagoNoGenerarIntereses) {
        this.pagoNoGenerarIntereses = pagoNoGenerarIntereses;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }

    @Override
    public void realmSet$purchaseAllow(String purchaseAllow) {
        this.purchaseAllow = purchaseAllow;
    }

    @Override
    public int realmGet$statusPlanCredGeneral() {
        return statusPlanCredGeneral;
    }

    @Override
    public void realmSet$isNomina(boolean isNomina) {
        this.isNomina = isNomina;
    }

    @Override
    public String realmGet$product() {
        return product;
    }

    @Override
    public void realmSet$subCalificador(String subCalificador) {
        this.subCalificador = subCalificador;
    }

    @Override
    public void realmSet$montoDivisa(Double montoDivisa) {
        // Called by the fourteen-argument constructor with its ammountTest value.
        this.montoDivisa = montoDivisa;
    }

    @Override
    public Double realmGet$paymentNoInterest() {
        return paymentNoInterest;
    }

    @Override
    public int realmGet$firstPosition() {
        // Returns 0 when realmSet$firstPosition was never called.
        return firstPosition;
    }

    @Override
    public void realmSet$noHonradasPermitidas(String noHonradasPermitidas) {
        this.noHonradasPermitidas = noHonradasPermitidas;
    }

    @Override
    public String realmGet$balance() {
        return balance;
    }

    @Override
    public String realmGet$noHonradasCliente() {
        return noHonradasCliente;
    }

    @Override
    public Double realmGet$pagoPuntual() {
        return pagoPuntual;
    }

    @Override
    public String realmGet$banderaC() {
        return banderaC;
    }

    @Override
    public String realmGet$maxAmount() {
        return maxAmount;
    }

    @Override
    public String realmGet$idProducto() {
        // Returns the text form even when a constructor received idProducto as a long.
        return idProducto;
    }

    @Override
    public Double realmGet$totalNominaBalance() {
        return totalNominaBalance;
    }

    @Override
    public String realmGet$messagePay() {
        return messagePay;
    }

    @Override
    public int realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$product(String product) {
        this.product = product;
    }

    @Override
    public void realmSet$totalNominaBalance(Double totalNominaBalance) {
        this.totalNominaBalance = totalNominaBalance;
    }

    @Override
    public String realmGet$balanceNextPayment() {
        return balanceNextPayment;
    }

    @Override
    public void realmSet$ballotLegend(String ballotLegend) {
        this.ballotLegend = ballotLegend;
    }

    @Override
    public void realmSet$paymentNoInterest(Double paymentNoInterest) {
        // paymentNoInterest is a boxed Double that only this pair reads or writes.
        this.paymentNoInterest = paymentNoInterest;
    }

    @Override
    public void realmSet$idProducto(String idProducto) {
        // Takes text; the constructors with a long idProducto pass Long.toString of it, and
        // setIdProducto passes its text unchanged.
        this.idProducto = idProducto;
    }
}
