/*
 * Static helpers that turn dp into pixels, build a round bank avatar from an abbreviation, load
 * bitmap assets by base name with a PNG-then-WebP lookup, and left-pad strings with zeros.
 */
package mx.com.dradatro.bancadigital.common.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import mx.com.dradatro.bancadigital.sendmoney.util.AvatarDrawable;
import mx.com.dradatro.bancadigital.sendmoney.util.TextFormatter;

public class ResourceUtil {

    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // The cast truncates: 10 dp at density 2.625 gives 26.25, returned as 26.
        return (int) (dp * density);
    }

    public static AvatarDrawable createBankStyle(Context context, String abreviatura) {
        // Both the avatar text and its color resource are looked up from the initials, not the
        // full abbreviation.
        return AvatarDrawable.builder().toBoldStep().bold().toColorStep().buildRound(TextFormatter.getInitials(abreviatura), context.getResources().getColor(TextFormatter.getColorRes(TextFormatter.getInitials(abreviatura))));
    }

    public static Bitmap loadPngAsset(Context context, String nombre) {
        AssetManager assetManager = context.getAssets();
        // Only an IOException tries the .webp; a PNG that opens but fails to decode returns null
        // without that fallback.
        try (InputStream ims = assetManager.open(nombre+".png")) {
            return BitmapFactory.decodeStream(ims);
        } catch (IOException ex) {
            return loadWebpAsset(context, nombre);
        }
    }

    public static Bitmap loadWebpAsset(Context context, String nombre) {
        AssetManager assetManager = context.getAssets();
        Bitmap bm = null;
        try (InputStream ims = assetManager.open(nombre+".webp")) {
            bm = BitmapFactory.decodeStream(ims);
        }
        catch(IOException ex) {
            // missing asset: null is returned
        }
        return bm;
    }

    public static String padLeftWithZeros(String inputString, int length) {
        // A non-positive pad leaves the string as is, so longer input is never cut: ("42", 5)
        // gives "00042".
        int pad = length - inputString.length();
        for (int i = 1; i <= pad; i++) {
            inputString = "0" + inputString;
        }
        return inputString;
    }
}
