package mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity.AccountAllowed;

/**
 * An AccountAllowed with frequent-account data attached. Title rows use the two-argument
 * constructor and carry only title and isTitle.
 */
public class AccountProduct extends AccountAllowed implements Parcelable, Comparable<AccountProduct> {

    public FrequentAccount frequentAccount;
    private FrecuentesDepositoAzteca frecuentesDepositoAzteca;
    private AccountAllowed accountAllowed;
    public int typeAccount;
    public String uriImage;
    public char isPending;//Cuenta pendiente
    private String title;
    private boolean isDepositoAzteca;
    private boolean isTitle;
    private String calificadorEnvio;
    private transient String subTitle;



    /**
     * Sorts by getDoubleBalance, ascending. Equal balances return 0, so a stable sort keeps their
     * original order.
     */
    @Override
    public int compareTo(AccountProduct compareFruit) {

        //ascending order
        if (this.getDoubleBalance() < compareFruit.getDoubleBalance()) {
            return -1;
        } else if (this.getDoubleBalance() > compareFruit.getDoubleBalance()) {
            return 1;
        }
        return 0;
    }

    public AccountProduct() {
    }

    public AccountProduct(String title, boolean isTitle) {
        this.title = title;
        this.isTitle = isTitle;
    }

    /** The account's CLABE, as the destination screens name it. */
    public String getClabe() {
        return getAccountClabe();
    }

    /** The account number as stored, still encrypted. */
    public String getEncryptedAccount() {
        return getAccountNumber();
    }

    /** The account a deposit into this product goes to (its account number). */
    public String getAccountDestination() {
        return getAccountNumber();
    }

    /** The card number as stored. */
    public String getCardNumber() {
        return getCard();
    }

    public AccountAllowed getAccountAllowed() {
        return accountAllowed;
    }

    public String getCalificadorEnvio() {
        return calificadorEnvio;
    }

    /**
     * The send qualifier family of the product (calificadorEnvio): the destination screens hide
     * the new-account options for the families they name.
     */
    public String getProductFamily() {
        return calificadorEnvio;
    }

    public FrequentAccount getFrequentAccount() {
        return frequentAccount;
    }

    public String getTitle() {
        return title;
    }

    public int getTypeAccount() {
        return typeAccount;
    }

    public boolean isDepositoAzteca() {
        return isDepositoAzteca;
    }

    public boolean isTitle() {
        return isTitle;
    }

    public void setAccountAllowed(AccountAllowed accountAllowed) {
        this.accountAllowed = accountAllowed;
    }

    public void setCalificadorEnvio(String calificadorEnvio) {
        this.calificadorEnvio = calificadorEnvio;
    }

    public void setIsDepositoAzteca(boolean isDepositoAzteca) {
        this.isDepositoAzteca = isDepositoAzteca;
    }

    public void setFrecuentesDepositoAzteca(FrecuentesDepositoAzteca frecuentesDepositoAzteca) {
        this.frecuentesDepositoAzteca = frecuentesDepositoAzteca;
    }

    public void setFrequentAccount(FrequentAccount frequentAccount) {
        this.frequentAccount = frequentAccount;
    }

    public void setIsPending(char isPending) {
        this.isPending = isPending;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIsTitle(boolean isTitle) {
        this.isTitle = isTitle;
    }

    public void setTypeAccount(int typeAccount) {
        this.typeAccount = typeAccount;
    }

    /**
     * Copies the AccountAllowed fields into this object and returns it for chaining. The
     * calificador value lands in calificadorEnvio. accountAllowed itself is not set, and a null
     * account throws.
     */
    /** The product's name as the account lists show it: its description. */
    public String getProductName() {
        return getDescription();
    }

    /** Name of an account built from a screen's extras (its description). */
    public void setName(String name) {
        setDescription(name);
    }

    /** The row's heading, given from the account's name. */
    public void setLabel(String label) {
        this.title = label;
    }

    /** The name a list shows for the account (the row's heading). */
    public void setDisplayName(String displayName) {
        this.title = displayName;
    }

    /** The account number as the service keeps it, encrypted ([getAccountNumber]). */
    public String getEncryptedNumber() {
        return getAccountNumber();
    }

    /** The plain account number a list shows (the row's second line). */
    public void setNumber(String number) {
        this.subTitle = number;
    }

    /** The row's second line (the plain account number). */
    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setAccountName(String name) {
        setDescription(name);
    }

    /** Balance text of an account built from a screen's extras. */
    public void setAmountText(String amountText) {
        setBalance(amountText);
    }

    public void setAccountDescription(String description) {
        setDescription(description);
    }

    /**
     * The label of an account built from a screen's extras; the send screens show the alias
     * before the description.
     */
    public void setAccountType(String accountLabel) {
        setAlias(accountLabel);
    }

    /** Pending mark of an account built from extras ('a' for the account the flow starts from). */
    public void setAccountType(char pendingMark) {
        setIsPending(pendingMark);
    }

    /** Account kind of an account built from extras (same value as typeAccount). */
    public void setAccountLevel(int level) {
        setTypeAccount(level);
    }

    /** Available amount of an account built from extras. */
    public void setAmount(double amount) {
        setDoubleBalance(amount);
    }

    public void setCardNumber(String cardNumber) {
        setCard(cardNumber);
    }

    public void setGsanCardNumber(String cardNumber) {
        setCard(cardNumber);
    }

    public AccountProduct copyFrom(AccountAllowed account) {
        setAccountClabe(account.getAccountClabe());
        setCard(account.getCard());
        setAccountNumber(account.getAccountNumber());
        setAlias(account.getAlias());
        setBalance(account.getFormattedBalance());
        setBalanceRetained(account.getBalanceRetained());
        setDescription(account.getDescription());
        setProduct(account.getProduct());
        setSubProduct(account.getSubProduct());
        setStatus(account.getStatus());
        setPendingReceips(account.isPendingReceips());
        setNomina(account.getNomina());
        setCalificadorEnvio(account.getCalificador());
        return this;
    }

    @Override
    public String toString() {
        return new com.google.gson.GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * AccountProduct(Parcel) reads these back in the same order, so adding, removing or reordering
     * a write needs the same change there. title, isTitle and the inherited AccountAllowed fields
     * are not written, so they do not survive a parcel round trip.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeSerializable(this.frequentAccount);
        parcel.writeSerializable(this.frecuentesDepositoAzteca);
        parcel.writeSerializable(this.accountAllowed);
        // The char travels as an int and is cast back on read, which keeps its value.
        parcel.writeInt((int) isPending);
        parcel.writeInt(typeAccount);
        parcel.writeString(uriImage);
        // Stored as 1 or 0; the reader treats only 1 as true.
        parcel.writeInt(this.isDepositoAzteca ? 1 : 0);
        parcel.writeString(this.calificadorEnvio);
    }

    protected AccountProduct(Parcel in) {
        this.frequentAccount = (FrequentAccount) in.readSerializable();
        this.frecuentesDepositoAzteca = (FrecuentesDepositoAzteca) in.readSerializable();
        this.accountAllowed = (AccountAllowed) in.readSerializable();
        this.isPending = (char) in.readInt();
        this.typeAccount = in.readInt();
        this.uriImage = in.readString();
        this.isDepositoAzteca = in.readInt() == 1;
        this.calificadorEnvio = in.readString();
    }

    public static final Creator<AccountProduct> CREATOR = new Creator<AccountProduct>() {
        public AccountProduct createFromParcel(Parcel source) {
            return new AccountProduct(source);
        }

        public AccountProduct[] newArray(int size) {
            return new AccountProduct[size];
        }
    };

    // Names the account lists read the product by.
    public String getProductCode() {
        return getProduct();
    }

    public String getSubProductCode() {
        return getSubProduct();
    }

    /** The account's name: its description, as setAccountName stores it. */
    public String getAccountName() {
        return getDescription();
    }

    public String getName() {
        return getDescription();
    }

    /** Balance text shown for the account, as setAmountText stores it. */
    public void setBalanceText(String balanceText) {
        setBalance(balanceText);
    }

    public void setBalanceAmount(double amount) {
        setDoubleBalance(amount);
    }

    public void setBalanceValue(double amount) {
        setDoubleBalance(amount);
    }

    /** The card number as copyFrom copies it, still encrypted. */
    public String getEncryptedCardNumber() {
        return getCard();
    }

    /** The account number as copyFrom copies it, still encrypted. */
    public String getEncryptedAccountNumber() {
        return getAccountNumber();
    }

    /** The number to show for the product; set by the product mappers, not written to the parcel. */
    private String displayNumber;

    /** The account number as copyFrom copies it (the product mappers read it before decrypting). */
    public String getNumber() {
        return getAccountNumber();
    }

    public String getDisplayNumber() {
        return displayNumber;
    }

    public void setDisplayNumber(String displayNumber) {
        this.displayNumber = displayNumber;
    }
}
