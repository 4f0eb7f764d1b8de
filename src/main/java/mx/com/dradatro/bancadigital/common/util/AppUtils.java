/*
 * Static helpers for a banking app, with no shared state between calls. Bitmap helpers encode,
 * crop to a circle, rotate and scale images, and most of them recycle the bitmap they are given,
 * so callers must use only the returned bitmap. Text helpers format phone numbers and payroll
 * labels and blank-check strings. Preference helpers read and write flags, and two fingerprint
 * methods share one preferences file and key, storing the flag as a string. A byte helper builds a
 * 16-byte array from the halves of its input.
 */
package mx.com.dradatro.bancadigital.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.preference.PreferenceManager;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.text.WordUtils;
import mx.com.dradatro.bancadigital.application.BadApplication;

public class AppUtils {

    /**
     * Decodes the file when a path is given and it decodes, else falls back to the camera bitmap,
     * then compresses it as JPEG at quality 20. Any exception, including both bitmaps being null,
     * leaves the result as the empty string.
     */
    public static String bitmapToBase64(Bitmap bitmapFromCamera,
                                        String fileURL) {
        Bitmap bitmapFromFile = null;
        String encodedBase64 = "";
        if (fileURL != null) bitmapFromFile = BitmapFactory.decodeFile(fileURL);
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            Bitmap bitmapToProcess = bitmapFromFile != null ? bitmapFromFile : bitmapFromCamera;
            bitmapToProcess.compress(Bitmap.CompressFormat.JPEG, 20, bos);
            encodedBase64 = Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.getMessage();
        }
        return encodedBase64;
    }

    /**
     * Returns a new array holding the first array's bytes and then the second's; neither input is
     * changed.
     */
    private static byte[] concatBytes(byte[] firstByteArray, byte[] sndByteArray) {
        byte[] result = new byte[firstByteArray.length + sndByteArray.length];
        System.arraycopy(firstByteArray, 0, result, 0, firstByteArray.length);
        System.arraycopy(sndByteArray, 0, result, firstByteArray.length, 
                sndByteArray.length);
        return result;
    }

    /**
     * Reverses the array in place by swapping from both ends toward the middle and returns the
     * same array.
     */
    private static byte[] reverseBytes(byte[] key) {
        for (int i = key.length - 1, j = 0; i > j; i--, j++) {
            byte temp = key[i];
            key[i] = key[j];
            key[j] = temp;
        }
        return key;
    }

    /**
     * Both halves are fixed at 8 bytes, so the result is always 16 bytes, and input longer than 16
     * bytes overruns a half and throws. For 16 bytes, reversing each half and putting the second
     * half first reverses the whole array: bytes 0..15 come back as 15..0.
     */
    public static byte[] swapByteHalves(byte[] bytes) {
        byte[] firstHalf = new byte[8];
        byte[] secondHalf = new byte[8];
        int secondHalfIndex = 0;
        int firstHalfIndex = 0;
        for (int i = 0; i < bytes.length; i++) {
            if (i < bytes.length / 2) {
                firstHalf[firstHalfIndex] = bytes[i];
                firstHalfIndex++;
            } else {
                secondHalf[secondHalfIndex] = bytes[i];
                secondHalfIndex++;
            }
        }
        byte[] swappedReversedBytes = concatBytes(AppUtils.reverseBytes(secondHalf), reverseBytes(firstHalf));
        return swappedReversedBytes;
    }

    /**
     * Recycles the input bitmap, so callers must not use it after this returns.
     */
    public static Bitmap makeCircular(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(output);

        final int color = Color.RED;
        final Paint paint = new Paint();
        final android.graphics.Rect rect = new android.graphics.Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        int x = bitmap.getWidth();
        int y = bitmap.getHeight();
        // The circle fits the shorter side: a 300x200 bitmap gets radius 100, centred at (150,
        // 100), and the sides beyond it become transparent.
        int radius = x < y ? x : y;
        radius = radius / 2;
        canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, radius, paint);

        // SRC_IN keeps the bitmap's pixels only where the circle was drawn, so the circle must be
        // drawn first.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        bitmap.recycle();

        return output;
    }

    public static Bitmap makeCircularWithBorder(Bitmap bitmap) {

        // The centred square crop uses the shorter side: a 300x200 bitmap gives min 200 and an x
        // offset of 50.
        int min = Math.min(bitmap.getWidth(), bitmap.getHeight());

        Bitmap croppedBitmap = Bitmap.createBitmap(
                bitmap,
                (bitmap.getWidth() - min) / 2,
                (bitmap.getHeight() - min) / 2,
                min,
                min);
        // Reads the config from the input bitmap before it may be recycled.
        Bitmap circularBitmap = Bitmap.createBitmap(min, min, bitmap.getConfig());
        // createBitmap can return the source itself when the crop covers the whole image. In that
        // case the input is not recycled here, and the recycle of the cropped bitmap below frees
        // it instead.
        if (croppedBitmap != bitmap) bitmap.recycle();
        android.graphics.Canvas canvas = new android.graphics.Canvas(circularBitmap);
        BitmapShader shader = new BitmapShader(croppedBitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setShader(shader);

        float r = (float) min / 2;
        // A radius one pixel short of half keeps the circle, and the 1-pixel border drawn with the
        // same radius, inside the square.
        canvas.drawCircle(r, r, r - 1, paint);

        Paint paint1 = new Paint();
        paint1.setStyle(Paint.Style.STROKE);
        paint1.setColor(Color.argb(84, 0, 0, 0));
        paint1.setAntiAlias(true);
        paint1.setStrokeWidth(1);
        canvas.drawCircle(r, r, r - 1, paint1);

        croppedBitmap.recycle();

        return circularBitmap;
    }

    public static String translateNomina(String nomina) {
        if (nomina != null) {
            // capitalizeFully lowercases everything and upper-cases each word's first character,
            // which for "(NOMINA)" is the parenthesis, so "CUENTA (NOMINA)" becomes "Cuenta
            // (nomina)" and then "Cuenta (Nómina)".
            return WordUtils.capitalizeFully(nomina).replace("(nomina)", "(Nómina)");
        } else {
            return null;
        }
    }

    /**
     * Throws on null input. Returns null for lengths 0, 1 and over 10, and for length 2 when the
     * prefix does not match.
     */
    public static String formatPhoneNumber(String phoneNumber){

        int phoneLenght = phoneNumber.length();

        String phoneFormatted = null;
        Pattern mPattern;

        boolean isPatternMatching = false;
        // Numbers starting with one of these prefixes get a 2-digit area code; all others get 3
        // digits.
        mPattern = Pattern.compile("^(55|56|81|33).*");
        Matcher matchPattern = mPattern.matcher(phoneNumber);

        if (matchPattern.matches()) {
            isPatternMatching = true;
        }
        switch (phoneLenght){
            case 2 :     if (isPatternMatching){
                phoneFormatted =  String.format("(%s)",phoneNumber.substring(0, 2));
            }
                break;

            case 3 :
                if (isPatternMatching){
                    phoneFormatted =  String.format("(%s) %s",phoneNumber.substring(0, 2), phoneNumber.substring(2, 3));
                }else{
                    phoneFormatted =  String.format("(%s)",phoneNumber.substring(0, 3));
                }
            break;

            case 4 :
            case 5 :
                if (isPatternMatching){
                    phoneFormatted =  String.format("(%s) %s",phoneNumber.substring(0, 2), phoneNumber.substring(2, phoneNumber.length()));
                }else{
                    phoneFormatted =  String.format("(%s) %s",phoneNumber.substring(0, 3), phoneNumber.substring(3, phoneNumber.length()));
                }
            break;

            case 6 :
                if (isPatternMatching){
                    // Only the 6-digit case leaves a trailing space after the number.
                    phoneFormatted =  String.format("(%s) %s ",phoneNumber.substring(0, 2), phoneNumber.substring(2, phoneNumber.length()));
                }else{
                    phoneFormatted =  String.format("(%s) %s ",phoneNumber.substring(0, 3), phoneNumber.substring(3, phoneNumber.length()));
                }
            break;

            case 7 :
            case 8 :
            case 9 :
            case 10 :
                if (isPatternMatching){
                    // For example "5512345678" gives "(55) 1234 5678" and "2221234567" gives
                    // "(222) 123 4567"; shorter input puts whatever follows index 6 into the last
                    // group.
                    phoneFormatted =  String.format("(%s) %s %s",phoneNumber.substring(0, 2), phoneNumber.substring(2, 6), phoneNumber.substring(6, phoneNumber.length()));
                }else{
                    phoneFormatted =  String.format("(%s) %s %s",phoneNumber.substring(0, 3), phoneNumber.substring(3, 6), phoneNumber.substring(6, phoneNumber.length()));
                }

            break;
        }


        return phoneFormatted;

    }


    /**
     * Reads the app's default shared preferences through the application context, so any caller
     * context works.
     */
    public static boolean getBooleanPreference(String key, boolean defaultValue) {
        SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext());
        return prefs.getBoolean(key, defaultValue);
    }

    public static Boolean getFingerprintEnabled(Context contextFromActivity) {
        String fingerprintEnableLabelString;
        Boolean fingerprintEnableLabelBoolean;
        String FINGERPRINT_PREFERENCE_KEY = "mx.com.demo.data.disk.preferences.key.FINGER_PRINT_AUTHENTICATION_VISIBILITY";
        String FINGERPRINT_ENABLE_KEY = "mx.com.demo.data.disk.preferences.key.FINGER_PRINT_AUTHENTICATION";

        // A missing key reads as "false" and returns false. An empty string returns true. Any
        // other value is true only for "true" in any letter case.
        fingerprintEnableLabelString = contextFromActivity
                .getSharedPreferences
                        (FINGERPRINT_PREFERENCE_KEY, Context.MODE_PRIVATE)
                .getString(FINGERPRINT_ENABLE_KEY, "false");
        if ("".equals(fingerprintEnableLabelString)) {
            fingerprintEnableLabelBoolean = true;
        } else {
            fingerprintEnableLabelBoolean = Boolean.valueOf(fingerprintEnableLabelString);
        }
        return fingerprintEnableLabelBoolean;
    }

    public static void setFingerprintEnabled(Boolean fingerPrintValue, Context context) {
        String FINGERPRINT_PREFERENCE_KEY = "mx.com.demo.data.disk.preferences.key.FINGER_PRINT_AUTHENTICATION_VISIBILITY";
        String FINGERPRINT_ENABLE_KEY = "mx.com.demo.data.disk.preferences.key.FINGER_PRINT_AUTHENTICATION";
        // Stores the flag as a string, so null is saved as "null" and reads back as false. apply()
        // makes the value visible to the next read at once and writes it to disk in the
        // background.
        context.getSharedPreferences(FINGERPRINT_PREFERENCE_KEY,
                Context.MODE_PRIVATE).edit().putString(FINGERPRINT_ENABLE_KEY,
                String.valueOf(fingerPrintValue)).apply();
    }

    /**
     * Checks whether the app's process is in the foreground.
     *
     * @return {@code true} if the app's process runs with foreground importance,
     * {@code false} otherwise.
     */
    public static boolean isAppInForeground() {
        ActivityManager activityManager = (ActivityManager)
                BadApplication.getAppContext()
                        .getSystemService(android.content.Context.ACTIVITY_SERVICE);
        // The list can be null, which counts as not in the foreground.
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        final String packageName = BadApplication.getAppContext().getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Matching the process name to the package name counts only the app's main process.
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && appProcess.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    public static int getDeviceFlag(Context applicationContext) {
        // Returns 0 for any context.
        return 0;
    }

    public static String nullIfBlank(String str) {
        if (str != null) {
            String trim = str.trim();
            // A string that is not blank is returned untrimmed, so " a " stays " a ".
            return trim.isEmpty() ? null : str;
        }
        return null;
    }

    /**
     * Returns a new bitmap and leaves the input alive. Angles that are not multiples of 90 enlarge
     * the bounds, and 90 degrees swaps width and height.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float angleInDegrees) {

        Matrix matrix = new Matrix();

        matrix.postRotate(angleInDegrees);

        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                matrix, true);
    }

    public static String getUserAgent() {
        // Builds for example "Android-13-2417" from the OS release string.
        return "Android" + "-" +
                android.os.Build.VERSION.RELEASE +
                "-" +
                "2417";

    }

    /**
     * Keeps the aspect ratio and returns the input itself when it already fits both limits. When
     * it scales, it recycles the input.
     */
    public static Bitmap scaleDownBitmap(Bitmap realImage, int maxWidth, int maxHeight)
            throws OutOfMemoryError{

        int width = realImage.getWidth();
        int height = realImage.getHeight();
        Bitmap newBitmap = null;

            // Check if we really need to scale the image
            if (width > maxWidth || height > maxHeight) {

                // Only the tighter of the two limits for this image is applied, e.g. limits
                // 800x600 on a 1600x1200 image give 800x600.
                if ((long) maxHeight * width <= (long) maxWidth * height) {

                    // The comparison uses long to avoid overflow. With limits 800x800, a 1000x2000
                    // image takes this branch because 800000 <= 1600000, giving 400x800. A
                    // 1600x1200 image takes the other branch and gives 800x600. Integer division
                    // truncates the computed side.
                    newBitmap = Bitmap.createScaledBitmap(realImage, (width * maxHeight) / height,
                            maxHeight, true);
                    realImage.recycle();

                } else {

                    newBitmap = Bitmap.createScaledBitmap(realImage,
                            maxWidth, (height * maxWidth) / width, true);
                    realImage.recycle();

                }

                return newBitmap;


            } else {
                //There is no need to resize the image
                return realImage;
            }
    }
    }
