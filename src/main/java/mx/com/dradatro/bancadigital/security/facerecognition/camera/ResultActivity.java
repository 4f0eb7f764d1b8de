/*
 * Shows a captured image passed in through Intent extras and offers accept or cancel. The face
 * bounds, canvas size, camera facing and image bytes are all read in onCreate with 0 or null
 * defaults; accepting forwards them to faceInteractor, and cancelling returns RESULT_CANCELED to
 * the caller.
 */
package mx.com.dradatro.bancadigital.security.facerecognition.camera;

import ObmeVia.result.ResultRenderer;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import mx.com.dradatro.bancadigital.common.util.ScreenHelper;
import mx.com.dradatro.bazdigitalmovil.R;

public class ResultActivity extends AppCompatActivity {

    /**
     * Accept reads this field and passes it the stored bounds, canvas size and facing before
     * loadResult.
     */
    private ResultRenderer faceInteractor;
    ImageView resultPreview;
    private byte[] imageData;
    private float left;
    private float top;
    private float right;
    private float bottom;
    private int canvasWidth;
    private int canvasHeight;
    private int cameraFacing;

    private final View.OnClickListener cancelListener = this::returnToCamera;

    private final View.OnClickListener acceptListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            faceInteractor.setBounds(left, top, right, bottom);
            faceInteractor.setSize(canvasWidth, canvasHeight);
            faceInteractor.loadResult(getApplicationContext(), imageData, cameraFacing);
        }

    };

    /**
     * The worker thread started by loadResultAsync does nothing but post here, so decoding and
     * display both happen on the UI thread.
     */
    private void postResultToUi(int mode) {
        runOnUiThread(() -> displayResult(mode));
    }

    private void returnToCamera(View view) {
        // The result Intent only names FaceTrackerActivity as its component; it carries no extras.
        setResult(Activity.RESULT_CANCELED, new Intent(this, FaceTrackerActivity.class));
        finish();
    }

    private void displayResult(int mode) {
        // Modes 0 and 1 both decode the bytes and show the bitmap the same way; any other mode
        // leaves the preview empty.
        if (mode == 0) {
            Bitmap resultBitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
            resultPreview.setImageBitmap(resultBitmap);
        }
        if (mode == 1) {
            Bitmap resultBitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
            resultPreview.setImageBitmap(resultBitmap);
        }
    }

    private void loadResultAsync(int mode) {
        new Thread(() -> postResultToUi(mode)).start();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        ScreenHelper.Companion.reloadActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenHelper.Companion.applyTheme(this);
        setContentView(R.layout.activity_result);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Each missing extra becomes 0, so an intent without bounds gives a zero-sized box and a
        // zero canvas.
        left = extras.getFloat("EXTRA_LEFT_POINT", 0.0F);
        right = extras.getFloat("EXTRA_RIGHT_POINT", 0.0F);
        top = extras.getFloat("EXTRA_TOP_POINT", 0.0F);
        bottom = extras.getFloat("EXTRA_BOTTOM_POINT", 0.0F);
        canvasWidth = extras.getInt("EXTRA_CANVAS_W", 0);
        canvasHeight = extras.getInt("EXTRA_CANVAS_H", 0);
        cameraFacing = extras.getInt("EXTRA_CAMERA_FACING", 0);
        int mode = extras.getInt("EXTRA_MODE", 0);
        imageData = extras.getByteArray("EXTRA_IMAGE_DATA");
        resultPreview = findViewById(R.id.imageView_face_tracker_result_preview);
        ImageView acceptButton = findViewById(R.id.imageView_face_tracker_preview_accept);
        acceptButton.setOnClickListener(acceptListener);
        ImageView cancelButton = findViewById(R.id.imageView_face_tracker_preview_cancel);
        cancelButton.setOnClickListener(cancelListener);
        // The mode read from EXTRA_MODE only decides in displayResult whether the image is shown.
        loadResultAsync(mode);
    }
}
