/*
 * Empty internal class with no members, declared in the account data package.
 */
package mx.com.dradatro.bancadigital.elektra.account.data

internal class AccountPlaceholder
