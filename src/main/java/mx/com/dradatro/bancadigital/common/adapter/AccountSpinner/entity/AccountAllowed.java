/*
 * Holds one account entry as Gson maps it from the service's JSON keys, and lets it cross Android
 * component boundaries either as a Parcelable or as a Serializable. The card number and balance
 * stay as cipher text in the fields and are decrypted only when getCleanCard or
 * getFormattedBalance is called. writeToParcel and the Parcel constructor must handle the fields
 * in exactly the same order, so any new field has to be added at the same position in both.
 */
package mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity;

import ObmeVia.crypto.AesBase64Cipher;
import com.google.gson.annotations.SerializedName;
import ObmeVia.adapters.MoneyFormatter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class AccountAllowed implements Serializable, Parcelable {
    @SerializedName("tarjeta")
    private String card;
    /**
     * Gson fills this from "saldo" or, failing that, from "saldoDisponible"; if both keys appear
     * in one object, the one read last wins.
     */
    @SerializedName(value = "saldo", alternate = {"saldoDisponible"})
    private String balance;
    /**
     * Has no SerializedName, so Gson only fills it from a JSON key spelled "doubleBalance";
     * otherwise it is set through the setter.
     */
    private Double doubleBalance;
    @SerializedName("alias")
    private String alias;
    @SerializedName("descripcion")
    private String description;
    @SerializedName("numeroCuenta")
    private String accountNumber;
    @SerializedName("cuentaClabe")
    private String accountClabe;
    @SerializedName("pruducto")
    private String product;
    @SerializedName("subPruducto")
    private String subProduct;
    @SerializedName("recibosPendientes")
    private boolean pendingReceips;
    @SerializedName("nomina")
    private String nomina;
    @SerializedName("status")
    private String status;
    @SerializedName("saldoRetenido")
    private String balanceRetained;
    @SerializedName("divisa")
    private String divisa;
    @SerializedName("titularAccount")
    private String titularAccount;
    @SerializedName("calificador")
    private String calificador;

    public void setDivisa(String divisa) {
        this.divisa = divisa;
    }

    public void setDoubleBalance(Double doubleBalance) {
        this.doubleBalance = doubleBalance;
    }

    public void setNomina(String nomina) {
        this.nomina = nomina;
    }

    public void setPendingReceips(boolean pendingReceips) {
        this.pendingReceips = pendingReceips;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubProduct(String subProduct) {
        this.subProduct = subProduct;
    }

    public void setTitularAccount(String titularAccount) {
        this.titularAccount = titularAccount;
    }

    public String getFormattedBalance() {
        new MoneyFormatter();
        // Decrypts the stored balance first and then hands the plain text to MoneyFormatter, so
        // the field itself is never overwritten with the readable amount.
        return MoneyFormatter.formatAmount(AesBase64Cipher.decryptTrimmed(balance));
    }

    public String getCleanCard() {
        // The decrypted text is trimmed so that padding around the card number does not reach the
        // screen.
        return AesBase64Cipher.decryptTrimmed(this.card).trim();
    }

    public String getAccountClabe() {
        return accountClabe;
    }

    /** What the service says about the account this one is linked to; null for an unlinked account. */
    private Object linkedInfo;

    public Object getLinkedInfo() {
        return linkedInfo;
    }

    public void setLinkedInfo(Object linkedInfo) {
        this.linkedInfo = linkedInfo;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getAlias() {
        return alias;
    }

    public String getBalance() {
        return balance;
    }

    public String getBalanceRetained() {
        return balanceRetained;
    }

    public String getCard() {
        return card;
    }

    public String getDescription() {
        return description;
    }

    public String getDivisa() {
        return divisa;
    }

    public Double getDoubleBalance() {
        return doubleBalance;
    }

    public String getNomina() {
        return nomina;
    }

    public String getProduct() {
        // Falls back to "Cuenta" only on read; the field itself stays null, and writeToParcel
        // still writes the null.
        return product == null ? "Cuenta" : product;
    }

    public String getStatus() {
        return status;
    }

    public String getSubProduct() {
        return subProduct;
    }

    public String getTitularAccount() {
        return titularAccount;
    }

    public boolean isPendingReceips() {
        return pendingReceips;
    }

    public void setAccountClabe(String accountClabe) {
        this.accountClabe = accountClabe;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    @Override
    public String toString() {
        // Built with excludeFieldsWithoutExposeAnnotation, so the JSON holds only fields marked
        // with @Expose and not the SerializedName mapping above.
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setBalanceRetained(String balanceRetained) {
        this.balanceRetained = balanceRetained;
    }

    /**
     * Android calls this to rebuild instances from a Parcel through the protected constructor.
     */
    public static final Creator<AccountAllowed> CREATOR = new Creator<AccountAllowed>() {
        @Override
        public AccountAllowed createFromParcel(Parcel source) {
            return new AccountAllowed(source);
        }

        @Override
        public AccountAllowed[] newArray(int size) {
            return new AccountAllowed[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero tells Android that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.card);
        dest.writeString(this.balance);
        // A presence byte comes before the double: 0 means null, and 1 means a double follows. For
        // example, null writes just 0, while 12.5 writes 1 and then 12.5.
        if (this.doubleBalance == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.doubleBalance);
        }
        dest.writeString(this.alias);
        dest.writeString(this.description);
        dest.writeString(this.accountNumber);
        dest.writeString(this.accountClabe);
        dest.writeString(this.product);
        dest.writeString(this.subProduct);
        // The boolean travels as one byte, 1 for true and 0 for false, and is read back as true
        // for any nonzero byte.
        dest.writeByte(this.pendingReceips ? (byte) 1 : (byte) 0);
        dest.writeString(this.nomina);
        dest.writeString(this.status);
        dest.writeString(this.balanceRetained);
        dest.writeString(this.divisa);
        dest.writeString(this.titularAccount);
        dest.writeString(this.calificador);
        // writeValue tags the value with its type, so linkedInfo must be a type that Parcel can
        // write; otherwise the call throws a RuntimeException.
        dest.writeValue(this.linkedInfo);
    }

    public void setCalificador(String calificador) {
        this.calificador = calificador;
    }

    public String getCalificador() {
        return calificador;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them; a mismatch would shift every
     * later value into the wrong field.
     */
    protected AccountAllowed(Parcel in) {
        this.card = in.readString();
        this.balance = in.readString();
        // Reads the presence byte written above, so the double is read only when it was written.
        if (in.readByte() == 0) {
            this.doubleBalance = null;
        } else {
            this.doubleBalance = in.readDouble();
        }
        this.alias = in.readString();
        this.description = in.readString();
        this.accountNumber = in.readString();
        this.accountClabe = in.readString();
        this.product = in.readString();
        this.subProduct = in.readString();
        this.pendingReceips = in.readByte() != 0;
        this.nomina = in.readString();
        this.status = in.readString();
        this.balanceRetained = in.readString();
        this.divisa = in.readString();
        this.titularAccount = in.readString();
        this.calificador = in.readString();
        // The class loader lets readValue rebuild Parcelable or Serializable values stored in
        // linkedInfo.
        this.linkedInfo = in.readValue(AccountAllowed.class.getClassLoader());
    }

    /**
     * Gson uses this no-argument constructor when it deserializes, and only then sets the mapped
     * fields.
     */
    public AccountAllowed() {
    }
}
