package ObmeVia.payroll6;

import ObmeVia.data.ContactInfo;

import mx.com.dradatro.bancadigital.payroll.model.ResponsePayrollRelease;

/**
 * Clase PayrollReleaseMapper
 * <p>
 * Servicio para la conversión de estructuras de datos de nómina de los recursos nativos en estructuras definidas para
 * la capa de negocio
 *  
 */

public class PayrollReleaseMapper {
	
	/**
	 * Convierte la respuesta del servicio de liberación de nómina en la estructura de la capa de negocio
	 *
	 * @param payrollReleases La respuesta del servicio
	 * @return La liberación convertida, o null si la respuesta es null
	 */
	public ResponsePayrollRelease toPayrollRelease(ContactInfo payrollReleases) {
		
		ResponsePayrollRelease payrollRelease = null;
		
		// A null response maps to null instead of an empty object, so callers must check for null.
		if(payrollReleases != null) {
			
			payrollRelease = new ResponsePayrollRelease();
			
			payrollRelease.setStatus(payrollReleases.getStatus());
			payrollRelease.setMessage(payrollReleases.getMessage());
			payrollRelease.setTitle(payrollReleases.getTitle());
			payrollRelease.setDate(payrollReleases.getDate());
			// The items are passed over by reference, not copied, so later changes to them affect
			// both objects.
			payrollRelease.setItems(payrollReleases.getItems());
			
		}
		
		return payrollRelease;
		
	}
	
}
