package mx.com.dradatro.bancadigital.credit.personalcredit.repository.model;

import ObmeVia.annotations.JsonName;
import ObmeVia.annotations.SerializationFlags;

/**
 * Fields are private with no accessors, so values are reached only through the JSON layer that
 * reads the annotations.
 */
public class IdentityDocument {
    @SerializationFlags
    @JsonName("folio")
    private String folio;
    @SerializationFlags
    @JsonName("fechaEmision")
    private String issueDate;
    @SerializationFlags
    @JsonName("fechaExpiracion")
    private String expirationDate;
    @SerializationFlags
    @JsonName("estadoEmision")
    private String issueState;
    @SerializationFlags
    @JsonName("paisEmision")
    private String issueCountry;
    @SerializationFlags
    @JsonName("tipoCU")
    private String typeCu;
    @SerializationFlags
    @JsonName("tipo")
    private String type;
    /**
     * Nested object, serialized through its own annotated fields.
     */
    @SerializationFlags
    @JsonName("status")
    private DocumentStatus status;
}
