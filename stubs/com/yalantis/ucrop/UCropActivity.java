// Stand-in for uCrop (com.yalantis.ucrop), which no registry reachable here serves; written from its callers (only the members the code calls).
package com.yalantis.ucrop;

import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The crop screen as an activity, started with {@link UCrop#getIntent}: it shows a
 * {@link UCropFragment} for the request and a confirm button; the crop's result becomes the
 * activity's result (the cropped file as {@link UCrop#EXTRA_OUTPUT_URI}).
 */
public class UCropActivity extends AppCompatActivity implements UCropFragmentCallback {

    /** Fixed, so a recreated activity finds its fragment's container again. */
    private static final int CONTAINER_ID = 0x00ffc701;

    private Button cropButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER_ID);
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        cropButton = new Button(this);
        cropButton.setText(android.R.string.ok);
        root.addView(cropButton, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(CONTAINER_ID, UCropFragment.newInstance(getIntent().getExtras()), UCropFragment.TAG)
                    .commit();
        }
        cropButton.setOnClickListener(v -> {
            UCropFragment fragment = (UCropFragment) getSupportFragmentManager().findFragmentByTag(UCropFragment.TAG);
            if (fragment != null) {
                fragment.cropAndSaveImage();
            }
        });
    }

    @Override
    public void loadingProgress(boolean showLoader) {
        cropButton.setEnabled(!showLoader);
    }

    @Override
    public void onCropFinish(UCropFragment.UCropResult result) {
        setResult(result.mResultCode, result.mResultData);
        finish();
    }
}
