/*
 * Gson request body for a card operation. It carries an amount, numBin, numTarjeta and a
 * timeStamp, and builds on the shared fields of BaseRequest.
 */
package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseRequest;

/**
 * The type argument is the class itself, so BaseRequest's builder methods return a
 * CardOperationRequest and calls can chain.
 */
public class CardOperationRequest extends BaseRequest<CardOperationRequest> {

    @SerializedName("montoOperacion")
    @Expose
    private Double montoOperacion;

    @SerializedName("numBin")
    @Expose
    private String numBin;

    @SerializedName("numTarjeta")
    @Expose
    private String numTarjeta;

    @SerializedName("timeStamp")
    @Expose
    private String timeStamp;

    /**
     * A null value is accepted, since the field is a boxed Double.
     */
    public CardOperationRequest setMontoOperacion(Double value) {
        this.montoOperacion = value;
        return this;
    }

    /**
     * Each setter returns this, so calls chain in any order.
     */
    public CardOperationRequest setNumBin(String value) {
        this.numBin = value;
        return this;
    }

    public CardOperationRequest setNumTarjeta(String value) {
        this.numTarjeta = value;
        return this;
    }

}
