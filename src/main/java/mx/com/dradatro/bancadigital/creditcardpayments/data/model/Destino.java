/*
 * Describes the destination of a card payment: holder name, account and card type, bank and bank
 * id, minimum payment, cut-off balance, no-interest payment and payment date. Gson reads it from
 * JSON, and it moves between Android components as a Parcelable. Setters or chained with-methods
 * can set only name, bank and bankId; the other fields arrive from JSON or a parcel.
 */
package mx.com.dradatro.bancadigital.creditcardpayments.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Destino implements Parcelable {
    @Expose
    @SerializedName("nombre")
    private String name;
    @Expose
    @SerializedName("tipoCuenta")
    private String accountType;
    @Expose
    @SerializedName("tipoTarjeta")
    private String cardType;
    @Expose
    @SerializedName("banco")
    private String bank;
    @Expose
    @SerializedName("idBanco")
    private String bankId;
    /**
     * Amounts and the payment date are held as strings exactly as received; nothing here parses
     * them.
     */
    @Expose
    @SerializedName("pagoMinimo")
    private String minimumPayment;
    @Expose
    @SerializedName("saldoCorte")
    private String cutBalance;
    @Expose
    @SerializedName("pagoNoIntereses")
    private String noInterestPayment;
    @Expose
    @SerializedName("fechaPago")
    private String paymentDate;

    /**
     * An empty public constructor alongside the protected Parcel one, so callers can create an
     * instance and fill it with with-methods.
     */
    public Destino() {
    }

    public String getBank() {
        return bank;
    }

    public String getBankId() {
        return bankId;
    }

    public String getName(){
        return this.name;
    }

    public String getAccountType() { return accountType; }

    public String getCardType() { return cardType; }

    // Setters

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public void setName(String name){
        this.name = name;
    }

    // With

    public Destino withBank(String bank){
        this.bank = bank;
        return this;
    }

    public Destino withBankId(String bankId){
        this.bankId = bankId;
        return this;
    }

    public Destino withName(String name){
        this.name = name;
        return this;
    }


    // Parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes all nine fields in a fixed order that the Parcel constructor reads back one for
        // one. A new field must go at the same position in both methods.
        out.writeString(name);
        out.writeString(accountType);
        out.writeString(cardType);
        out.writeString(bank);
        out.writeString(bankId);
        out.writeString(minimumPayment);
        out.writeString(cutBalance);
        out.writeString(noInterestPayment);
        out.writeString(paymentDate);
    }

    public static final Creator<Destino> CREATOR = new Creator<Destino>() {
        @Override
        public Destino createFromParcel(Parcel in) { return new Destino(in); }
        @Override
        public Destino[] newArray(int size) {
            return new Destino[size];
        }
    };

    /**
     * Reads the strings in the order they were written; a field written as null comes back as
     * null.
     */
    protected Destino(Parcel in) {
        name = in.readString();
        accountType = in.readString();
        cardType = in.readString();
        bank = in.readString();
        bankId = in.readString();
        minimumPayment = in.readString();
        cutBalance = in.readString();
        noInterestPayment = in.readString();
        paymentDate = in.readString();
    }

    // Accessors under the JSON names the screens read.
    public String getBanco() {
        return bank;
    }
}
