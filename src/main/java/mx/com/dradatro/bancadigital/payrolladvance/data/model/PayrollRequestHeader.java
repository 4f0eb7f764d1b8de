/*
 * Builds a request header through chained with-methods, each of which sets one field and returns
 * the same instance. Gson writes tipoSolicitud, timeStamp and adelantoPorta under their JSON keys.
 * aplicacion and tokenCode are BaseRequest fields that this class sets and reads through its
 * overrides.
 */
package mx.com.dradatro.bancadigital.payrolladvance.data.model;

import ObmeVia.model6.BaseRequest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PayrollRequestHeader extends BaseRequest<PayrollRequestHeader> {
    @SerializedName("tipoSolicitud")
    @Expose
    private String tipoSolicitud;
    @SerializedName("timeStamp")
    @Expose
    private String timeStamp;
    @SerializedName("adelantoPorta")
    @Expose
    private String adelantoPorta;

    public PayrollRequestHeader withAdelantoPorta(String adelantoPorta) {
        this.adelantoPorta = adelantoPorta;
        return this;
    }

    /**
     * Returns PayrollRequestHeader instead of the base type, so a chain can go on to withTimeStamp
     * or withTipoSolicitud without a cast.
     */
    @Override
    public PayrollRequestHeader withAplicacion(String aplicacion) {
        this.aplicacion = aplicacion;
        return this;
    }

    public PayrollRequestHeader withTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
        return this;
    }

    public PayrollRequestHeader withTipoSolicitud(String tipoSolicitud) {
        this.tipoSolicitud = tipoSolicitud;
        return this;
    }

    @Override
    public PayrollRequestHeader withTokenCode(String tokenCode) {
        this.tokenCode = tokenCode;
        return this;
    }

    @Override
    public String getAplicacion() {
        return aplicacion;
    }

    @Override
    public String getTokenCode() {
        return tokenCode;
    }

    /**
     * The plain setters return nothing and set the same inherited fields as the with-methods, for
     * callers that do not chain.
     */
    @Override
    public void setAplicacion(String aplicacion) {
        this.aplicacion = aplicacion;
    }

    @Override
    public void setTokenCode(String tokenCode) {
        this.tokenCode = tokenCode;
    }
}
