/*
 * Three boolean document flags, each marked @Expose and read from tieneDocto, vigenteDocto and
 * pendienteEnviar; a missing key leaves its flag false.
 */
package mx.com.dradatro.bancadigital.credit.personalcredit.repository.model;

public class DocumentStatus {
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("tieneDocto")
    private boolean hasDocument;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("vigenteDocto")
    private boolean validDocument;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("pendienteEnviar")
    private boolean pendingSend;
}
