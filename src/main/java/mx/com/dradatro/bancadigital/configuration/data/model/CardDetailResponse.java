/*
 * Carries the details of one card between the card list builders, the configuration screens and
 * other Android components. The details cover identity, status texts, dates, balances, limits,
 * fees, portability data and the lock and cancel flags. Values are filled through with* and set*
 * mutators that mostly return the same instance, so a builder can chain new
 * CardDetailResponse().withCardNumber(n).setStatus(s) in one expression. Many fields can be
 * reached under several names, and setType and setCreditLimit each write two fields at once. Only
 * what writeToParcel writes survives a parcel round trip; portabilityStatus, limitMax,
 * cardModStatus and accountStatus come back null.
 */
package mx.com.dradatro.bancadigital.configuration.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CardDetailResponse implements Parcelable {
    /**
     * Android rebuilds instances through this static field named CREATOR. createFromParcel hands
     * the parcel to the protected constructor, so the read order in that constructor is the one
     * that must match the writes.
     */
    public static final Creator<CardDetailResponse> CREATOR = new Creator<CardDetailResponse>() {
        @Override
        public CardDetailResponse createFromParcel(Parcel parcel) {
            return new CardDetailResponse(parcel);
        }

        @Override
        public CardDetailResponse[] newArray(int i) {
            return new CardDetailResponse[i];
        }
    };
    /**
     * All fields are strings except the expiry month and year and the two flags. An unset string
     * stays null and is parcelled as null; an unset int is 0.
     */
    private String blockReason;
    private String accountNumber;
    private String availableBalance;
    private String billingDate;
    private String blockStatus;
    private String cardAlias;
    private String cardBranch;
    private String cardBrand;
    private String cardCurrency;
    private String cardHolder;
    private String cardImage;
    private String cardLevel;
    private String cardNumber;
    private String cardPlan;
    private String cardProduct;
    private String cardStatus;
    private String cardType;
    private String closeDate;
    private String contractNumber;
    private String creditLimit;
    private String cutOffDate;
    private String extraInfo;
    /**
     * Plain ints with no range check; 0 when never set, and parcelled as ints in positions 3 and
     * 4.
     */
    private int expiryMonth;
    private int expiryYear;
    private String issuer;
    private String lastUpdate;
    private String minimumPayment;
    private String openDate;
    private String paymentDate;

    // Card state the configuration screens read: status texts, product code, credit line,
    // contracts, the previous bank of a cancelled portability, and the lock (1 = blocked) and
    // cancel (1 = cancelled) flags.
    private String status;
    private String statusDetail;
    private String productType;
    private String personalizada;
    private String creditStatus;
    private String creditMaxAmount;
    private String validityStatus;
    private String fechVig;
    private String crelim;
    private String holderType;
    private String atmStatus;
    private String contratoCaptacion;
    private String contratoTaz;
    private String bancoAnteriorCancelPortability;
    private String ctaAnteriorCancelPortability;
    /**
     * Kept as ints so they parcel with writeInt; both start at 0, not 1.
     */
    private int blocked;
    private int cancelled;
    // Monthly own ATM/POS limits, own ATM/POS lock flags, internet setup and internet limit, as the
    // card service sends them.
    private String monthlyOwnAtm;
    private String monthlyOwnPos;
    private String ownAtm;
    private String ownPos;
    private String cardSetup;
    private String previousYearTax;
    // Card data copied from the card service (consultcards CardDetail) when the list is built.
    private String cardDescription;
    private String feest;
    private String digitalFee;
    private String atmLimit;
    private String posLimit;
    private String replacementCommission;
    private String participation;
    private String virtualFlag;
    private String digitalAnnualFee;
    private String contractId;

    /**
     * The reads must follow writeToParcel one for one: 27 strings and 2 ints, with the ints third
     * and fourth, then the card-state strings and the two flags. If a field is added, moved or removed on only one side, every later value shifts
     * by one slot and can fail the read.
     */
    protected CardDetailResponse(Parcel parcel) {
        // Reading starts at position 1. readString gives back null wherever null was written, so
        // unset strings stay null after the round trip.
        this.cardNumber = parcel.readString();
        this.cardStatus = parcel.readString();
        this.expiryMonth = parcel.readInt();
        this.expiryYear = parcel.readInt();
        this.cardHolder = parcel.readString();
        this.cardType = parcel.readString();
        this.cardAlias = parcel.readString();
        this.cardBrand = parcel.readString();
        this.cardProduct = parcel.readString();
        this.cardBranch = parcel.readString();
        this.cardCurrency = parcel.readString();
        this.creditLimit = parcel.readString();
        this.availableBalance = parcel.readString();
        this.billingDate = parcel.readString();
        this.paymentDate = parcel.readString();
        this.minimumPayment = parcel.readString();
        this.cutOffDate = parcel.readString();
        this.cardPlan = parcel.readString();
        this.cardLevel = parcel.readString();
        this.blockReason = parcel.readString();
        this.blockStatus = parcel.readString();
        this.cardImage = parcel.readString();
        this.lastUpdate = parcel.readString();
        this.openDate = parcel.readString();
        this.closeDate = parcel.readString();
        this.issuer = parcel.readString();
        this.accountNumber = parcel.readString();
        this.contractNumber = parcel.readString();
        this.extraInfo = parcel.readString();
        // Positions 30 to 44 are the 15 card-state strings, from status through
        // ctaAnteriorCancelPortability.
        this.status = parcel.readString();
        this.statusDetail = parcel.readString();
        this.productType = parcel.readString();
        this.personalizada = parcel.readString();
        this.creditStatus = parcel.readString();
        this.creditMaxAmount = parcel.readString();
        this.validityStatus = parcel.readString();
        this.fechVig = parcel.readString();
        this.crelim = parcel.readString();
        this.holderType = parcel.readString();
        this.atmStatus = parcel.readString();
        this.contratoCaptacion = parcel.readString();
        this.contratoTaz = parcel.readString();
        this.bancoAnteriorCancelPortability = parcel.readString();
        this.ctaAnteriorCancelPortability = parcel.readString();
        // Positions 45 and 46. Besides the expiry pair, these are the only values read with
        // readInt.
        this.blocked = parcel.readInt();
        this.cancelled = parcel.readInt();
        // Sixteen strings follow the flags: the six own-limit and setup values, then the ten
        // card-list values that end with contractId. That makes 62 values in all.
        this.monthlyOwnAtm = parcel.readString();
        this.monthlyOwnPos = parcel.readString();
        this.ownAtm = parcel.readString();
        this.ownPos = parcel.readString();
        this.cardSetup = parcel.readString();
        this.previousYearTax = parcel.readString();
        this.cardDescription = parcel.readString();
        this.feest = parcel.readString();
        this.digitalFee = parcel.readString();
        this.atmLimit = parcel.readString();
        this.posLimit = parcel.readString();
        this.replacementCommission = parcel.readString();
        this.participation = parcel.readString();
        this.virtualFlag = parcel.readString();
        this.digitalAnnualFee = parcel.readString();
        this.contractId = parcel.readString();
    }

    /**
     * Returning 0 tells the platform the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getCardCurrency() {
        return this.cardCurrency;
    }

    /**
     * Void setters, unlike the with* forms, so they cannot be chained. The same holds for
     * setCardAlias, setPortabilityStatus and setLimitMax.
     */
    public void setExpiryMonth(int expiryMonth) {
        this.expiryMonth = expiryMonth;
    }

    public void setExpiryYear(int expiryYear) {
        this.expiryYear = expiryYear;
    }

    public void setCardAlias(String cardAlias) {
        this.cardAlias = cardAlias;
    }

    /**
     * Each with* mutator stores its argument unchanged and returns this instance. Nothing is
     * validated, so null and empty strings are kept as given.
     */
    public CardDetailResponse withMinimumPayment(String minimumPayment) {
        this.minimumPayment = minimumPayment;
        return this;
    }

    public CardDetailResponse withCardProduct(String cardProduct) {
        this.cardProduct = cardProduct;
        return this;
    }

    public CardDetailResponse withAvailableBalance(String availableBalance) {
        this.availableBalance = availableBalance;
        return this;
    }

    public CardDetailResponse withCutOffDate(String cutOffDate) {
        this.cutOffDate = cutOffDate;
        return this;
    }

    public CardDetailResponse withExpiryMonth(int expiryMonth) {
        this.expiryMonth = expiryMonth;
        return this;
    }

    public CardDetailResponse withExpiryYear(int expiryYear) {
        this.expiryYear = expiryYear;
        return this;
    }

    public CardDetailResponse withAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
        return this;
    }

    public CardDetailResponse withOpenDate(String openDate) {
        this.openDate = openDate;
        return this;
    }

    public CardDetailResponse withCloseDate(String closeDate) {
        this.closeDate = closeDate;
        return this;
    }

    public CardDetailResponse withCardCurrency(String cardCurrency) {
        this.cardCurrency = cardCurrency;
        return this;
    }

    public CardDetailResponse withCardType(String cardType) {
        this.cardType = cardType;
        return this;
    }

    public CardDetailResponse withCardPlan(String cardPlan) {
        this.cardPlan = cardPlan;
        return this;
    }

    public CardDetailResponse withCardLevel(String cardLevel) {
        this.cardLevel = cardLevel;
        return this;
    }

    public CardDetailResponse withCardStatus(String cardStatus) {
        this.cardStatus = cardStatus;
        return this;
    }

    /**
     * Same effect as setCardNumber. getNumTarjeta and getNumeroTarjeta return this value too.
     */
    public CardDetailResponse withCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
        return this;
    }

    public CardDetailResponse withContractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
        return this;
    }

    public CardDetailResponse withExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    /**
     * blockReason is only text; the lock state the screens test is the int blocked, which this
     * does not touch.
     */
    public CardDetailResponse withBlockReason(String reason) {
        this.blockReason = reason;
        return this;
    }

    public CardDetailResponse withBlockStatus(String blockStatus) {
        this.blockStatus = blockStatus;
        return this;
    }

    /**
     * Writes creditLimit only. setCreditLimit further down also copies the value into crelim, so
     * the two can differ depending on which mutator a builder calls.
     */
    public CardDetailResponse withCreditLimit(String creditLimit) {
        this.creditLimit = creditLimit;
        return this;
    }

    public CardDetailResponse withCardBranch(String cardBranch) {
        this.cardBranch = cardBranch;
        return this;
    }

    public CardDetailResponse withLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
        return this;
    }

    public int getExpiryMonth() {
        return this.expiryMonth;
    }

    public CardDetailResponse withCardHolder(String cardHolder) {
        this.cardHolder = cardHolder;
        return this;
    }

    public int getExpiryYear() {
        return this.expiryYear;
    }

    /**
     * cardImage is shared with setImage and withImage, and is read by getCardImage, getImage and
     * getImageName.
     */
    public CardDetailResponse withCardImage(String cardImage) {
        this.cardImage = cardImage;
        return this;
    }

    public String getMinimumPayment() {
        return this.minimumPayment;
    }

    public CardDetailResponse withCardAlias(String alias) {
        this.cardAlias = alias;
        return this;
    }

    public String getAvailableBalance() {
        return this.availableBalance;
    }

    public CardDetailResponse withPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
        return this;
    }

    public String getCutOffDate() {
        return this.cutOffDate;
    }

    public CardDetailResponse withCardBrand(String cardBrand) {
        this.cardBrand = cardBrand;
        return this;
    }

    public String getAccountNumber() {
        return this.accountNumber;
    }

    public CardDetailResponse withBillingDate(String billingDate) {
        this.billingDate = billingDate;
        return this;
    }

    public String getOpenDate() {
        return this.openDate;
    }

    public String getCloseDate() {
        return this.closeDate;
    }

    public String getCardType() {
        return this.cardType;
    }

    public String getCardPlan() {
        return this.cardPlan;
    }

    public String getCardLevel() {
        return this.cardLevel;
    }

    public String getCardStatus() {
        return this.cardStatus;
    }

    public String getCardNumber() {
        return this.cardNumber;
    }

    public String getExtraInfo() {
        return this.extraInfo;
    }

    public String getContractNumber() {
        return this.contractNumber;
    }

    public String getBlockReason() {
        return this.blockReason;
    }

    public String getBlockStatus() {
        return this.blockStatus;
    }

    public String getCreditLimit() {
        return this.creditLimit;
    }

    public String getCardBranch() {
        return this.cardBranch;
    }

    public String getLastUpdate() {
        return this.lastUpdate;
    }

    public String getCardHolder() {
        return this.cardHolder;
    }

    public String getCardImage() {
        return this.cardImage;
    }

    public String getCardAlias() {
        return this.cardAlias;
    }

    public String getPaymentDate() {
        return this.paymentDate;
    }

    public String getCardBrand() {
        return this.cardBrand;
    }

    public String getBillingDate() {
        return this.billingDate;
    }

    /**
     * Must write in exactly the order the parcel constructor reads: 58 strings and 4 ints, with
     * the ints in positions 3, 4, 45 and 46. Positions 1 and 2 are cardNumber and cardStatus, and
     * cardProduct is position 9. The flags argument is ignored. Fields left out here, such as
     * limitMax or accountStatus, are absent from the parcel and come back null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.cardNumber);
        parcel.writeString(this.cardStatus);
        parcel.writeInt(this.expiryMonth);
        parcel.writeInt(this.expiryYear);
        parcel.writeString(this.cardHolder);
        parcel.writeString(this.cardType);
        parcel.writeString(this.cardAlias);
        parcel.writeString(this.cardBrand);
        parcel.writeString(this.cardProduct);
        parcel.writeString(this.cardBranch);
        parcel.writeString(this.cardCurrency);
        parcel.writeString(this.creditLimit);
        parcel.writeString(this.availableBalance);
        parcel.writeString(this.billingDate);
        parcel.writeString(this.paymentDate);
        parcel.writeString(this.minimumPayment);
        parcel.writeString(this.cutOffDate);
        parcel.writeString(this.cardPlan);
        parcel.writeString(this.cardLevel);
        parcel.writeString(this.blockReason);
        parcel.writeString(this.blockStatus);
        parcel.writeString(this.cardImage);
        parcel.writeString(this.lastUpdate);
        parcel.writeString(this.openDate);
        parcel.writeString(this.closeDate);
        parcel.writeString(this.issuer);
        parcel.writeString(this.accountNumber);
        parcel.writeString(this.contractNumber);
        parcel.writeString(this.extraInfo);
        parcel.writeString(this.status);
        parcel.writeString(this.statusDetail);
        parcel.writeString(this.productType);
        parcel.writeString(this.personalizada);
        parcel.writeString(this.creditStatus);
        parcel.writeString(this.creditMaxAmount);
        parcel.writeString(this.validityStatus);
        parcel.writeString(this.fechVig);
        parcel.writeString(this.crelim);
        parcel.writeString(this.holderType);
        parcel.writeString(this.atmStatus);
        parcel.writeString(this.contratoCaptacion);
        parcel.writeString(this.contratoTaz);
        parcel.writeString(this.bancoAnteriorCancelPortability);
        parcel.writeString(this.ctaAnteriorCancelPortability);
        parcel.writeInt(this.blocked);
        parcel.writeInt(this.cancelled);
        parcel.writeString(this.monthlyOwnAtm);
        parcel.writeString(this.monthlyOwnPos);
        parcel.writeString(this.ownAtm);
        parcel.writeString(this.ownPos);
        parcel.writeString(this.cardSetup);
        parcel.writeString(this.previousYearTax);
        parcel.writeString(this.cardDescription);
        parcel.writeString(this.feest);
        parcel.writeString(this.digitalFee);
        parcel.writeString(this.atmLimit);
        parcel.writeString(this.posLimit);
        parcel.writeString(this.replacementCommission);
        parcel.writeString(this.participation);
        parcel.writeString(this.virtualFlag);
        parcel.writeString(this.digitalAnnualFee);
        parcel.writeString(this.contractId);
    }

    /**
     * Leaves every string null and every int 0, so blocked and cancelled start at 0.
     */
    public CardDetailResponse() {
    }

    public String getStatus() {
        return status;
    }

    /**
     * Like the with* forms, the set* mutators here return this for chaining.
     */
    public CardDetailResponse setStatus(String value) {
        this.status = value;
        return this;
    }

    public String getStatusDetail() {
        return statusDetail;
    }

    public CardDetailResponse setStatusDetail(String value) {
        this.statusDetail = value;
        return this;
    }

    public String getProductType() {
        return productType;
    }

    public CardDetailResponse setProductType(String value) {
        this.productType = value;
        return this;
    }

    public String getPersonalizada() {
        return personalizada;
    }

    public CardDetailResponse setPersonalizada(String value) {
        this.personalizada = value;
        return this;
    }

    public String getCreditStatus() {
        return creditStatus;
    }

    public CardDetailResponse setCreditStatus(String value) {
        this.creditStatus = value;
        return this;
    }

    public String getCreditMaxAmount() {
        return creditMaxAmount;
    }

    public CardDetailResponse setCreditMaxAmount(String value) {
        this.creditMaxAmount = value;
        return this;
    }

    public String getValidityStatus() {
        return validityStatus;
    }

    public CardDetailResponse setValidityStatus(String value) {
        this.validityStatus = value;
        return this;
    }

    /**
     * fechVig is parcelled at position 37 and is also reachable through getValidityDate and
     * setValidityDate. validityStatus is a separate field.
     */
    public String getFechVig() {
        return fechVig;
    }

    public CardDetailResponse setFechVig(String value) {
        this.fechVig = value;
        return this;
    }

    /**
     * crelim is written by setCrelim and by setCreditLimit. withCreditLimit leaves it as it was.
     */
    public String getCrelim() {
        return crelim;
    }

    public CardDetailResponse setCrelim(String value) {
        this.crelim = value;
        return this;
    }

    public String getHolderType() {
        return holderType;
    }

    public CardDetailResponse setHolderType(String value) {
        this.holderType = value;
        return this;
    }

    public String getAtmStatus() {
        return atmStatus;
    }

    public CardDetailResponse setAtmStatus(String value) {
        this.atmStatus = value;
        return this;
    }

    public String getContratoCaptacion() {
        return contratoCaptacion;
    }

    public CardDetailResponse setContratoCaptacion(String value) {
        this.contratoCaptacion = value;
        return this;
    }

    public String getContratoTaz() {
        return contratoTaz;
    }

    public CardDetailResponse setContratoTaz(String value) {
        this.contratoTaz = value;
        return this;
    }

    /**
     * Portability state of the card as the movements screen tracks it: "A" while a portability is
     * active (it can be cancelled), "C" once the customer cancelled it. Not parcelled.
     */
    private String portabilityStatus;

    /** Maximum limit of a debit card, handed to the limits screen ("LIMIT_MAX"). Not parcelled. */
    private String limitMax;

    public String getPortabilityStatus() {
        return portabilityStatus;
    }

    public void setPortabilityStatus(String value) {
        this.portabilityStatus = value;
    }

    public String getLimitMax() {
        return limitMax;
    }

    public void setLimitMax(String value) {
        this.limitMax = value;
    }

    /**
     * Same field as getPreviousBank, setPreviousBank and withPreviousBank. The previous account
     * works the same way through ctaAnteriorCancelPortability.
     */
    public String getBancoAnteriorCancelPortability() {
        return bancoAnteriorCancelPortability;
    }

    public CardDetailResponse setBancoAnteriorCancelPortability(String value) {
        this.bancoAnteriorCancelPortability = value;
        return this;
    }

    public String getCtaAnteriorCancelPortability() {
        return ctaAnteriorCancelPortability;
    }

    public CardDetailResponse setCtaAnteriorCancelPortability(String value) {
        this.ctaAnteriorCancelPortability = value;
        return this;
    }

    /**
     * getTipoProducto, getTipo and getType all return productType. setTipoProducto writes only
     * productType, while setType also overwrites cardType.
     */
    public String getTipoProducto() {
        return productType;
    }

    public CardDetailResponse setTipoProducto(String value) {
        this.productType = value;
        return this;
    }

    /**
     * getBloqueo, getLockFlag, getLockStatus and getBlocked all read blocked. Their setters and
     * withLocked all write it, so any of them replaces what another stored.
     */
    public int getBloqueo() {
        return blocked;
    }

    public CardDetailResponse setBloqueo(int value) {
        this.blocked = value;
        return this;
    }

    public int getLockFlag() {
        return blocked;
    }

    public CardDetailResponse setLockFlag(int value) {
        this.blocked = value;
        return this;
    }

    public int getLockStatus() {
        return blocked;
    }

    public CardDetailResponse setLockStatus(int value) {
        this.blocked = value;
        return this;
    }

    /**
     * Reads cancelled, the same as getCancelled. setCanceled, setCancelFlag, setCancelled and
     * withCancelled all write it.
     */
    public int getCancelFlag() {
        return cancelled;
    }

    /** Same as setCancelFlag (1 = cancelled). */
    public CardDetailResponse setCanceled(int value) {
        return setCancelFlag(value);
    }

    public CardDetailResponse setCancelFlag(int value) {
        this.cancelled = value;
        return this;
    }

    /** The product type ("PP", "TD", ...), under the name the card configuration screen reads. */
    public String getTipo() {
        return productType;
    }

    /** The product code of the card (e.g. "S7" for digital cards). */
    public String getCodigoProducto() {
        // Reads cardProduct, which withCardProduct sets.
        return cardProduct;
    }

    /** The card's name (its description, e.g. the product's commercial name). */
    public String getNameCard() {
        // Reads cardDescription, also reachable through getCardDescription, setCardDescription and
        // withDescription.
        return cardDescription;
    }

    /** Maximum ATM withdrawal, a string of cents. */
    public String getMaxWithdrawal() {
        // getMaxWithdrawal and getMontoMax both return atmLimit; neither has a field of its own.
        return atmLimit;
    }

    /** Maximum purchase amount, a string of cents. */
    public String getMaxAmount() {
        // posLimit also has getPosLimit, setPosLimit and withPosLimit.
        return posLimit;
    }

    /** Maximum ATM amount of a debit card, as the limits screen takes it. */
    public String getMontoMax() {
        return atmLimit;
    }

    /** The card number, under the name the limits screens read. */
    public String getNumTarjeta() {
        return cardNumber;
    }

    /** The card number, under the name the card configuration screen reads for virtual debit cards. */
    public String getNumeroTarjeta() {
        return cardNumber;
    }

    /**
     * The short-named accessors from here on share their fields with the English-named ones
     * further down. For example, setMownatm, setMonthlyOwnAtm and withMonthlyOwnAtm all write
     * monthlyOwnAtm.
     */
    public String getMownatm() {
        return monthlyOwnAtm;
    }

    public CardDetailResponse setMownatm(String value) {
        this.monthlyOwnAtm = value;
        return this;
    }

    public String getMownpos() {
        return monthlyOwnPos;
    }

    public CardDetailResponse setMownpos(String value) {
        this.monthlyOwnPos = value;
        return this;
    }

    public String getOwnatm() {
        return ownAtm;
    }

    public CardDetailResponse setOwnatm(String value) {
        this.ownAtm = value;
        return this;
    }

    public String getOwnpos() {
        return ownPos;
    }

    public CardDetailResponse setOwnpos(String value) {
        this.ownPos = value;
        return this;
    }

    /**
     * Reads cardSetup, the same as getCardSetup.
     */
    public String getSetctfs() {
        return cardSetup;
    }

    public CardDetailResponse setSetctfs(String value) {
        this.cardSetup = value;
        return this;
    }

    /**
     * Reads previousYearTax, the same as getPreviousYearTax.
     */
    public String getPrvyyiv() {
        return previousYearTax;
    }

    public CardDetailResponse setPrvyyiv(String value) {
        this.previousYearTax = value;
        return this;
    }

    // Setters of the card list builders; each returns this card so they chain.
    public String getCardDescription() {
        return cardDescription;
    }

    public CardDetailResponse setCardDescription(String value) {
        this.cardDescription = value;
        return this;
    }

    /**
     * feest is also read by getAnnualFee and written by setAnnualFee.
     */
    public String getFeest() {
        return feest;
    }

    public CardDetailResponse setFeest(String value) {
        this.feest = value;
        return this;
    }

    public String getDigitalFee() {
        return digitalFee;
    }

    public CardDetailResponse setDigitalFee(String value) {
        this.digitalFee = value;
        return this;
    }

    /**
     * atmLimit is also returned by getMaxWithdrawal and getMontoMax, and written by withAtmLimit.
     */
    public String getAtmLimit() {
        return atmLimit;
    }

    public CardDetailResponse setAtmLimit(String value) {
        this.atmLimit = value;
        return this;
    }

    public String getPosLimit() {
        return posLimit;
    }

    public CardDetailResponse setPosLimit(String value) {
        this.posLimit = value;
        return this;
    }

    public String getReplacementCommission() {
        return replacementCommission;
    }

    public CardDetailResponse setReplacementCommission(String value) {
        this.replacementCommission = value;
        return this;
    }

    public String getParticipation() {
        return participation;
    }

    public CardDetailResponse setParticipation(String value) {
        this.participation = value;
        return this;
    }

    /**
     * Kept as the text given; nothing here turns it into a boolean.
     */
    public String getVirtualFlag() {
        return virtualFlag;
    }

    public CardDetailResponse setVirtualFlag(String value) {
        this.virtualFlag = value;
        return this;
    }

    public String getDigitalAnnualFee() {
        return digitalAnnualFee;
    }

    public CardDetailResponse setDigitalAnnualFee(String value) {
        this.digitalAnnualFee = value;
        return this;
    }

    public String getContractId() {
        return contractId;
    }

    public CardDetailResponse setContractId(String value) {
        this.contractId = value;
        return this;
    }

    /**
     * Same field as getFeest. digitalAnnualFee is a separate value.
     */
    public String getAnnualFee() {
        return feest;
    }

    public CardDetailResponse setAnnualFee(String value) {
        this.feest = value;
        return this;
    }

    /**
     * The chaining counterpart of withCardNumber; both write cardNumber.
     */
    public CardDetailResponse setCardNumber(String value) {
        this.cardNumber = value;
        return this;
    }

    public CardDetailResponse setContractNumber(String value) {
        this.contractNumber = value;
        return this;
    }

    public String getImage() {
        return cardImage;
    }

    /** The card image's drawable name, as the card pagers read it (same as getImage). */
    public String getImageName() {
        return cardImage;
    }

    /**
     * Writes cardImage, the same field withCardImage and withImage write.
     */
    public CardDetailResponse setImage(String value) {
        this.cardImage = value;
        return this;
    }

    /** The card modification status of the card query (estModTDC); kept in memory only, not parcelled. */
    private transient String cardModStatus;

    /**
     * The transient modifier plays no part in parcelling. The value is missing after a round trip
     * only because writeToParcel never writes it.
     */
    public String getCardModStatus() {
        return cardModStatus;
    }

    public CardDetailResponse setCardModStatus(String value) {
        this.cardModStatus = value;
        return this;
    }

    public String getType() {
        return productType;
    }

    /**
     * Writes one value into both productType and cardType. After withType("TD"), getType, getTipo
     * and getCardType all return "TD"; setTipoProducto and setProductType change productType
     * alone.
     */
    public CardDetailResponse setType(String value) {
        this.productType = value;
        this.cardType = value;
        return this;
    }

    /**
     * Keeps creditLimit and crelim equal: setCreditLimit("5000") makes getCreditLimit and
     * getCrelim both return "5000".
     */
    public CardDetailResponse setCreditLimit(String value) {
        this.creditLimit = value;
        this.crelim = value;
        return this;
    }

    public String getPreviousBank() {
        return bancoAnteriorCancelPortability;
    }

    public CardDetailResponse setPreviousBank(String value) {
        this.bancoAnteriorCancelPortability = value;
        return this;
    }

    public String getPreviousAccount() {
        return ctaAnteriorCancelPortability;
    }

    public CardDetailResponse setPreviousAccount(String value) {
        this.ctaAnteriorCancelPortability = value;
        return this;
    }

    public String getMonthlyOwnAtm() {
        return monthlyOwnAtm;
    }

    public CardDetailResponse setMonthlyOwnAtm(String value) {
        this.monthlyOwnAtm = value;
        return this;
    }

    public String getMonthlyOwnPos() {
        return monthlyOwnPos;
    }

    public CardDetailResponse setMonthlyOwnPos(String value) {
        this.monthlyOwnPos = value;
        return this;
    }

    public String getOwnAtm() {
        return ownAtm;
    }

    public CardDetailResponse setOwnAtm(String value) {
        this.ownAtm = value;
        return this;
    }

    public String getOwnPos() {
        return ownPos;
    }

    public CardDetailResponse setOwnPos(String value) {
        this.ownPos = value;
        return this;
    }

    public String getCardSetup() {
        return cardSetup;
    }

    public CardDetailResponse setCardSetup(String value) {
        this.cardSetup = value;
        return this;
    }

    public String getPreviousYearTax() {
        return previousYearTax;
    }

    public CardDetailResponse setPreviousYearTax(String value) {
        this.previousYearTax = value;
        return this;
    }

    /**
     * Alias of getFechVig.
     */
    public String getValidityDate() {
        return fechVig;
    }

    public CardDetailResponse setValidityDate(String value) {
        this.fechVig = value;
        return this;
    }

    public int getBlocked() {
        return blocked;
    }

    public CardDetailResponse setBlocked(int value) {
        this.blocked = value;
        return this;
    }

    public int getCancelled() {
        return cancelled;
    }

    public CardDetailResponse setCancelled(int value) {
        this.cancelled = value;
        return this;
    }

    /** The status of the account behind the card (the card query's status); in memory only, not parcelled. */
    private transient String accountStatus;

    /**
     * Only withAccountStatus sets it. A copy rebuilt from a parcel has it null.
     */
    public String getAccountStatus() {
        return accountStatus;
    }

    public CardDetailResponse withAccountStatus(String value) {
        this.accountStatus = value;
        return this;
    }

    /* The with* names the card list presenter builds the entries with; each is its set* above. */
    public CardDetailResponse withDescription(String value) { return setCardDescription(value); }
    /**
     * Writes status, not cardStatus; withCardStatus is the mutator for cardStatus.
     */
    public CardDetailResponse withStatus(String value) { return setStatus(value); }
    public CardDetailResponse withLocked(int value) { return setBlocked(value); }
    public CardDetailResponse withCancelled(int value) { return setCancelled(value); }
    public CardDetailResponse withAtmLimit(String value) { return setAtmLimit(value); }
    public CardDetailResponse withPosLimit(String value) { return setPosLimit(value); }
    public CardDetailResponse withReplacementCommission(String value) { return setReplacementCommission(value); }
    /**
     * Goes through setType, so it overwrites cardType as well as productType.
     */
    public CardDetailResponse withType(String value) { return setType(value); }
    public CardDetailResponse withImage(String value) { return setImage(value); }
    public CardDetailResponse withParticipation(String value) { return setParticipation(value); }
    public CardDetailResponse withVirtualFlag(String value) { return setVirtualFlag(value); }
    public CardDetailResponse withPreviousBank(String value) { return setPreviousBank(value); }
    public CardDetailResponse withPreviousAccount(String value) { return setPreviousAccount(value); }
    public CardDetailResponse withMonthlyOwnAtm(String value) { return setMonthlyOwnAtm(value); }
    public CardDetailResponse withMonthlyOwnPos(String value) { return setMonthlyOwnPos(value); }
    public CardDetailResponse withOwnAtm(String value) { return setOwnAtm(value); }
    public CardDetailResponse withOwnPos(String value) { return setOwnPos(value); }
    public CardDetailResponse withCardSetup(String value) { return setCardSetup(value); }
    public CardDetailResponse withPreviousYearTax(String value) { return setPreviousYearTax(value); }
    /**
     * Writes contractId, which is parcelled last. contractNumber is a separate field, set by
     * withContractNumber and setContractNumber.
     */
    public CardDetailResponse withContractId(String value) { return setContractId(value); }
}
