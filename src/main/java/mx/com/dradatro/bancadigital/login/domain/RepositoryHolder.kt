/*
 * Wraps the one LoginRepository given at construction and keeps it as a private field.
 */
package mx.com.dradatro.bancadigital.login.domain

class RepositoryHolder(private val repository: LoginRepository)
