// Stand-in for uCrop (com.yalantis.ucrop), which no registry reachable here serves; written from its callers (only the members the code calls).
package com.yalantis.ucrop;

/**
 * Implemented by the activity (or parent fragment) that holds a {@link UCropFragment}: it hears
 * when the crop is working and receives the result.
 */
public interface UCropFragmentCallback {

    /** True while the image is being cropped and written, false once it is done. */
    void loadingProgress(boolean showLoader);

    /** The crop's result: RESULT_OK with {@link UCrop#EXTRA_OUTPUT_URI}, or {@link UCrop#RESULT_ERROR} with {@link UCrop#EXTRA_ERROR}. */
    void onCropFinish(UCropFragment.UCropResult result);
}
