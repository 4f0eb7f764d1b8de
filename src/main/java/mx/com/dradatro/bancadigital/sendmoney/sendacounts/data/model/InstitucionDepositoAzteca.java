package mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model;

/**
 * Numeric ids are boxed Integers, so any of them may be null when the key is absent; callers must
 * check before unboxing.
 */
public class InstitucionDepositoAzteca {

    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("idInstitucion")
    private Integer institutionId;

    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("razonSocial")
    private String businessName;

    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("rfc")
    private String rfc;

    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("idAlnova")
    private Integer alnovaId;

    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("idContrato")
    private Integer contractId;

    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("idCta")
    private Integer accountId;

    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("numeroCta")
    private String accountNumber;

    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("validaMonto")
    private Integer validatesAmount;

    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("validaRef")
    private Integer validatesReference;

    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("idVersion")
    private Integer versionId;

    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("idCanal")
    private Integer channelId;

    public Integer getAlnovaId(){
        return alnovaId;
    }

    public Integer getContractId() {
        return contractId;
    }

    public String getBusinessName() {
        return businessName;
    }
}
