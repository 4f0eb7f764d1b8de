package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import ObmeVia.t6.a_2;
import ObmeVia.t6.c;
import ObmeVia.model6.BaseRequest;

/**
 * Fluent request for a card operation; timeStamp has no setter here and stays null unless set some
 * other way.
 */
public class CardOperationRequest extends BaseRequest {

    @c("montoOperacion")
    @a_2
    private Double montoOperacion;

    @c("numBin")
    @a_2
    private String numBin;

    @c("numTarjeta")
    @a_2
    private String numTarjeta;

    @c("timeStamp")
    @a_2
    private String timeStamp;

    /**
     * The amount is a nullable Double, so a null value is stored as given.
     */
    public CardOperationRequest setMontoOperacion(Double value) {
        this.montoOperacion = value;
        return this;
    }

    public CardOperationRequest setNumBin(String value) {
        this.numBin = value;
        return this;
    }

    public CardOperationRequest setNumTarjeta(String value) {
        this.numTarjeta = value;
        return this;
    }

}
