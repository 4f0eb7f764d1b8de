/*
 * Reads PDF417 barcodes from a binary bitmap by running ZXing's detector, then decoding each
 * detected symbol with estimated codeword widths. d does the work: for each point array from the
 * detector it asks g for a minimum and e for a maximum codeword width, decodes, and wraps the
 * text, raw bytes, points, error-correction level and any extra metadata in a Result. The public
 * decode methods ask for a single symbol and return the first result. The reader keeps no state,
 * so reset has nothing to clear.
 */
package ObmeVia.pdf417;

import com.google.zxing.pdf417.detector.Detector;
import com.google.zxing.pdf417.detector.PDF417DetectorResult;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.pdf417.PDF417ResultMetadata;
import com.google.zxing.pdf417.decoder.PDF417ScanningDecoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class PDF417Reader implements Reader {
   @Override
   public void reset() {
   }

   /**
    * Decodes each symbol the detector reports, in detection order, with multiple choosing whether
    * more than one is sought; a checked exception from any symbol propagates and drops results
    * already built.
    */
   private static Result[] d(BinaryBitmap image, Map<DecodeHintType,?> hints, boolean multiple)
           throws NotFoundException, FormatException, ChecksumException {
      List<Result> results = new ArrayList();
      PDF417DetectorResult vt_bits = Detector.detect(image, hints, multiple);
      for (ResultPoint[] vt: vt_bits.getPoints()) {
         // Points 4 to 7 are passed as the top-left, bottom-left, top-right and bottom-right image
         // points, with min and max codeword widths estimated from the same array.
         DecoderResult vt_result = PDF417ScanningDecoder.decode(vt_bits.getBits(),
                 vt[4],
                 vt[5],
                 vt[6],
                 vt[7],
                 g(vt),
                 e(vt));
         Result vt_text = new Result(vt_result.getText(),vt_result.getRawBytes(), vt, BarcodeFormat.PDF_417);
         vt_text.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL,vt_result.getECLevel());
         // getOther is cast to PDF417ResultMetadata, and the extra metadata entry is added only
         // when it is non-null.
         PDF417ResultMetadata vt_metadata = (PDF417ResultMetadata) vt_result.getOther();
         if(null != vt_metadata)
            vt_text.putMetadata(ResultMetadataType.PDF417_EXTRA_METADATA, vt_metadata);
         results.add(vt_text);
      }
      return results.toArray(new Result[0]);
   }

   /**
    * Widest of four horizontal point-pair distances, with pairs 6–2 and 7–3 scaled by 17/18 in
    * integer division; distances 90, 72, 88 and 0 (a null point) give max(90, 68, 88, 0) = 90.
    */
   private static int e(ResultPoint[] points) {
      return Math.max(
              Math.max(f(points[0],points[4]),f(points[6],points[2])*17/18),
              Math.max(f(points[1],points[5]),f(points[7],points[3])*17/18));
   }

   /**
    * Horizontal distance truncated to int; 0 when either point is null, so a missing point never
    * raises the maximum in e.
    */
   private static int f(ResultPoint a, ResultPoint b) {
      if (a != null && b != null)
         return (int) Math.abs(a.getX()-b.getX());
      else return 0;
   }

   /**
    * Same pairs and 17/18 scaling as e but taking the smallest; distances 90, 72, 88 and 80 give
    * min(90, 68, 88, 75) = 68.
    */
   private static int g(ResultPoint[] points) {
      return Math.min(
              Math.min(h(points[0],points[4]),h(points[6],points[2])*17/18),
              Math.min(h(points[1],points[5]),h(points[7],points[3])*17/18));
   }

   /**
    * Same distance as f, but Integer.MAX_VALUE when either point is null.
    */
   private static int h(ResultPoint a, ResultPoint b) {
      if (a != null && b != null)
         return (int) Math.abs(a.getX()-b.getX());
      else return Integer.MAX_VALUE;
   }

   @Override
   public Result decode(BinaryBitmap image, Map<DecodeHintType,?> hints)
           throws NotFoundException, FormatException, ChecksumException {
      // Single-symbol mode: only the first result is returned, and an empty array becomes
      // NotFoundException.
      Result[] result = d(image, hints, false);
      if (result == null || result.length == 0 || result[0] == null )
         throw NotFoundException.getNotFoundInstance();
      else return result[0];
   }

   @Override
   public Result decode(BinaryBitmap image) throws NotFoundException, FormatException, ChecksumException {
      // Null hints are passed straight through to the detector and decoder.
      return this.decode(image, (Map)null);
   }

}
