/*
 * Holds one bank account as both a Gson-mapped JSON record and a Realm-stored object. Every field
 * is read and written through a matching realmGet$/realmSet$ pair, which a Realm-managed proxy
 * overrides to reach the database, so the public getters call those accessors instead of the
 * fields. Several values are stored in encoded form and decoded only on read: the available
 * balance, the two purchase limits and the sales total go through AesBase64Cipher or CipherHelper,
 * and the holder's name is decoded word by word. The constructor seeds a group of string fields
 * with empty strings, while the rest start null or false.
 */
package ObmeVia.account4;

import ObmeVia.crypto.AesBase64Cipher;
import ObmeVia.crypto.CipherHelper;
import ObmeVia.adapters.MoneyFormatter;

import android.text.TextUtils;

import io.realm.RealmObject;
import io.realm.ObmeVia_account4_Account2RealmProxyInterface;

import mx.com.dradatro.bancadigital.common.util.AppUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Realm-persisted account model. Each field has a JSON name from the service and a pair of
 * interface accessors, realmGet$ and realmSet$. The public getters route through those accessors rather
 * than reading the fields directly, so keep new getters on that same pattern.
 */
public class Account2 extends RealmObject implements ObmeVia_account4_Account2RealmProxyInterface {
	/**
	 * Stored as received; setCard and getCard write and read it with no decoding.
	 */
	@SerializedName("tarjeta")
	@Expose
	private String card;

	/**
	 * Writes the field through the interface setter realmSet$card, the same way the other stored fields are
	 * written.
	 */
	public void setCard(String card) {
		realmSet$card(card);
	}

	public String getCard() {
		return realmGet$card();
	}

	// Falls back to the stored value when decoding yields an empty result
	public String getSalesAccumulatedDecoded() {
		// Uses the accessor realmGet$salesAccumulated rather than the field. The decrypt result is dereferenced right
		// away, so a null result would throw here before the fallback is reached.
		String result = CipherHelper.INSTANCE.decrypt(realmGet$salesAccumulated());
		// When decrypt returns an empty string, the raw stored value is returned unchanged, so
		// callers get either the decoded text or the original string.
		if(result.isEmpty())
			result = realmGet$salesAccumulated();
		return result;
	}

	/**
	 * Plain field read; on an unmanaged instance this is the value set through setCard or by Gson.
	 */
	@Override
	public String realmGet$card() {
		return card;
	}

	/**
	 * Kept in the form received; getAvailableBalanceFormatted decrypts it with
	 * AesBase64Cipher.decryptTrimmed and then formats it.
	 */
	@SerializedName("saldoDisponible")
	@Expose
	private String availableBalance;

	@Override
	public void realmSet$availableBalance(String saldoDisponible) {
		this.availableBalance = saldoDisponible;
	}

	@Override
	public String realmGet$availableBalance() {
		return availableBalance;
	}

	public String getAlias() {
		return realmGet$alias();
	}

	public String getFlagC() {
		return realmGet$flagC();
	}

	public String getQualifier() {
		return realmGet$qualifier();
	}

	public String getClabe() {
		return realmGet$clabe();
	}

	@SerializedName("descripcion")
	@Expose
	private String description;

	@SerializedName("numeroCuenta")
	@Expose
	private String accountNumber;

	@SerializedName("pruducto")
	@Expose
	private String product;

	@SerializedName("subPruducto")
	@Expose
	private String subProduct;

	/**
	 * Boxed Boolean, so it stays null when the key is absent, unlike the primitive check flags
	 * further down.
	 */
	@SerializedName("recibosPendientes")
	@Expose
	private Boolean pendingReceipts;

	/**
	 * getPayroll returns this boxed value as is, so callers must handle null before unboxing.
	 */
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

	/**
	 * Holds space-separated words that getHolderTitleCase decodes one by one; a value with no
	 * spaces is treated as a single word.
	 */
	@SerializedName("titular")
	@Expose
	private String holder;

	/**
	 * Starts as an empty string from the constructor and is returned by getAccountFilter as
	 * stored.
	 */
	@SerializedName("filtradoCuentas")
	@Expose
	private String accountFilter;

	@SerializedName("idProducto")
	@Expose
	private String productIdentifier;

	@SerializedName("banderaC")
	@Expose
	private String flagC;

	/**
	 * Encoded limits: getMaxPurchaseAmountDecoded and getMinimumAmountDecoded pass these through
	 * AesBase64Cipher.decryptTrimmed, while getPurchasesAllowed and getUnredeemedPurchases return
	 * their fields as stored.
	 */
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

	/**
	 * Decoded by getSalesAccumulatedDecoded through CipherHelper rather than AesBase64Cipher;
	 * starts as an empty string from the constructor.
	 */
	@SerializedName("acumuladoVenta")
	@Expose
	private String salesAccumulated;

	@SerializedName("montoDivisasVenta")
	@Expose
	private String currencySalesAmount;


	/**
	 * Seeds the listed string fields with empty strings through the realmSet$ accessors, so a new
	 * instance returns "" from getters such as getAccountType or getUnlockDate instead of null.
	 * Fields not listed here, such as card, alias, holder and the two check flags, keep their
	 * defaults of null or false. Because Gson assigns only the fields whose keys appear in the
	 * JSON, these empty strings remain for any key the service leaves out.
	 */
	public Account2() {
		realmSet$accountType("");
		realmSet$accountFilter("");
		realmSet$productIdentifier("");
		realmSet$flagC("");
		realmSet$maxPurchaseAmount("");
		realmSet$minimumAmount("");
		realmSet$purchasesAllowed("");
		realmSet$unredeemedPurchases("");
		realmSet$accumulated("");
		realmSet$dishonoredOpsAllowed("");
		realmSet$dishonoredOpsClient("");
		realmSet$unlockDate("");
		realmSet$dollarPickupDeadline("");
		realmSet$parameters("");
		realmSet$currencyAmount("");
		realmSet$salesAccumulated("");
		realmSet$currencySalesAmount("");
	}

	public String getAccountType() {
		return realmGet$accountType();
	}

	/**
	 * Reads productIdentifier, the field behind the idProducto key; the getter name differs from
	 * the field name.
	 */
	public String getProductId() {
		return realmGet$productIdentifier();
	}

	/**
	 * Labels each listed value with its JSON key and prints the stored values as they are, so
	 * encoded fields appear undecoded; string values are single-quoted, and the Boolean and
	 * boolean flags are not.
	 */
	@Override
	public String toString() {
		return "Cuenta{" +
				"tarjeta='" + realmGet$card() + '\'' +
				", saldoDisponible='" + realmGet$availableBalance() + '\'' +
				", descripcion='" + realmGet$description() + '\'' +
				", numeroCuenta='" + realmGet$accountNumber() + '\'' +
				", pruducto='" + realmGet$product() + '\'' +
				", subPruducto='" + realmGet$subProduct() + '\'' +
				", recibosPendientes=" + realmGet$pendingReceipts() +
				", nomina=" + realmGet$payroll() +
				", status='" + realmGet$status() + '\'' +
				", saldoRetenido='" + realmGet$retainedBalance() + '\'' +
				", alias='" + realmGet$alias() + '\'' +
				", calificador='" + realmGet$qualifier() + '\'' +
				", cuentaClabe='" + realmGet$clabe() + '\'' +
				", moneda='" + realmGet$currency() + '\'' +
				", permiteCheque=" + realmGet$checkAllowed() +
				", tieneCheque=" + realmGet$hasCheck() +
				'}';
	}

	public String getDollarPickupDeadline() {
		return realmGet$dollarPickupDeadline();
	}

	public String getUnlockDate() {
		return realmGet$unlockDate();
	}

	public String getDescription() {
		return realmGet$description();
	}

	public String getUnredeemedPurchases() {
		return realmGet$unredeemedPurchases();
	}

	/**
	 * Returns whatever AesBase64Cipher.decryptTrimmed makes of the stored value; unlike
	 * getSalesAccumulatedDecoded, it applies no fallback to the raw string.
	 */
	public String getMaxPurchaseAmountDecoded() {
		return AesBase64Cipher.decryptTrimmed(realmGet$maxPurchaseAmount());
	}

	public String getMinimumAmountDecoded() {
		return AesBase64Cipher.decryptTrimmed(realmGet$minimumAmount());
	}

	/**
	 * Returned as stored, with no decoding, unlike the decrypted sales total.
	 */
	public String getCurrencySalesAmount() {
		return realmGet$currencySalesAmount();
	}

	public String getDishonoredOpsClient() {
		return realmGet$dishonoredOpsClient();
	}

	public String getDishonoredOpsAllowed() {
		return realmGet$dishonoredOpsAllowed();
	}

	public String getSubProduct() {
		return realmGet$subProduct();
	}


	public Boolean getPayroll() {
		return realmGet$payroll();
	}

	public String getAccountNumber() {
		return realmGet$accountNumber();
	}

	public void setAccountNumber(String accountNumber) {
		realmSet$accountNumber(accountNumber);
	}

	public String getParameters() {
		return realmGet$parameters();
	}

	public String getProduct() {
		return realmGet$product();
	}

	public String getPurchasesAllowed() {
		return realmGet$purchasesAllowed();
	}


	/**
	 * Decrypts first and formats second, so MoneyFormatter.formatAmount receives the decoded text,
	 * not the stored form.
	 */
	public String getAvailableBalanceFormatted() {
		return MoneyFormatter.formatAmount(AesBase64Cipher.decryptTrimmed(realmGet$availableBalance()));
	}

	public String getStatus() {
		return realmGet$status();
	}

	public String getAccountFilter() {
		return realmGet$accountFilter();
	}

	public boolean isCheckAllowed() {
		return realmGet$checkAllowed();
	}

	public boolean hasCheckIssued() {
		return realmGet$hasCheck();
	}

	// Decodes each space-separated word of the holder's name and rejoins them
	public String getHolderTitleCase() {
		// Stays empty when there is no holder, so a null or empty holder yields "" rather than
		// null.
		String translatedString = "";
		String aux = "";

		if (!TextUtils.isEmpty(realmGet$holder())) {
			aux = realmGet$holder();
			// Splitting on a single space means each word is decoded on its own; two consecutive
			// spaces produce an empty word that is still passed to the decoder.
			String list[] = aux.split(" ");

			for (String wrd : list) {
				// Each word is decrypted, passed through AppUtils.translateNomina and appended
				// with a trailing space; for a holder of three words, the loop builds "w1 w2 w3 ".
				aux = AppUtils.translateNomina(AesBase64Cipher.decryptTrimmed(wrd));
				translatedString += aux + " ";
			}
			// Drops the one trailing space added after the last word, so "w1 w2 w3 " becomes "w1
			// w2 w3".
			translatedString = translatedString.substring(0, translatedString.length() - 1);
		}
		return translatedString;
	}

	@Override
	public String realmGet$clabe() {
		return clabe;
	}

	@Override
	public String realmGet$product() {
		return product;
	}

	@Override
	public String realmGet$purchasesAllowed() {
		return purchasesAllowed;
	}

	@Override
	public void realmSet$unlockDate(String unlockDate) {
		this.unlockDate = unlockDate;
	}

	@Override
	public String realmGet$unlockDate() {
		return unlockDate;
	}

	@Override
	public boolean realmGet$checkAllowed() {
		return checkAllowed;
	}

	@Override
	public String realmGet$unredeemedPurchases() {
		return unredeemedPurchases;
	}

	/**
	 * Takes a primitive to match the field, so a null cannot be stored here.
	 */
	@Override
	public void realmSet$checkAllowed(boolean check) {
		this.checkAllowed = check;
	}

	/**
	 * Accepts null, which getPayroll then returns unchanged.
	 */
	@Override
	public void realmSet$payroll(Boolean payroll) {
		this.payroll = payroll;
	}

	@Override
	public Boolean realmGet$payroll() {
		return payroll;
	}

	@Override
	public String realmGet$productIdentifier() {
		return productIdentifier;
	}

	@Override
	public String realmGet$dishonoredOpsClient() {
		return dishonoredOpsClient;
	}

	@Override
	public String realmGet$minimumAmount() {
		return minimumAmount;
	}

	@Override
	public void realmSet$qualifier(String qualifier) {
		this.qualifier = qualifier;
	}

	@Override
	public void realmSet$dollarPickupDeadline(String dollarPickupDeadline) {
		this.dollarPickupDeadline = dollarPickupDeadline;
	}

	@Override
	public String realmGet$description() {
		return description;
	}

	@Override
	public void realmSet$maxPurchaseAmount(String maxPurchaseAmount) {
		this.maxPurchaseAmount = maxPurchaseAmount;
	}

	@Override
	public String realmGet$accountNumber() {
		return accountNumber;
	}

	@Override
	public String realmGet$alias() {
		return alias;
	}

	@Override
	public String realmGet$subProduct() {
		return subProduct;
	}

	@Override
	public void realmSet$subProduct(String subProduct) {
		this.subProduct = subProduct;
	}

	@Override
	public void realmSet$currency(String currency) {
		this.currency = currency;
	}

	@Override
	public void realmSet$minimumAmount(String minimumAmount) {
		this.minimumAmount = minimumAmount;
	}

	@Override
	public String realmGet$status() {
		return status;
	}

	@Override
	public void realmSet$dishonoredOpsAllowed(String dishonoredOpsAllowed) {
		this.dishonoredOpsAllowed = dishonoredOpsAllowed;
	}

	@Override
	public String realmGet$currency() {
		return currency;
	}

	@Override
	public void realmSet$accountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	@Override
	public String realmGet$accountType() {
		return accountType;
	}

	@Override
	public void realmSet$description(String description) {
		this.description = description;
	}

	@Override
	public String realmGet$maxPurchaseAmount() {
		return maxPurchaseAmount;
	}

	@Override
	public void realmSet$clabe(String clabe) {
		this.clabe = clabe;
	}

	@Override
	public String realmGet$qualifier() {
		return qualifier;
	}

	@Override
	public void realmSet$alias(String alias) {
		this.alias = alias;
	}

	@Override
	public String realmGet$dishonoredOpsAllowed() {
		return dishonoredOpsAllowed;
	}

	@Override
	public boolean realmGet$hasCheck() {
		return hasCheck;
	}

	@Override
	public void realmSet$flagC(String flagC) {
		this.flagC = flagC;
	}

	@Override
	public void realmSet$purchasesAllowed(String purchasesAllowed) {
		this.purchasesAllowed = purchasesAllowed;
	}

	@Override
	public String realmGet$flagC() {
		return flagC;
	}

	@Override
	public void realmSet$accumulated(String accumulated) {
		this.accumulated = accumulated;
	}

	@Override
	public void realmSet$accountType(String accountType) {
		this.accountType = accountType;
	}

	@Override
	public void realmSet$product(String product) {
		this.product = product;
	}

	@Override
	public void realmSet$parameters(String parameters) {
		this.parameters = parameters;
	}

	@Override
	public void realmSet$hasCheck(boolean hasCheck) {
		this.hasCheck = hasCheck;
	}

	@Override
	public void realmSet$currencyAmount(String currencyAmount) {
		this.currencyAmount = currencyAmount;
	}

	@Override
	public void realmSet$status(String status) {
		this.status = status;
	}

	@Override
	public String realmGet$accumulated() {
		return accumulated;
	}

	@Override
	public void realmSet$accountFilter(String accountFilter) {
		this.accountFilter = accountFilter;
	}

	@Override
	public String realmGet$accountFilter() {
		return accountFilter;
	}

	@Override
	public String realmGet$currencyAmount() {
		return currencyAmount;
	}

	/**
	 * setCard delegates here; on a Realm-managed instance, the proxy's override of this method is
	 * what writes to the database.
	 */
	@Override
	public void realmSet$card(String card) {
		this.card = card;
	}

	@Override
	public void realmSet$salesAccumulated(String salesAccumulated) {
		this.salesAccumulated = salesAccumulated;
	}

	/**
	 * Returns the encoded form; getSalesAccumulatedDecoded calls this twice, once to decrypt and
	 * once for the fallback.
	 */
	@Override
	public String realmGet$salesAccumulated() {
		return salesAccumulated;
	}

	@Override
	public Boolean realmGet$pendingReceipts() {
		return pendingReceipts;
	}

	@Override
	public void realmSet$pendingReceipts(Boolean pendingReceipts) {
		this.pendingReceipts = pendingReceipts;
	}

	@Override
	public String realmGet$dollarPickupDeadline() {
		return dollarPickupDeadline;
	}

	@Override
	public void realmSet$retainedBalance(String retainedBalance) {
		this.retainedBalance = retainedBalance;
	}

	@Override
	public String realmGet$retainedBalance() {
		return retainedBalance;
	}

	@Override
	public void realmSet$dishonoredOpsClient(String dishonoredOpsClient) {
		this.dishonoredOpsClient = dishonoredOpsClient;
	}

	/**
	 * Stores the holder exactly as given, with the words still encoded; decoding happens only in
	 * getHolderTitleCase.
	 */
	@Override
	public void realmSet$holder(String holder) {
		this.holder = holder;
	}

	@Override
	public void realmSet$currencySalesAmount(String currencySalesAmount) {
		this.currencySalesAmount = currencySalesAmount;
	}

	@Override
	public String realmGet$currencySalesAmount() {
		return currencySalesAmount;
	}

	@Override
	public String realmGet$parameters() {
		return parameters;
	}

	@Override
	public void realmSet$productIdentifier(String productIdentifier) {
		this.productIdentifier = productIdentifier;
	}

	@Override
	public void realmSet$unredeemedPurchases(String unredeemedPurchases) {
		this.unredeemedPurchases = unredeemedPurchases;
	}

	@Override
	public String realmGet$holder() {
		return holder;
	}

}
