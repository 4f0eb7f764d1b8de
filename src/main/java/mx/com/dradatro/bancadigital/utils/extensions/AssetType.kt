/*
 * Lists asset paths; its one entry points to a JSON file.
 */
package mx.com.dradatro.bancadigital.utils.extensions

enum class AssetType(val src: String) {
    WIDGET_COMMON_OPERATIONS("widget/common_operations.json")
}
