package mx.com.dradatro.bancadigital.clarifications.utils

import java.util.regex.Pattern

object NumberAndTextSplitter {
    /**
     * Finds ten digits followed by the rest of the string, then splits that match on spaces. It
     * returns an empty list when there is no match.
     */
    fun split(cadena: String):List<String> {
        val regex = "(\\d{10})(.+$)"
        val pattern = Pattern.compile(regex)
        val matcher = pattern.matcher(cadena)
        val resultado = mutableListOf<String>()
        if (matcher.find()) {
            // Only the first two space-separated words are taken. With no space after the match,
            // only the first word is returned, which the callers skip as a single piece.
            val words = matcher.group(0).split(" ")
            resultado.add(words[0])
            if (words.size > 1) resultado.add(words[1])
        }
        return resultado
    }
}
