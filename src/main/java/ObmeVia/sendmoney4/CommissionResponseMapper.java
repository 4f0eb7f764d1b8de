/*
 * Post-processes a commission response inside an RxJava map. When the operation code is 0, it
 * decrypts and formats the commission and the beneficiary's account and name parts; otherwise it
 * passes the response through unchanged. Name parts are decrypted with the response's own token
 * code, then trimmed and normalised, and missing parts are replaced by
 * AppUtils.translateNomina(""). The request given to the constructor only decides how the first
 * name is treated.
 */
package ObmeVia.sendmoney4;

import mx.com.dradatro.bancadigital.common.util.AppUtils;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.DestinationAccountRequest;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.ResponseGetCommission;

import ObmeVia.adapters.MoneyFormatter;
import ObmeVia.crypto.AesBase64Cipher;
import ObmeVia.crypto.KeyedAesCipher;
import rx.functions.Func1;

public final class CommissionResponseMapper implements Func1 {
    public final DestinationAccountRequest commissionType;

    public CommissionResponseMapper(DestinationAccountRequest commissionType){
        this.commissionType = commissionType; }
    @Override
    public final Object call(Object obj) {
        final DestinationAccountRequest commissionType = this.commissionType;
        ResponseGetCommission responseGetCommission = (ResponseGetCommission) obj;
        // Any non-zero code skips all decryption, so the subscriber sees the raw encrypted fields
        // on failure responses.
        if(responseGetCommission.getCodigoOperacion() == 0){
            if(responseGetCommission.getCommission() != null) {
                responseGetCommission.setCommission(MoneyFormatter.formatAmount(AesBase64Cipher.decryptTrimmed(responseGetCommission.getCommission())));
            }else{
                // A missing commission still yields a formatted amount instead of null.
                responseGetCommission.setCommission(MoneyFormatter.formatAmount("000"));
            }

            // getBeneficiary() is dereferenced without a check, so a successful response must
            // carry a beneficiary, or the map throws and the stream ends in onError.
            responseGetCommission.getBeneficiary().setAccount(AesBase64Cipher.decryptTrimmed(responseGetCommission.getBeneficiary().getEncryptedAccount()));
            responseGetCommission.getBeneficiary().setName(KeyedAesCipher.decrypt(responseGetCommission.getBeneficiary().getName(), responseGetCommission.getTokenCode()));
            responseGetCommission.getBeneficiary().setLastName(KeyedAesCipher.decrypt(responseGetCommission.getBeneficiary().getLastName(), responseGetCommission.getTokenCode()));
            responseGetCommission.getBeneficiary().setSecondLastName(KeyedAesCipher.decrypt(responseGetCommission.getBeneficiary().getSecondLastName(), responseGetCommission.getTokenCode()));

            // These null checks test the decrypted values, so a field whose decryption yields null
            // takes the fallback branch.
            if(responseGetCommission.getBeneficiary().getName() != null) {
                // When that request field is set, the first name is only trimmed and
                // blank-checked; otherwise it also goes through translateNomina, as the two last
                // names always do.
                if(commissionType.getFinacleDestinationAccount() != null){
                    responseGetCommission.getBeneficiary().setName(AppUtils.nullIfBlank(responseGetCommission.getBeneficiary().getName().trim()));
                }else{
                    responseGetCommission.getBeneficiary().setName(AppUtils.translateNomina(AppUtils.nullIfBlank(responseGetCommission.getBeneficiary().getName().trim())));
                }
            }else{
                responseGetCommission.getBeneficiary().setName(AppUtils.translateNomina(""));
            }
            if(responseGetCommission.getBeneficiary().getLastName() != null) {
                responseGetCommission.getBeneficiary().setLastName(AppUtils.translateNomina(AppUtils.nullIfBlank(responseGetCommission.getBeneficiary().getLastName().trim())));
            }else{
                responseGetCommission.getBeneficiary().setLastName(AppUtils.translateNomina(""));
            }
            if(responseGetCommission.getBeneficiary().getSecondLastName() != null) {
                responseGetCommission.getBeneficiary().setSecondLastName(AppUtils.translateNomina(AppUtils.nullIfBlank(responseGetCommission.getBeneficiary().getSecondLastName().trim())));
            }else{
                responseGetCommission.getBeneficiary().setSecondLastName(AppUtils.translateNomina(""));
            }
        }
        return responseGetCommission;
    }
}
