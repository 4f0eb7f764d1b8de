package mx.com.dradatro.bancadigital.utils.extensions

enum class ResourceType {
    STRING,
    DRAWABLE,
    COLOR,
    DIMEN,
    ARRAY,
    RAW,
    ID;

    /**
     * Return the lower case name of the enum
     */
    val lowerName: String get() = name.lowercase(getLocale())
}
