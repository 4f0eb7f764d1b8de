/*
 * Describes a client's personal data in JSON, on top of the BaseResponse fields: a nested
 * IdentityDocument and Address2, names, birth data, occupation, housing ids and income. All of
 * these are @Expose under Spanish keys. Only the address and the immediate-credit flag have
 * getters; the other fields are reached by reflection such as Gson.
 */
package mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;
import ObmeVia.model6.BaseResponse;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.Address2;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.IdentityDocument;

public class PersonalDataRequest extends BaseResponse {
    @Expose
    @SerializedName("identificacion")
    private IdentityDocument identification;
    @Expose
    @SerializedName("domicilio")
    private Address2 address;
    @Expose
    @SerializedName("nombre")
    private String name;
    @Expose
    @SerializedName("apellidoPaterno")
    private String paternalLastName;
    @Expose
    @SerializedName("apellidoMaterno")
    private String maternalLastName;
    @Expose
    @SerializedName("fechaNacimiento")
    private String birthDate;
    @Expose
    @SerializedName("lugarNacimiento")
    private String birthPlace;
    /**
     * The Des keys are strings separate from lugarNacimiento, paisNacimiento and ocupacion;
     * nothing here keeps each pair consistent.
     */
    @Expose
    @SerializedName("lugarNacimientoDes")
    private String birthPlaceDescription;
    @Expose
    @SerializedName("paisNacimiento")
    private String birthCountry;
    @Expose
    @SerializedName("paisNacimientoDes")
    private String birthCountryDescription;
    @Expose
    @SerializedName("nacionalidad")
    private String nationality;
    @Expose
    @SerializedName("ocupacion")
    private String occupation;
    @Expose
    @SerializedName("ocupacionDes")
    private String occupationDescription;
    @Expose
    @SerializedName("icu")
    private String icu;
    /**
     * A primitive double, so it reads as 0.0 when the key is absent.
     */
    @Expose
    @SerializedName("ingresoComprobado")
    private double verifiedIncome;
    /**
     * A top-level string separate from the folio inside identification; the two are not linked
     * here.
     */
    @Expose
    @SerializedName("folioIdentificacion")
    private String identificationFolio;
    @Expose
    @SerializedName("idOcupacion")
    private String occupationId;
    @Expose
    @SerializedName("idEdoCivil")
    private String maritalStatusId;
    @Expose
    @SerializedName("idTipoVivienda")
    private String housingTypeId;
    @Expose
    @SerializedName("idAntiguedadVivienda")
    private String housingSeniorityId;
    /**
     * A boxed Boolean, so it is null when the key is missing. getImmediateCreditValidation then
     * returns null, and using that result where a boolean is needed throws NullPointerException on
     * unboxing.
     */
    @Expose
    @SerializedName("validaCreditoInmediato")
    private Boolean immediateCreditValidation;

    /**
     * Returns the nested Address2 as stored, or null when domicilio was absent.
     */
    public Address2 getAddress() {
        return address;
    }

    public Boolean getImmediateCreditValidation(){
        return immediateCreditValidation;
    }
}
