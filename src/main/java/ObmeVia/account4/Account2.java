package ObmeVia.account4;

import ObmeVia.crypto.AesBase64Cipher;
import ObmeVia.crypto.CipherHelper;
import ObmeVia.adapters.MoneyFormatter;

import android.text.TextUtils;

import io.realm.RealmObject;
import io.realm.k1;

import mx.com.dradatro.bancadigital.common.util.AppUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Realm-persisted account model. Each field has a JSON name from the service and a pair of
 * interface accessors with short names. The public getters route through those accessors rather
 * than reading the fields directly, so keep new getters on that same pattern.
 */
public class Account2 extends RealmObject implements k1 {
	@SerializedName("tarjeta")
	@Expose
	private String card;

	/**
	 * Writes the field through the interface setter p, the same way the other stored fields are
	 * written.
	 */
	public void setCard(String card) {
		p(card);
	}

	public String getCard() {
		return n();
	}

	// Falls back to the stored value when decoding yields an empty result
	public String getSalesAccumulatedDecoded() {
		// Uses the accessor S5 rather than the field. The decrypt result is dereferenced right
		// away, so a null result would throw here before the fallback is reached.
		String result = CipherHelper.INSTANCE.decrypt(S5());
		// An empty decrypt result is treated as "not encoded", and the stored text is returned
		// unchanged. For example, if the stored value is "1500.00" and decryption gives "", the
		// method returns "1500.00".
		if(result.isEmpty())
			result = S5();
		return result;
	}

	@Override
	public String n() {
		return card;
	}

	/**
	 * saldoDisponible is stored encoded. getAvailableBalanceFormatted decrypts it before
	 * formatting.
	 */
	@SerializedName("saldoDisponible")
	@Expose
	private String availableBalance;

	@Override
	public void k(String saldoDisponible) {
		this.availableBalance = saldoDisponible;
	}

	@Override
	public String g() {
		return availableBalance;
	}

	public String getAlias() {
		return e();
	}

	public String getFlagC() {
		return w0();
	}

	public String getQualifier() {
		return E0();
	}

	public String getClabe() {
		return t();
	}

	@SerializedName("descripcion")
	@Expose
	private String description;

	@SerializedName("numeroCuenta")
	@Expose
	private String accountNumber;

	/**
	 * The JSON key "pruducto" is spelled exactly as the service sends it. Changing it would leave
	 * product unset after parsing.
	 */
	@SerializedName("pruducto")
	@Expose
	private String product;

	/**
	 * "subPruducto" must also match the service key exactly.
	 */
	@SerializedName("subPruducto")
	@Expose
	private String subProduct;

	@SerializedName("recibosPendientes")
	@Expose
	private Boolean pendingReceipts;

	@SerializedName("nomina")
	@Expose
	private Boolean payroll;

	@SerializedName("status")
	@Expose
	private String status;

	@SerializedName("saldoRetenido")
	@Expose
	private String retainedBalance;

	@SerializedName("alias")
	@Expose
	private String alias;

	@SerializedName("calificador")
	@Expose
	private String qualifier;

	@SerializedName("cuentaClabe")
	@Expose
	private String clabe;

	@SerializedName("moneda")
	@Expose
	private String currency;

	/**
	 * checkAllowed and hasCheck are primitives without Expose. A missing key therefore
	 * leaves them false, not null.
	 */
	@SerializedName("permiteCheque")
	private boolean checkAllowed;

	@SerializedName("tieneCheque")
	private boolean hasCheck;

	@SerializedName("tipoCuenta")
	@Expose
	private String accountType;

	@SerializedName("titular")
	@Expose
	private String holder;

	@SerializedName("filtradoCuentas")
	@Expose
	private String accountFilter;

	@SerializedName("idProducto")
	@Expose
	private String productIdentifier;

	@SerializedName("banderaC")
	@Expose
	private String flagC;

	@SerializedName("montoMaxCompras")
	@Expose
	private String maxPurchaseAmount;

	@SerializedName("montoMinimo")
	@Expose
	private String minimumAmount;

	@SerializedName("comprasPermitidas")
	@Expose
	private String purchasesAllowed;

	@SerializedName("comprasSinRedimir")
	@Expose
	private String unredeemedPurchases;

	@SerializedName("acumulado")
	@Expose
	private String accumulated;

	@SerializedName("operacionesNoHonradasPermitidas")
	@Expose
	private String dishonoredOpsAllowed;

	@SerializedName("operacionesNoHonradasCliente")
	@Expose
	private String dishonoredOpsClient;

	@SerializedName("fechaDesbloqueo")
	@Expose
	private String unlockDate;

	@SerializedName("fechaLimiteRecogerDolares")
	@Expose
	private String dollarPickupDeadline;

	@SerializedName("parametria")
	@Expose
	private String parameters;

	@SerializedName("montoDivisas")
	@Expose
	private String currencyAmount;

	@SerializedName("acumuladoVenta")
	@Expose
	private String salesAccumulated;

	@SerializedName("montoDivisasVenta")
	@Expose
	private String currencySalesAmount;


	/**
	 * Sets 17 String fields to "" so they read as empty rather than null on a new instance. card,
	 * availableBalance, description, accountNumber, product, subProduct, status, retainedBalance,
	 * alias, qualifier, clabe, currency and holder are not set here and stay null. Reads of those
	 * fields, such as the decrypt calls, must allow for that.
	 */
	public Account2() {
		S9("");
		s2("");
		K1("");
		q1("");
		B0("");
		Z1("");
		r0("");
		D1("");
		o2("");
		u2("");
		U0("");
		b1("");
		M0("");
		O0("");
		t5("");
		f6("");
		Z9("");
	}

	public String getAccountType() {
		return ya();
	}

	public String getProductId() {
		return h0();
	}

	/**
	 * Prints the service's JSON key names, including the "pruducto" spelling. It covers only the
	 * first sixteen fields, not the purchase, currency or holder fields.
	 */
	@Override
	public String toString() {
		return "Cuenta{" +
				"tarjeta='" + n() + '\'' +
				", saldoDisponible='" + g() + '\'' +
				", descripcion='" + h() + '\'' +
				", numeroCuenta='" + dd() + '\'' +
				", pruducto='" + F1() + '\'' +
				", subPruducto='" + n2() + '\'' +
				", recibosPendientes=" + p6() +
				", nomina=" + m1() +
				", status='" + o() + '\'' +
				", saldoRetenido='" + v2() + '\'' +
				", alias='" + e() + '\'' +
				", calificador='" + E0() + '\'' +
				", cuentaClabe='" + t() + '\'' +
				", moneda='" + J7() + '\'' +
				", permiteCheque=" + D2() +
				", tieneCheque=" + c2() +
				'}';
	}

	public String getDollarPickupDeadline() {
		return E2();
	}

	public String getUnlockDate() {
		return e2();
	}

	public String getDescription() {
		return h();
	}

	public String getUnredeemedPurchases() {
		return M1();
	}

	/**
	 * maxPurchaseAmount is stored encoded, and this returns the decrypted, trimmed text. The
	 * constructor sets it to "", so decryption receives "" when no value has been loaded.
	 */
	public String getMaxPurchaseAmountDecoded() {
		return AesBase64Cipher.decryptTrimmed(w1());
	}

	/**
	 * minimumAmount is also stored encoded and is "" by default, like maxPurchaseAmount.
	 */
	public String getMinimumAmountDecoded() {
		return AesBase64Cipher.decryptTrimmed(h1());
	}

	public String getCurrencySalesAmount() {
		return P7();
	}

	public String getDishonoredOpsClient() {
		return v0();
	}

	public String getDishonoredOpsAllowed() {
		return b0();
	}

	public String getSubProduct() {
		return n2();
	}


	public Boolean getPayroll() {
		return m1();
	}

	public String getAccountNumber() {
		return dd();
	}

	public void setAccountNumber(String accountNumber) {
		Kc(accountNumber);
	}

	public String getParameters() {
		return f1();
	}

	public String getProduct() {
		return F1();
	}

	public String getPurchasesAllowed() {
		return O1();
	}


	/**
	 * Decrypts first, then formats. Passing the stored value straight to formatAmount would format
	 * encoded text.
	 */
	public String getAvailableBalanceFormatted() {
		return MoneyFormatter.formatAmount(AesBase64Cipher.decryptTrimmed(g()));
	}

	public String getStatus() {
		return o();
	}

	public String getAccountFilter() {
		return n0();
	}

	public boolean isCheckAllowed() {
		return D2();
	}

	public boolean hasCheckIssued() {
		return c2();
	}

	// Decodes each space-separated word of the holder's name and rejoins them
	public String getHolderTitleCase() {
		String translatedString = "";
		String aux = "";

		// An empty or null holder returns "" without splitting, so the trailing-space trim below
		// never runs on an empty string.
		if (!TextUtils.isEmpty(C8())) {
			aux = C8();
			// Consecutive spaces produce empty words, and each empty word is still decrypted and
			// adds its own space to the output.
			String list[] = aux.split(" ");

			for (String wrd : list) {
				aux = AppUtils.translateNomina(AesBase64Cipher.decryptTrimmed(wrd));
				translatedString += aux + " ";
			}
			// Removes the single trailing space added after the last word. This is safe because
			// the loop always runs at least once for non-empty input.
			translatedString = translatedString.substring(0, translatedString.length() - 1);
		}
		return translatedString;
	}

	@Override
	public String t() {
		return clabe;
	}

	@Override
	public String F1() {
		return product;
	}

	@Override
	public String O1() {
		return purchasesAllowed;
	}

	@Override
	public void b1(String unlockDate) {
		this.unlockDate = unlockDate;
	}

	@Override
	public String e2() {
		return unlockDate;
	}

	@Override
	public boolean D2() {
		return checkAllowed;
	}

	@Override
	public String M1() {
		return unredeemedPurchases;
	}

	@Override
	public void h2(boolean check) {
		this.checkAllowed = check;
	}

	@Override
	public void hc(Boolean payroll) {
		this.payroll = payroll;
	}

	@Override
	public Boolean m1() {
		return payroll;
	}

	@Override
	public String h0() {
		return productIdentifier;
	}

	@Override
	public String v0() {
		return dishonoredOpsClient;
	}

	@Override
	public String h1() {
		return minimumAmount;
	}

	@Override
	public void W(String qualifier) {
		this.qualifier = qualifier;
	}

	@Override
	public void M0(String dollarPickupDeadline) {
		this.dollarPickupDeadline = dollarPickupDeadline;
	}

	@Override
	public String h() {
		return description;
	}

	@Override
	public void B0(String maxPurchaseAmount) {
		this.maxPurchaseAmount = maxPurchaseAmount;
	}

	@Override
	public String dd() {
		return accountNumber;
	}

	@Override
	public String e() {
		return alias;
	}

	@Override
	public String n2() {
		return subProduct;
	}

	@Override
	public void T0(String subProduct) {
		this.subProduct = subProduct;
	}

	@Override
	public void J8(String currency) {
		this.currency = currency;
	}

	@Override
	public void Z1(String minimumAmount) {
		this.minimumAmount = minimumAmount;
	}

	@Override
	public String o() {
		return status;
	}

	@Override
	public void u2(String dishonoredOpsAllowed) {
		this.dishonoredOpsAllowed = dishonoredOpsAllowed;
	}

	@Override
	public String J7() {
		return currency;
	}

	@Override
	public void Kc(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	@Override
	public String ya() {
		return accountType;
	}

	@Override
	public void l(String description) {
		this.description = description;
	}

	@Override
	public String w1() {
		return maxPurchaseAmount;
	}

	@Override
	public void M(String clabe) {
		this.clabe = clabe;
	}

	@Override
	public String E0() {
		return qualifier;
	}

	@Override
	public void f(String alias) {
		this.alias = alias;
	}

	@Override
	public String b0() {
		return dishonoredOpsAllowed;
	}

	@Override
	public boolean c2() {
		return hasCheck;
	}

	@Override
	public void q1(String flagC) {
		this.flagC = flagC;
	}

	@Override
	public void r0(String purchasesAllowed) {
		this.purchasesAllowed = purchasesAllowed;
	}

	@Override
	public String w0() {
		return flagC;
	}

	@Override
	public void o2(String accumulated) {
		this.accumulated = accumulated;
	}

	@Override
	public void S9(String accountType) {
		this.accountType = accountType;
	}

	@Override
	public void G0(String product) {
		this.product = product;
	}

	@Override
	public void O0(String parameters) {
		this.parameters = parameters;
	}

	@Override
	public void n1(boolean hasCheck) {
		this.hasCheck = hasCheck;
	}

	@Override
	public void t5(String currencyAmount) {
		this.currencyAmount = currencyAmount;
	}

	@Override
	public void r(String status) {
		this.status = status;
	}

	@Override
	public String N0() {
		return accumulated;
	}

	@Override
	public void s2(String accountFilter) {
		this.accountFilter = accountFilter;
	}

	@Override
	public String n0() {
		return accountFilter;
	}

	@Override
	public String i1() {
		return currencyAmount;
	}

	@Override
	public void p(String card) {
		this.card = card;
	}

	@Override
	public void f6(String salesAccumulated) {
		this.salesAccumulated = salesAccumulated;
	}

	@Override
	public String S5() {
		return salesAccumulated;
	}

	@Override
	public Boolean p6() {
		return pendingReceipts;
	}

	@Override
	public void Ra(Boolean pendingReceipts) {
		this.pendingReceipts = pendingReceipts;
	}

	@Override
	public String E2() {
		return dollarPickupDeadline;
	}

	@Override
	public void Q0(String retainedBalance) {
		this.retainedBalance = retainedBalance;
	}

	@Override
	public String v2() {
		return retainedBalance;
	}

	@Override
	public void U0(String dishonoredOpsClient) {
		this.dishonoredOpsClient = dishonoredOpsClient;
	}

	@Override
	public void T5(String holder) {
		this.holder = holder;
	}

	@Override
	public void Z9(String currencySalesAmount) {
		this.currencySalesAmount = currencySalesAmount;
	}

	@Override
	public String P7() {
		return currencySalesAmount;
	}

	@Override
	public String f1() {
		return parameters;
	}

	@Override
	public void K1(String productIdentifier) {
		this.productIdentifier = productIdentifier;
	}

	@Override
	public void D1(String unredeemedPurchases) {
		this.unredeemedPurchases = unredeemedPurchases;
	}

	@Override
	public String C8() {
		return holder;
	}

}
