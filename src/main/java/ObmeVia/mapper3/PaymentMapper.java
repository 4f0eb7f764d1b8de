/*
 * Flattens a ReceiptsResponse into an ApplicantBatch whose applicants list holds the normal
 * receipts first, then the consolidated ones, then those from getRecibosColgados. Each receipt
 * becomes an Applicant2 whose fields are reused. Company id goes in firstName, concept in
 * lastName, voucher concept in middleName and key in city. The account, passed through
 * AesBase64Cipher.decrypt, goes in birthDate, and period end and start go in phone and email. The
 * trimmed, formatted amount goes in street and pay status in nationality. The verified/active
 * flags tell the three groups apart: false/false, true/false and false/true.
 */
package ObmeVia.mapper3;

import ObmeVia.adapters.MoneyFormatter;
import ObmeVia.crypto.AesBase64Cipher;
import ObmeVia.payroll8.ConsolidatedReceipt;
import ObmeVia.payroll8.PayrollEntry;
import ObmeVia.payroll8.PayrollQuery;
import ObmeVia.payroll8.PayrollReceipt3;
import ObmeVia.payroll8.ReceiptsResponse;
import ObmeVia.data.ApplicantBatch;
import ObmeVia.data.Applicant2;

import java.util.ArrayList;
import java.util.List;

public class PaymentMapper {

    /**
     * Unlike the other two mappers, a failure on one entry here, for example a null amount or a
     * throwing decrypt or format call, loses only that entry rather than aborting the whole
     * mapping.
     */
    private List<Applicant2> mapTransactions(List<PayrollQuery> transactions) {
        List<Applicant2> list = null;
        if(transactions != null) {
            list = new ArrayList<>();
            for (PayrollQuery item : transactions) {
                try {
                    Applicant2 dto = new Applicant2();
                    dto.setFirstName(item.getIdEmpresa());
                    dto.setLastName(item.getConcepto());
                    dto.setMiddleName(item.getConceptoComprobante());
                    dto.setCity(item.getLlave());
                    dto.setBirthDate(AesBase64Cipher.decrypt(item.getCuentaAbono()));
                    dto.setPhone(item.getFechaFinPeriodo());
                    dto.setEmail(item.getFechaInicioPeriodo());
                    dto.setStreet(MoneyFormatter.formatAmount(item.getImporte().trim()));
                    dto.setCity(item.getLlave());
                    dto.setNationality(item.getStatusPago());
                    // Both flags false marks a normal receipt.
                    dto.setVerified(false);
                    dto.setActive(false);
                    list.add(dto);
                } catch (Exception e) {
                    // entries that fail to convert are skipped
                    continue;
                }
            }
        }

        return list;
    }

    /**
     * Same field mapping as mapTransactions but without the per-entry catch, so one bad entry
     * makes the whole call throw; active true marks these receipts.
     */
    private List<Applicant2> mapCharges(List<PayrollReceipt3> charges) {
        List<Applicant2> list = null;
        if(charges != null) {
            list = new ArrayList<>();
            for (PayrollReceipt3 item : charges) {
                Applicant2 dto = new Applicant2();
                dto.setFirstName(item.getIdEmpresa());
                dto.setLastName(item.getConcepto());
                dto.setMiddleName(item.getConceptoComprobante());
                dto.setCity(item.getLlave());
                dto.setBirthDate(AesBase64Cipher.decrypt(item.getCuentaAbono()));
                dto.setPhone(item.getFechaFinPeriodo());
                dto.setEmail(item.getFechaInicioPeriodo());
                dto.setStreet(MoneyFormatter.formatAmount(item.getImporte().trim()));
                dto.setCity(item.getLlave());
                dto.setNationality(item.getStatusPago());
                dto.setVerified(false);
                dto.setActive(true);
                list.add(dto);
            }
        }

        return list;
    }

    /**
     * Reads every field from getConcentrado(), so a consolidated receipt without it throws
     * NullPointerException.
     */
    private List<Applicant2> mapGroupedTransactions(List<ConsolidatedReceipt> transactions) {
        List<Applicant2> list = null;
        if(transactions != null) {
            list = new ArrayList<>();
            for (ConsolidatedReceipt item : transactions) {
                Applicant2 dto = new Applicant2();
                dto.setFirstName(item.getConcentrado().getIdEmpresa());
                dto.setLastName(item.getConcentrado().getConcepto());
                dto.setMiddleName(item.getConcentrado().getConceptoComprobante());
                dto.setCity(item.getConcentrado().getLlave());
                dto.setBirthDate(AesBase64Cipher.decrypt(item.getConcentrado().getCuentaAbono()));
                dto.setPhone(item.getConcentrado().getFechaFinPeriodo());
                dto.setEmail(item.getConcentrado().getFechaInicioPeriodo());
                dto.setStreet(MoneyFormatter.formatAmount(item.getConcentrado().getImporte().trim()));
                dto.setCity(item.getConcentrado().getLlave());
                dto.setNationality(item.getConcentrado().getStatusPago());
                // Verified true marks a consolidated receipt.
                dto.setVerified(true);
                dto.setActive(false);
                // Tags list the dependent receipts' keys in order, then the main key last.
                // Dependents A and B with main key C give [A, B, C]; no dependents give [C].
                ArrayList<String> tags = new ArrayList<>();
                if(item.getConcentradoDependiente() != null) {
                    for (PayrollEntry entry : item.getConcentradoDependiente()) {
                        tags.add(entry.getLlave());
                    }
                }
                tags.add(item.getConcentrado().getLlave());
                dto.setTags(tags);
                list.add(dto);
            }
        }

        return list;
    }

    /**
     * A null reply gives null; otherwise the applicants list is always non-null, and empty when
     * all three groups are missing.
     */
    public ApplicantBatch mapPaymentResult(ReceiptsResponse payrollResponse) {
        ApplicantBatch dao = null;
        if(payrollResponse != null) {
            dao = new ApplicantBatch();
            dao.setCodigoOperacion(payrollResponse.getCodigoOperacion());
            dao.setDescripcion(payrollResponse.getDescripcion());
            dao.setFolio(payrollResponse.getFolio());
            dao.setTokenCode(payrollResponse.getTokenCode());
            List<Applicant2> list = new ArrayList<>();
            if(payrollResponse.getRecibosNormales() != null) {
                // Each helper returns a non-null list here because its input was checked just
                // above.
                list.addAll(mapTransactions(payrollResponse.getRecibosNormales()));
            }
            if(payrollResponse.getRecibosConcentrados() != null) {
                list.addAll(mapGroupedTransactions(payrollResponse.getRecibosConcentrados()));
            }
            if(payrollResponse.getRecibosColgados() != null) {
                list.addAll(mapCharges(payrollResponse.getRecibosColgados()));
            }
            dao.setApplicants(list);
        }
        return dao;
    }

    /** Same as mapPaymentResult, under the name the payroll service uses. */
    public ApplicantBatch mapReceiptsResponse(ReceiptsResponse response) {
        return mapPaymentResult(response);
    }
}
