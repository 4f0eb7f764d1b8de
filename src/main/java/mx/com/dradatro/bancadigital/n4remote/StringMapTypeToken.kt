/*
 * Gson type token that keeps Map<String, String> for generic deserialization despite erasure.
 */
package mx.com.dradatro.bancadigital.n4remote

import com.google.gson.reflect.TypeToken as GenericTypeHolder

class StringMapTypeToken : GenericTypeHolder<Map<String, String>>()
