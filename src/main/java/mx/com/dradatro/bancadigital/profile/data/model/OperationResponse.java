/*
 * Adds a list of AccountDetail under "cuentas" to the response fields of BaseResponse. It
 * overrides the accessors that BaseResponse declares by reading and writing the inherited fields
 * directly. The list is initialised empty when an instance is constructed.
 */
package mx.com.dradatro.bancadigital.profile.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class OperationResponse extends BaseResponse {

    // region Member Variables

    @Expose
    @SerializedName("cuentas")
    private List<AccountDetail> cuentas = new ArrayList<>();

    // endregion

    public List<AccountDetail> getCuentas() {
        // Returns the list itself, not a copy, so any change a caller makes shows up in this
        // response.
        return cuentas;
    }

    @Override
    public int getCodigoOperacion() {
        // codigoOperacion, descripcion, folio and tokenCode are inherited fields, and these
        // overrides only read or assign them, with no checks.
        return codigoOperacion;
    }

    @Override
    public String getDescripcion() {
        return descripcion;
    }

    @Override
    public String getFolio() {
        return folio;
    }

    @Override
    public String getTokenCode() {
        return tokenCode;
    }

    @Override
    public void setCodigoOperacion(int codigoOperacion) {
        this.codigoOperacion = codigoOperacion;
    }

    @Override
    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    @Override
    public void setFolio(String folio) {
        this.folio = folio;
    }

    @Override
    public void setTokenCode(String tokenCode) {
        this.tokenCode = tokenCode;
    }

}
