/*
 * A Gson-mapped description of a Deposito Azteca institution, keyed by Spanish JSON names and held
 * in English-named fields. Every numeric field is an Integer, so a key missing from the JSON stays
 * null rather than 0. Only the Alnova id, contract id and business name can be read back, through
 * getters that return the wrapper as stored.
 */
package mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model;

public class InstitucionDepositoAzteca {

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("idInstitucion")
    private Integer institutionId;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("razonSocial")
    private String businessName;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("rfc")
    private String rfc;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("idAlnova")
    private Integer alnovaId;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("idContrato")
    private Integer contractId;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("idCta")
    private Integer accountId;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("numeroCta")
    private String accountNumber;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("validaMonto")
    private Integer validatesAmount;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("validaRef")
    private Integer validatesReference;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("idVersion")
    private Integer versionId;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("idCanal")
    private Integer channelId;

    public Integer getAlnovaId(){
        // Returns null when "idAlnova" was absent; assigning that result to an int would then
        // throw a NullPointerException.
        return alnovaId;
    }

    public Integer getContractId() {
        return contractId;
    }

    public String getBusinessName() {
        return businessName;
    }
}
