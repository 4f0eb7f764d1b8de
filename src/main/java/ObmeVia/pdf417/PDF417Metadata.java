/*
 * Holds a PDF417 result's text, mirrored flag, points and format value; only setters are present,
 * so values are written here but not read back.
 */
package ObmeVia.pdf417;

public final class PDF417Metadata {
   private String text;
   private boolean mirrored;
   private int[] points;
   private int format;

   public void setText(String text) {
      this.text = text;
   }

   public void setMirrored(boolean mirrored) {
      this.mirrored = mirrored;
   }

   public void setPoints(int[] points) {
      this.points = points;
   }

   public void setFormat(int format) {
      this.format = format;
   }
}
