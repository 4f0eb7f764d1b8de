/*
 * Empty generic abstract class with no members or constructor parameters.
 */
package mx.com.dradatro.bancadigital.common.data.database.handler2

abstract class DaoHandlerBase<T>
