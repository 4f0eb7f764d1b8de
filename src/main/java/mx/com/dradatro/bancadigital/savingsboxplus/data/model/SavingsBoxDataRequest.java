/*
 * Request body describing a savings box goal: maximum amount, opening amount, goal amount, insured
 * amount, goal name, objective and salary percentage, all as JSON strings. Each setter stores its
 * value and returns the request, so one chain fills it. Fields never set stay null and, under
 * Gson's default settings, are left out of the JSON.
 */
package mx.com.dradatro.bancadigital.savingsboxplus.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseRequest;

public class SavingsBoxDataRequest extends BaseRequest<SavingsBoxDataRequest> {

    @Expose
    @SerializedName("maximoImporte")
    private String maximoImporte;
    @Expose
    @SerializedName("montoApertura")
    private String montoApertura;
    /**
     * montoMeta and montoSeguro are independent, so setting the goal amount does not fill the
     * insured amount.
     */
    @Expose
    @SerializedName("montoMeta")
    private String montoMeta;
    @Expose
    @SerializedName("montoSeguro")
    private String montoSeguro;
    @Expose
    @SerializedName("nombreMeta")
    private String nombreMeta;
    @Expose
    @SerializedName("objetivoMeta")
    private String objetivoMeta;
    /**
     * Text, so a share of 10 percent goes out as the string the caller passes, such as "10", with
     * no range check here.
     */
    @Expose
    @SerializedName("porcentajeSueldo")
    private String porcentajeSueldo;


    public SavingsBoxDataRequest setMaximoImporte(String maximoImporte) {
        this.maximoImporte = maximoImporte;
        return this;
    }

    public SavingsBoxDataRequest setMontoApertura(String montoApertura) {
        this.montoApertura = montoApertura;
        return this;
    }

    public SavingsBoxDataRequest setMontoMeta(String montoMeta) {
        this.montoMeta = montoMeta;
        return this;
    }

    public SavingsBoxDataRequest setMontoSeguro(String montoSeguro) {
        this.montoSeguro = montoSeguro;
        return this;
    }

    public SavingsBoxDataRequest setNombreMeta(String nombreMeta) {
        this.nombreMeta = nombreMeta;
        return this;
    }

    public SavingsBoxDataRequest setObjetivoMeta(String objetivoMeta) {
        this.objetivoMeta = objetivoMeta;
        return this;
    }

    public SavingsBoxDataRequest setPorcentajeSueldo(String porcentajeSueldo) {
        this.porcentajeSueldo = porcentajeSueldo;
        return this;
    }
}
