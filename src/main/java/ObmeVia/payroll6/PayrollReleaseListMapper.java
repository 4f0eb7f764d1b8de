package ObmeVia.payroll6;

import ObmeVia.format2.StringFormatter;
import ObmeVia.data.ApplicantBatch;
import ObmeVia.data.Applicant2;

import java.util.ArrayList;
import java.util.List;

import mx.com.dradatro.bancadigital.payroll.model.PayrollReceiptAbstract;
import mx.com.dradatro.bancadigital.payroll.model.ResponsePayrollReleaseList;

/**
 * Clase PayrollReleaseListMapper
 * <p>
 * Servicio para la conversión de estructuras de datos de nómina de los recursos nativos en estructuras definidas para
 * la capa de negocio
 *  
 */

public class PayrollReleaseListMapper {
	
	/**
	 * Convierte la respuesta del servicio con la lista de liberaciones en la estructura de la capa de negocio
	 *
	 * @param payroll La respuesta del servicio
	 * @return La lista de liberaciones convertida, o null si la respuesta es null
	 */
	public ResponsePayrollReleaseList toPayrollReleaseList(ApplicantBatch payroll) {
		
		ResponsePayrollReleaseList responsePayrollReleaseList = null;
		
		if(payroll != null) {
			
			responsePayrollReleaseList = new ResponsePayrollReleaseList();
			
			responsePayrollReleaseList.setStatus(payroll.getStatus());
			responsePayrollReleaseList.setDate(payroll.getDate());
			responsePayrollReleaseList.setTitle(payroll.getTitle());
			responsePayrollReleaseList.setMessage(payroll.getMessage());
			
			// Without receipts the list is left unset, and stays null rather than empty.
			if(payroll.getReceipts() != null) {
				
				List<PayrollReceiptAbstract> list = new ArrayList<>();
				
				for(Applicant2 applicant : payroll.getReceipts()) {
					
					PayrollReceiptAbstract receipt = new PayrollReceiptAbstract();
					
					receipt.setClientName(applicant.getClientName());
					receipt.setConcept(applicant.getConcept());
					receipt.setAmount(applicant.getAmount());
					receipt.setReceiptNumber(applicant.getReceiptNumber());
					receipt.setOperationDate(applicant.getOperationDate());
					receipt.setAccount(applicant.getAccount());
					receipt.setStatus(applicant.getStatus());
					receipt.setDescription(applicant.getDescription());
					
					// Turns a yyyyMMdd date into day/short month/year. There is no length or null
					// check here, so a shorter or missing date throws. The bank date is stored in
					// the bank-name field.
					String bankDate = applicant.getBankDate().substring(6, 8) + "/" + StringFormatter.monthShortFromNumber(applicant.getBankDate().substring(4, 6)) + "/" + applicant.getBankDate().substring(0, 4);
					// The title date is rebuilt the same way and stored as the receipt title.
					String titleDate = applicant.getTitleDate().substring(6, 8) + "/" + StringFormatter.monthShortFromNumber(applicant.getTitleDate().substring(4, 6)) + "/" + applicant.getTitleDate().substring(0, 4);
					
					receipt.setBankName(bankDate);
					receipt.setTitle(titleDate);
					
					receipt.setSuccess(applicant.getSuccess());
					receipt.setShared(applicant.getShared());
					receipt.setApproved(applicant.getApproved());
					
					// Attachments are shared by reference with the source applicant.
					receipt.setAttachments(applicant.getAttachments());
					
					list.add(receipt);
					
				}
				
				responsePayrollReleaseList.setReceipts(list);
				
			}
			
		}
		
		return responsePayrollReleaseList;
		
	}
	
}
