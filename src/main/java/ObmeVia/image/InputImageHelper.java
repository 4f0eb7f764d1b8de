/*
 * Empty package-private type referenced by the holder field of InputImage.
 */
package ObmeVia.image;

final class InputImageHelper {
}
