/*
 * Turns a string into a PDF417 BitMatrix through ZXing's PDF417 encoder. The public encode methods
 * check the format, apply any hints to the encoder and pick the margin and error-correction level,
 * then hand off to b. b builds the symbol, rotates it when the requested box and the symbol differ
 * in orientation, chooses the largest whole scale that fits, and passes the bytes to c, which
 * copies them into a BitMatrix with a blank margin. d performs the quarter-turn rotation.
 */
package ObmeVia.pdf417;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.Writer;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.pdf417.encoder.Compaction;
import com.google.zxing.pdf417.encoder.Dimensions;
import com.google.zxing.pdf417.encoder.PDF417;

import java.nio.charset.Charset;
import java.util.Map;

public final class PDF417Writer implements Writer {

   @Override
   public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) throws WriterException {
      return encode(contents, format, width, height, null);
   }

   @Override
   public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints)
           throws com.google.zxing.WriterException {
      // Any format other than PDF_417 is rejected before hints are read.
      if (format != BarcodeFormat.PDF_417) {
         throw new IllegalArgumentException("Can only encode PDF_417, but got " + format);
      } else {
         PDF417 encoder = new PDF417();
         // Defaults unless hinted: 30 blank bits on every side and error-correction level 2.
         int margin = 30;
         int errorCorrectionLevel = 2;
         if (hints != null) {
            if (hints.containsKey(EncodeHintType.PDF417_COMPACT)) {
               // Read through toString, so Boolean true or the string "true" in any case turns
               // compact mode on; any other value turns it off.
               encoder.setCompact(Boolean.valueOf(hints.get(EncodeHintType.PDF417_COMPACT).toString()).booleanValue());
            }
            if (hints.containsKey(EncodeHintType.PDF417_COMPACTION)) {
               // The string must exactly match a Compaction constant name, or valueOf throws
               // IllegalArgumentException.
               encoder.setCompaction(Compaction.valueOf(hints.get(EncodeHintType.PDF417_COMPACTION).toString()));
            }
            if (hints.containsKey(EncodeHintType.PDF417_DIMENSIONS)) {
               // This hint must hold a Dimensions object; its max and min columns and rows are
               // passed on in that order.
               Dimensions dimensions = (Dimensions) hints.get(EncodeHintType.PDF417_DIMENSIONS);
               encoder.setDimensions(dimensions.getMaxCols(), dimensions.getMinCols(), dimensions.getMaxRows(), dimensions.getMinRows());
            }
            if (hints.containsKey(EncodeHintType.MARGIN)) {
               // Parsed from the string form, so Integer 10 or "10" both work and a non-numeric
               // value throws NumberFormatException.
               margin = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
            }
            if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
               errorCorrectionLevel = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
            }
            if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
               // Charset.forName throws for an unknown or illegal charset name.
               Charset encoding = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
               encoder.setEncoding(encoding);
            }
         }
         return b(encoder, contents, errorCorrectionLevel, width, height, margin);
      }
   }

   private static BitMatrix b(PDF417 encoder,
                                                    String contents,
                                                    int errorCorrectionLevel,
                                                    int width,
                                                    int height,
                                                    int margin) throws WriterException {
      // Builds the codeword layout for the text; the scaled matrices read below come from this
      // state, so it must run first.
      encoder.generateBarcodeLogic(contents, errorCorrectionLevel);
      // Baseline at x scale 1 and y scale 4; its width is originalScale[0].length and its height
      // originalScale.length.
      byte[][] originalScale = encoder.getBarcodeMatrix().getScaledMatrix( 1, 4);
      boolean rotated = false;
      // Rotates when exactly one of "box taller than wide" and "symbol taller than wide" holds;
      // width 100, height 400 with a 120-wide, 40-tall symbol gives true XOR false, so it rotates.
      if ((height > width) ^ (originalScale[0].length < originalScale.length)) {
         originalScale = d(originalScale);
         rotated = true;
      }
      // Largest whole factor fitting both sides: width 400, height 300 and a 100-by-60 symbol give
      // scaleX 4, scaleY 5, scale 4; a box smaller than the symbol gives 0 and keeps the baseline.
      int scaleX = width / originalScale[0].length;
      int scaleY = height / originalScale.length;
      int scale;
      if (scaleX < scaleY) {
         scale = scaleX;
      } else {
         scale = scaleY;
      }
      if (scale > 1) {
         // Re-renders unrotated at the chosen scale with rows four times taller (scale 4 gives 4
         // and 16), so it must be rotated again to match.
         byte[][] scaledMatrix = encoder.getBarcodeMatrix().getScaledMatrix( scale, scale << 2 );
         if (rotated) {
            scaledMatrix = d(scaledMatrix);
         }
         return c(scaledMatrix, margin);
      }
      return c(originalScale, margin);
   }
   /**
    * The output is the input size plus the margin on every side, and input rows are written in
    * reverse order from output.getHeight() - margin - 1 downward.
    */
   private static BitMatrix c(byte[][] input, int margin) {
      int tempM = margin * 2;
      // Output width comes from the first row, so every input row is taken to be as long as
      // input[0].
      BitMatrix output = new BitMatrix(input[0].length + tempM, input.length + tempM);
      output.clear();
      int yOutput = output.getHeight() - margin - 1;
      for (int y = 0; y < input.length; y++) {
         for (int x = 0; x < input[0].length; x++) {
            // Only bytes equal to 1 set a bit; any other value leaves it blank.
            if (input[y][x] == 1) {
               output.set(x + margin, yOutput);
            }
         }
         yOutput--;
      }
      return output;
   }

   /**
    * Quarter turn clockwise: input row x becomes output column rows-1-x and input column y becomes
    * output row y; a 2-row, 3-column input yields 3 rows by 2 columns with input[0][2] at [2][1].
    */
   private static byte[][] d(byte[][] input) {
      byte[][] rotatedAray= new byte[input[0].length][input.length];
      for (int x = 0; x < input.length; x++) {
         int oX = (input.length - 1) - x;
      for (int y = 0; y < input[0].length; y++)
         rotatedAray[y][oX] = input[x][y];
      }
      return rotatedAray;
   }
}
