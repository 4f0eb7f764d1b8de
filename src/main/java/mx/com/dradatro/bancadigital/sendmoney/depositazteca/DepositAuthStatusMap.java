/*
 * Declares a final class with no fields or methods of its own.
 */
package mx.com.dradatro.bancadigital.sendmoney.depositazteca;

public final class DepositAuthStatusMap {

}
