package mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model;

import ObmeVia.annotations.JsonName;
import ObmeVia.annotations.SerializationFlags;
import ObmeVia.model.BaseResponse;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.Address2;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.IdentityDocument;

/**
 * Personal data payload on BaseResponse. Most fields have no accessors and are set through the
 * JSON mapping.
 */
public class PersonalDataRequest extends BaseResponse {
    /**
     * Nested document, serialized through its own annotated fields.
     */
    @SerializationFlags
    @JsonName("identificacion")
    private IdentityDocument identification;
    @SerializationFlags
    @JsonName("domicilio")
    private Address2 address;
    @SerializationFlags
    @JsonName("nombre")
    private String name;
    @SerializationFlags
    @JsonName("apellidoPaterno")
    private String paternalLastName;
    @SerializationFlags
    @JsonName("apellidoMaterno")
    private String maternalLastName;
    @SerializationFlags
    @JsonName("fechaNacimiento")
    private String birthDate;
    @SerializationFlags
    @JsonName("lugarNacimiento")
    private String birthPlace;
    @SerializationFlags
    @JsonName("lugarNacimientoDes")
    private String birthPlaceDescription;
    @SerializationFlags
    @JsonName("paisNacimiento")
    private String birthCountry;
    @SerializationFlags
    @JsonName("paisNacimientoDes")
    private String birthCountryDescription;
    @SerializationFlags
    @JsonName("nacionalidad")
    private String nationality;
    @SerializationFlags
    @JsonName("ocupacion")
    private String occupation;
    @SerializationFlags
    @JsonName("ocupacionDes")
    private String occupationDescription;
    @SerializationFlags
    @JsonName("icu")
    private String icu;
    /**
     * A primitive double, so an absent value becomes 0.0.
     */
    @SerializationFlags
    @JsonName("ingresoComprobado")
    private double verifiedIncome;
    @SerializationFlags
    @JsonName("folioIdentificacion")
    private String identificationFolio;
    @SerializationFlags
    @JsonName("idOcupacion")
    private String occupationId;
    @SerializationFlags
    @JsonName("idEdoCivil")
    private String maritalStatusId;
    @SerializationFlags
    @JsonName("idTipoVivienda")
    private String housingTypeId;
    @SerializationFlags
    @JsonName("idAntiguedadVivienda")
    private String housingSeniorityId;
    /**
     * A boxed Boolean, unlike the primitive in UpdateDatasRequest, so it can stay null when the
     * key is absent.
     */
    @SerializationFlags
    @JsonName("validaCreditoInmediato")
    private Boolean immediateCreditValidation;

    public Address2 getAddress() {
        return address;
    }

    /**
     * May return null, so unboxing it into a boolean without a check throws.
     */
    public Boolean getImmediateCreditValidation(){
        return immediateCreditValidation;
    }
}
