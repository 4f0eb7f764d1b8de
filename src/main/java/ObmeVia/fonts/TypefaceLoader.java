/*
 * Supplies Android Typefaces for a font family and style, loading base fonts from app assets.
 * getTypeface first checks a cache keyed by family and style; on a miss, loadTypeface reads or
 * reuses the family's base typeface, applyStyle derives the bold or italic variant, and the result
 * is stored. Both caches last as long as the instance.
 */
package ObmeVia.fonts;

import com.airbnb.lottie.utils.Logger;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.airbnb.lottie.FontAssetDelegate;
import com.airbnb.lottie.model.MutablePair;

import java.util.HashMap;
import java.util.Map;

/* Loads font families from the assets directory and applies the requested style:
 *
 * assets/fonts/[FontFamily].ttf
 */
public class TypefaceLoader {
  private final AssetManager assetManager;
  private final MutablePair<String> fontKey = new MutablePair<>();
  private final Map<MutablePair<String>, Typeface> typefaceByKey = new HashMap<>();
  private final Map<String, Typeface> typefaceCache = new HashMap<>();
  private String extension = ".ttf";
  private FontAssetDelegate fontAssetDelegate;

  public TypefaceLoader(Drawable.Callback callback, FontAssetDelegate delegate) {
    if (!(callback instanceof View)) {
      Logger.warning("LottieDrawable must be inside of a view for images to work.");
      assetManager = null;
      return;
    }
    // Assets are reached only through the hosting View's context; otherwise assetManager stays
    // null and a warning is logged.
    assetManager = ((View) callback).getContext().getAssets();
  }

  // The delegate is not kept.
  public void setFontAssetDelegate(FontAssetDelegate delegate) {
  }

  public Typeface getTypeface(String fontFamily, String style) {
    fontKey.set(fontFamily, style);
    {
      Typeface typeface = typefaceByKey.get(fontKey);
      if (typeface != null) {
        return typeface;
      }
    }
    Typeface typeface = loadTypeface(fontFamily);
    typeface = applyStyle(typeface, style);
    typefaceByKey.put(fontKey, typeface);
    return typeface;
  }

  private Typeface loadTypeface(String fontFamily) {
    Typeface cached = typefaceCache.get(fontFamily);
    if (cached != null) return cached;
    // Loading through a delegate is not supported; a set delegate fails here.
    if (fontAssetDelegate != null) {
      throw null;
    }
    if (fontAssetDelegate != null ) {
      throw null;
    }
    // For family "Roboto" the path is "fonts/Roboto.ttf"; the base typeface is cached per family,
    // so every style of one family shares one load.
    String path = "fonts/" + fontFamily + extension;
    cached = Typeface.createFromAsset(assetManager, path);
    typefaceCache.put(fontFamily, cached);
    return cached;
  }

  private Typeface applyStyle(Typeface typeface, String style) {
    // Matching is a case-sensitive substring search: "Bold Italic" gives BOLD_ITALIC, "SemiBold"
    // gives BOLD, and "bold" or "Regular" gives NORMAL.
    boolean isItalic = style.contains("Italic");
    boolean isBold = style.contains("Bold");
    int typefaceStyle = Typeface.NORMAL;
    if (isItalic && isBold) {
      typefaceStyle = Typeface.BOLD_ITALIC;
    } else if (isItalic) {
      typefaceStyle = Typeface.ITALIC;
    } else if (isBold) {
      typefaceStyle = Typeface.BOLD;
    }

    // A typeface already in the wanted style is returned as is; otherwise Typeface.create derives
    // that variant.
    return typeface.getStyle() == typefaceStyle ?
      typeface :
      Typeface.create(typeface, typefaceStyle);
  }
}
