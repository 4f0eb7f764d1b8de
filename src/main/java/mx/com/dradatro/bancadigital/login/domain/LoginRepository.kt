/*
 * Declares no members; RepositoryHolder takes an implementation of it as its constructor argument.
 */
package mx.com.dradatro.bancadigital.login.domain

interface LoginRepository
