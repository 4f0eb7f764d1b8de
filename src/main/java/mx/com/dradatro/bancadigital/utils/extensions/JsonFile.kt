package mx.com.dradatro.bancadigital.utils.extensions

/**
 * Convert a json file in the assets to an object
 * @param typeClass the object type
 * @return an object of the given type, or null if the asset can't be opened
 */
fun <T> AssetType.convertJsonFile2Object(typeClass: Class<T>): T? {
    return openAssetStream(this.src)?.let { inputStream ->
        val size = inputStream.available()
        val buffer = ByteArray(size)
        inputStream.read(buffer)
        inputStream.close()
        // This return exits the whole function from inside the let block.
        return String(buffer, Charsets.UTF_8).convertJsonString2Object(
            typeClass
        )
    }
}
