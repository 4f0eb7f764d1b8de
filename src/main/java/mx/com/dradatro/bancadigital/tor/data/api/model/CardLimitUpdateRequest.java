/*
 * Builds the body for a card limit change: card identity (BIN, number, id), base and new values
 * for the credit limit and cdp, a remainder, an operation type and a notified card number. Each
 * setter stores one field and returns this, so a caller can chain them, e.g. new
 * CardLimitUpdateRequest().setCardId(id).setNewCreditLimit(20000). toString gives a readable dump
 * of the fields.
 */
package mx.com.dradatro.bancadigital.tor.data.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseRequest;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * BaseRequest is parameterized with this class, in step with setters that return this same type.
 */
public class CardLimitUpdateRequest extends BaseRequest<CardLimitUpdateRequest> {

    @Expose
    @SerializedName("numBin")
    private String binNumber;
    @Expose
    @SerializedName("numTarjeta")
    private String cardNumber;
    @Expose
    @SerializedName("idTarjeta")
    private String cardId;
    /**
     * The four int amounts default to 0, so an amount never set cannot be told apart from one set
     * to 0.
     */
    @Expose
    @SerializedName("lcrBase")
    private int baseCreditLimit;
    @Expose
    @SerializedName("cdpBase")
    private int baseCdp;
    @Expose
    @SerializedName("lcrNuevo")
    private int newCreditLimit;
    @Expose
    @SerializedName("cdpNueva")
    private int newCdp;
    /**
     * Holds whatever setRemainder was given; nothing here derives it from the base and new
     * amounts.
     */
    @Expose
    @SerializedName("remanente")
    private int remainder;
    @Expose
    @SerializedName("tipoOperacion")
    private String operationType;
    @Expose
    @SerializedName("numTrjNotifi")
    private String notifiedCardNumber;

    /**
     * Setters may be called in any order, a repeat call overwrites the earlier value, and none
     * checks its argument.
     */
    public CardLimitUpdateRequest setBaseCdp(int baseCdp) {
        this.baseCdp = baseCdp;
        return this;
    }

    public CardLimitUpdateRequest setNewCdp(int newCdp) {
        this.newCdp = newCdp;
        return this;
    }

    public CardLimitUpdateRequest setCardId(String cardId) {
        this.cardId = cardId;
        return this;
    }

    public CardLimitUpdateRequest setBaseCreditLimit(int baseCreditLimit) {
        this.baseCreditLimit = baseCreditLimit;
        return this;
    }

    public CardLimitUpdateRequest setNewCreditLimit(int newCreditLimit) {
        this.newCreditLimit = newCreditLimit;
        return this;
    }

    public CardLimitUpdateRequest setBinNumber(String binNumber) {
        this.binNumber = binNumber;
        return this;
    }

    public CardLimitUpdateRequest setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
        return this;
    }

    public CardLimitUpdateRequest setNotifiedCardNumber(String notifiedCardNumber) {
        this.notifiedCardNumber = notifiedCardNumber;
        return this;
    }

    public CardLimitUpdateRequest setRemainder(int remainder) {
        this.remainder = remainder;
        return this;
    }

    public CardLimitUpdateRequest setOperationType(String operationType) {
        this.operationType = operationType;
        return this;
    }

    @Override
    public String toString() {
        // tokenCode and aplicacion are fields of BaseRequest; ToStringBuilder shows a null String
        // as <null>, so an unset cardId prints as idTarjeta=<null>.
        return (new ToStringBuilder(this)).
                append("tokenCode", tokenCode).
                append("aplicacion", aplicacion).
                append("numBin", this.binNumber).
                append("numTarjeta", this.cardNumber).
                append("idTarjeta", this.cardId).
                append("lcrBase", this.baseCreditLimit).
                append("cdpBase", this.baseCdp).
                append("lcrNuevo", this.newCreditLimit).
                append("cdpNueva", this.newCdp).
                append("remanente", this.remainder).
                append("tipoOperacion", this.operationType).
                toString();
    }

}
