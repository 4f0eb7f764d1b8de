package ObmeVia.scanner;

import android.content.Intent;
import android.os.Bundle;

import com.google.zxing.DecodeHintType;

import java.util.EnumMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Reads barcode decode hints from the extras of an {@link Intent}.
 */
public final class DecodeHintManager {

  private static final Pattern COMMA = Pattern.compile(",");

  /**
   * Parse a {@link EnumMap} of decode hints to decode barcode data.
   *
   * @param intent The intent to parse the zxing decode hints into.
   * @return A {@link EnumMap} of the decode hints, or null if the intent has no extras. A hint
   *         <code>Key</code> defined in {@link DecodeHintType} is mapped to a <code>Value</code>
   *         based on the class of the same hint defined in {@link DecodeHintType}.
   */
  public static Map<DecodeHintType,Object> parseHints(Intent intent) {
    Bundle bundleExtras = intent.getExtras();
    if (bundleExtras == null || bundleExtras.isEmpty()) {
      return null;
    }
    Map<DecodeHintType,Object> hints = new EnumMap<DecodeHintType,Object>(DecodeHintType.class);
    for (DecodeHintType hintType : DecodeHintType.values()) {

      if (hintType == DecodeHintType.CHARACTER_SET ||
          hintType == DecodeHintType.NEED_RESULT_POINT_CALLBACK ||
          hintType == DecodeHintType.POSSIBLE_FORMATS) {
        continue;
      }

      String hintName = hintType.name();
      if (bundleExtras.containsKey(hintName)) {
        if (hintType.getValueType().equals(Void.class)) {
          // Void hints are just sentinels; their presence signals that the hint is set
          hints.put(hintType, Boolean.TRUE);
        } else {
          Object hintData = bundleExtras.get(hintName);
          if (hintType.getValueType().isInstance(hintData)) {
            hints.put(hintType, hintData);
          }
        }
      }
    }
    return hints;
  }
}
