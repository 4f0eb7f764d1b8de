package ObmeVia.payroll6;

import java.util.Locale;

/**
 * Clase AmountFormatter
 * <p>
 * Repositorio para el formato de cantidades
 *  
 */

public class AmountFormatter {
	
	/**
	 * formatAmount
	 * <p>
	 * Formatea cadenas con cifras adicionándoles el signo de moneda
	 *
	 * @param amount La cadena con la cifra en centavos a formatear
	 * @return La cadena con la cifra formateada
	 */
	public static String formatAmount(String amount) {
		
		// The input is in cents, so "123456" becomes 1234.56; a null or non-numeric string throws.
		double quantity = Double.valueOf(amount) / 100d;
		
		String formatted = String.format(new Locale("en", "US"), "%,f", quantity);
		
		// Keeps two decimals by truncating the six "%f" gives, not by rounding: 1234.56 becomes
		// "$1,234.56".
		return "$" + formatted.substring(0, formatted.indexOf(".") + 3);
		
	}
	
}
