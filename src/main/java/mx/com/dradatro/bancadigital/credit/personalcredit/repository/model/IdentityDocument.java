/*
 * Models an identity document in JSON under Spanish keys. Every field carries @Expose, so a Gson
 * built with excludeFieldsWithoutExposeAnnotation writes and reads all eight. There are no
 * accessors, so only reflection such as Gson reaches the fields; status nests a DocumentStatus
 * object.
 */
package mx.com.dradatro.bancadigital.credit.personalcredit.repository.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class IdentityDocument {
    @Expose
    @SerializedName("folio")
    private String folio;
    @Expose
    @SerializedName("fechaEmision")
    private String issueDate;
    @Expose
    @SerializedName("fechaExpiracion")
    private String expirationDate;
    @Expose
    @SerializedName("estadoEmision")
    private String issueState;
    @Expose
    @SerializedName("paisEmision")
    private String issueCountry;
    @Expose
    @SerializedName("tipoCU")
    private String typeCu;
    @Expose
    @SerializedName("tipo")
    private String type;
    @Expose
    @SerializedName("status")
    private DocumentStatus status;
}
