/*
 * Converts payroll service data into business-layer receipt models. mapDetailList and
 * mapDetailListWithExtras copy a session's status fields and pass its results to mapReceipts. For
 * each result, mapReceipts maps the header and messages, then calls splitDeductions to refill
 * three instance-level lists before copying them into a new PayrollReceipt. Because those lists
 * live on the instance, each receipt must be built right after its own splitDeductions call and
 * before the next one. AmountFormatter turns cent strings into dollar text, and formatDate turns
 * yyyyMMdd strings into dd/MM/yyyy.
 */
package ObmeVia.payroll6;

import ObmeVia.crypto.AesBase64Cipher;
import ObmeVia.data.DeductionData;
import ObmeVia.data.Profile;
import ObmeVia.data.ReceiptMessageData;
import ObmeVia.data.SearchResult;
import ObmeVia.data.Session;

import java.util.ArrayList;
import java.util.List;

import mx.com.dradatro.bancadigital.payroll.model.PayrollReceipt;
import mx.com.dradatro.bancadigital.payroll.model.PayrollReceiptDeduction;
import mx.com.dradatro.bancadigital.payroll.model.PayrollReceiptHeader;
import mx.com.dradatro.bancadigital.payroll.model.PayrollReceiptMessage;
import mx.com.dradatro.bancadigital.payroll.model.ResponsePayrollDetailList;

/**
 * Clase PayrollReceiptMapper
 * <p>
 * Servicio para la conversión de estructuras de datos de nómina de los recursos nativos en estructuras definidas para
 * la capa de negocio
 *  
 */

public class PayrollReceiptMapper {
	
	/**
	 * These three lists are reused for every receipt. Each PayrollReceipt gets its own copy
	 * of them, and every call to splitDeductions clears and refills them.
	 */
	private final List<PayrollReceiptDeduction> deductions = new ArrayList<>();
	private final List<PayrollReceiptDeduction> perceptions = new ArrayList<>();
	private final List<PayrollReceiptDeduction> otherDeductions = new ArrayList<>();
	
	// Convierte una fecha yyyyMMdd a dd/MM/yyyy; cualquier otro valor da una cadena vacía
	private String formatDate(String rawDate) {
		
		// Only an exact eight-character value is reformatted; null or any other length returns an
		// empty string instead of failing in substring.
		if(rawDate == null || rawDate.length() != 8)
			return "";
		
		// Reorders by position without checking digits, e.g. "12345678" becomes "78/56/1234".
		return rawDate.substring(6, 8) + "/" + rawDate.substring(4, 6) + "/" + rawDate.substring(0, 4);
		
	}
	
	/**
	 * Crea una lista de comprobantes de nómina a partir de los resultados del servicio
	 *
	 * @param payroll Los resultados del servicio
	 * @return La lista de comprobantes de nómina convertidos
	 */
	public List<PayrollReceipt> mapReceipts(List<SearchResult> payroll) {
		
		// A new list is returned each time; an empty input gives an empty list. A null payroll is
		// not handled here, and mapDetailList calls this only when getReceipts() is non-null.
		List<PayrollReceipt> receipts = new ArrayList<>();
		
		for(SearchResult searchResult : payroll) {
			
			// mapHeader gives null for a missing header and mapMessages gives null for a missing
			// message list, so a receipt can carry either as null.
			PayrollReceiptHeader header = mapHeader(searchResult.getHeader());
			List<PayrollReceiptMessage> messages = mapMessages(searchResult.getMessages());
			
			// This must run before the receipt is built, because it fills the shared lists that
			// the receipt copies.
			splitDeductions(searchResult.getDeductions());
			
			// Copies are passed so that the next splitDeductions call, which clears the shared
			// lists, doesn't empty receipts that are already built.
			PayrollReceipt receipt = new PayrollReceipt(
					header,
					messages,
					new ArrayList<>(deductions),
					new ArrayList<>(perceptions),
					new ArrayList<>(otherDeductions)
			                );
			
			receipts.add(receipt);
			
		}
		
		return receipts;
		
	}
	
	// Clasifica los conceptos en deducciones, percepciones y otros; con null deja las listas vacías
	public void splitDeductions(List<DeductionData> deductions1) {
		
		// Clearing first drops the previous receipt's entries; without it, concepts would pile up
		// across receipts.
		deductions.clear();
		perceptions.clear();
		otherDeductions.clear();
		
		// With a null list the classification stays empty for this receipt.
		if(deductions1 == null)
			return;
		
		for(DeductionData deductionData : deductions1) {
			
			PayrollReceiptDeduction deduction = new PayrollReceiptDeduction();
			
			deduction.setRate(deductionData.getRate());
			deduction.setCode(deductionData.getCode());
			deduction.setType(deductionData.getType());
			deduction.setAmount(deductionData.getAmount());
			deduction.setRate(deductionData.getRate());
			deduction.setBaseAmount(deductionData.getBaseAmount());
			deduction.setPeriodStart(deductionData.getPeriodStart());
			deduction.setPeriodEnd(deductionData.getPeriodEnd());
			deduction.setInstallment(deductionData.getInstallment());
			deduction.setInstallmentNumber(deductionData.getInstallmentNumber());
			deduction.setDueDate(deductionData.getDueDate());
			deduction.setStatus(deductionData.getStatus());
			deduction.setNotes(deductionData.getNotes());
			deduction.setRemarks(deductionData.getRemarks());
			deduction.setDescription(deductionData.getDescription());
			// The value AesBase64Cipher.decrypt returns for the encrypted reference is read as
			// cents, e.g. "123456" becomes "$1,234.56". Text that isn't numeric makes
			// Double.valueOf throw NumberFormatException.
			deduction.setReference(AmountFormatter.formatAmount(AesBase64Cipher.decrypt(deductionData.getEncryptedReference())));
			
			// The bucket is picked by description regardless of case: "ded" or "DED" goes to
			// deductions, "per" to perceptions, anything else to otherDeductions. Input order is
			// kept within each list.
			if("DED".equals(deduction.getDescription().toUpperCase())) {
				this.deductions.add(deduction);
			} else if("PER".equals(deduction.getDescription().toUpperCase())) {
				this.perceptions.add(deduction);
			} else {
				this.otherDeductions.add(deduction);
			}
			
		}
		
	}
	
	public PayrollReceiptHeader mapHeader(Profile header) {
		
		// A null profile yields a null header rather than an empty one.
		if(header == null)
			return null;
		
		PayrollReceiptHeader head = new PayrollReceiptHeader();
		
		head.setBankCode(header.getBankCode());
		head.setBranchName(header.getBranchName());
		head.setAccountNumber(header.getAccountNumber());
		head.setAccountHolder(header.getAccountHolder());
		head.setCurrency(header.getCurrency());
		head.setIssueDate(formatDate(header.getIssueDate()));
		head.setIssueTime(formatDate(header.getIssueTime()));
		head.setReference(header.getReference());
		head.setOperationType(header.getOperationType());
		head.setOperationStatus(header.getOperationStatus());
		head.setAuthorizationCode(header.getAuthorizationCode());
		head.setChannel(header.getChannel());
		head.setTerminal(header.getTerminal());
		head.setMerchant(header.getMerchant());
		head.setMerchantCode(header.getMerchantCode());
		head.setTotalAmount(header.getTotalAmount());
		head.setFee(header.getFee());
		head.setTax(header.getTax());
		head.setNetAmount(header.getNetAmount());
		
		// Balance is trimmed only when present, because trim() on null would throw.
		if(header.getBalance() != null)
			head.setBalance(header.getBalance().trim());
		
		head.setPayerAccount(header.getPayerAccount());
		head.setPayeeName(header.getPayeeName());
		head.setPayeeAccount(header.getPayeeAccount());
		head.setMemo(header.getMemo());
		head.setExtraInfo(header.getExtraInfo());
		
		// These six values are formatted with AmountFormatter only when non-null, so an absent
		// value leaves the header field unset. Each must be numeric text in cents, e.g. "5000"
		// becomes "$50.00".
		String previousBalance = header.getPreviousBalance();
		String payerName = header.getPayerName();
		String period = header.getPeriod();
		String periodEnd = header.getPeriodEnd();
		String subTotal = header.getSubtotal();
		String signature = header.getSignature();
		
		if(previousBalance != null)
			head.setPreviousBalance(AmountFormatter.formatAmount(previousBalance));
		
		if(payerName != null)
			head.setPayerName(AmountFormatter.formatAmount(payerName));
		
		if(period != null)
			head.setPeriod(AmountFormatter.formatAmount(period));
		
		if(periodEnd != null)
			head.setPeriodEnd(AmountFormatter.formatAmount(periodEnd));
		
		if(subTotal != null)
			head.setSubtotal(AmountFormatter.formatAmount(subTotal));
		
		if(signature != null)
			head.setSignature(AmountFormatter.formatAmount(signature));
		
		return head;
		
	}
	
	public List<PayrollReceiptMessage> mapMessages(List<ReceiptMessageData> messages) {
		
		// Returns null, not an empty list, when messages are absent; an empty input gives an empty
		// list.
		if(messages == null)
			return null;
		
		List<PayrollReceiptMessage> receiptMessages = new ArrayList<>();
		
		for(ReceiptMessageData messageData : messages) {
			
			PayrollReceiptMessage receiptMessage = new PayrollReceiptMessage();
			
			receiptMessage.setSubject(messageData.getSubject());
			receiptMessage.setBody(messageData.getBody());
			receiptMessage.setSender(messageData.getSender());
			receiptMessage.setTimestamp(messageData.getTimestamp());
			
			receiptMessages.add(receiptMessage);
			
		}
		
		return receiptMessages;
		
	}
	
	/**
	 * Returns null for a null session. Receipts stay unset when the session has none; otherwise
	 * they go through mapReceipts, which refills this mapper's shared lists.
	 */
	public ResponsePayrollDetailList mapDetailList(Session session) {
		
		ResponsePayrollDetailList detailList = null;
		
		if(session != null) {
			
			detailList = new ResponsePayrollDetailList();
			
			detailList.setStatus(session.getStatus());
			detailList.setDate(session.getDate());
			detailList.setTitle(session.getTitle());
			detailList.setMessage(session.getMessage());
			
			if(session.getReceipts() != null) {
				detailList.setReceipts(mapReceipts(session.getReceipts()));
			}
			
		}
		
		return detailList;
		
	}
	
	/**
	 * Does the same as mapDetailList and also copies the session's detail as it stands when
	 * present.
	 */
	public ResponsePayrollDetailList mapDetailListWithExtras(Session session) {
		
		ResponsePayrollDetailList detailList = null;
		
		if(session != null) {
			
			detailList = new ResponsePayrollDetailList();
			
			detailList.setStatus(session.getStatus());
			detailList.setDate(session.getDate());
			detailList.setTitle(session.getTitle());
			detailList.setMessage(session.getMessage());
			
			if(session.getReceipts() != null) {
				detailList.setReceipts(mapReceipts(session.getReceipts()));
			}
			
			if(session.getDetail() != null) {
				detailList.setDetail(session.getDetail());
			}
			
		}
		
		return detailList;
		
	}
	
}
