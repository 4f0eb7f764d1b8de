/*
 * Shows a captured selfie for confirmation within the ThirtyInch presenter framework. newInstance
 * packs the photo bytes, camera facing, canvas size and a left/top/right/bottom rectangle into the
 * fragment arguments. providePresenter reads the numeric values back to build a PreviewPresenter,
 * and the photo itself is read through getPhotoBytes. The view methods show the bitmap, expose
 * accept and cancel click streams, toggle a loading dialog, and either pop the back stack or
 * finish the activity with result bytes.
 */
package mx.com.dradatro.bancadigital.security.facerecognition.camera.result.presentation.view;

import ObmeVia.dialog.LoadingDialogFragment;
import com.jakewharton.rxbinding.view.RxView;
import ObmeVia.preview.PreviewPresenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import mx.com.dradatro.bancadigital.security.facerecognition.camera.detector.CapturedSelfie;
import mx.com.dradatro.bazdigitalmovil.R;

import net.grandcentrix.thirtyinch.TiFragment;

import rx.Observable;

public class PreviewFragment extends TiFragment<PreviewPresenter, PreviewView> implements PreviewView {

    /**
     * Argument keys shared by newInstance and the readers below; each value is written once in
     * newInstance and only read afterwards.
     */
    static final String PHOTO_ARG_KEY = "mx.com.dradatro.bancadigital.security.facerecognition.camera.result.presentation.view.arg.PHOTO";

    static final String FACING_ARG_KEY = "mx.com.dradatro.bancadigital.security.facerecognition.camera.result.presentation.view.arg.FACING";
    static final String CANVAS_W_ARG_KEY = "mx.com.dradatro.bancadigital.security.facerecognition.camera.result.presentation.view.arg.CANVAS_W";
    static final String CANVAS_H_ARG_KEY = "mx.com.dradatro.bancadigital.security.facerecognition.camera.result.presentation.view.arg.CANVAS_H";
    static final String LEFT_ARG_KEY = "mx.com.dradatro.bancadigital.security.facerecognition.camera.result.presentation.view.arg.LEFT";
    static final String TOP_ARG_KEY = "mx.com.dradatro.bancadigital.security.facerecognition.camera.result.presentation.view.arg.TOP";
    static final String RIGHT_ARG_KEY = "mx.com.dradatro.bancadigital.security.facerecognition.camera.result.presentation.view.arg.RIGHT";
    static final String BOTTOM_ARG_KEY = "mx.com.dradatro.bancadigital.security.facerecognition.camera.result.presentation.view.arg.BOTTOM";

    @BindView(R.id.imgResultPreview) ImageView mResultPreview;
    @BindView(R.id.btnAccept) ImageButton btnAccept;
    @BindView(R.id.btnCancel) ImageButton btnCancel;

    private Unbinder unbinder;
    private LoadingDialogFragment progressDialog;

    /**
     * The arguments are the only source of the capture data, so the fragment must be built through
     * this factory; any other construction leaves getArguments null for providePresenter and
     * getPhotoBytes. The arguments survive recreation of the fragment.
     */
    public static PreviewFragment newInstance(CapturedSelfie capture) {
        PreviewFragment previewFragment = new PreviewFragment();
        Bundle args = new Bundle();
        args.putByteArray(PHOTO_ARG_KEY, capture.getPhoto());
        args.putInt(FACING_ARG_KEY, capture.getFacing());
        args.putInt(CANVAS_W_ARG_KEY, capture.getCanvasWidth());
        args.putInt(CANVAS_H_ARG_KEY, capture.getCanvasHeight());
        args.putFloat(LEFT_ARG_KEY, capture.getLeft());
        args.putFloat(TOP_ARG_KEY, capture.getTop());
        args.putFloat(RIGHT_ARG_KEY, capture.getRight());
        args.putFloat(BOTTOM_ARG_KEY, capture.getBottom());
        previewFragment.setArguments(args);
        return previewFragment;
    }

    @Override
    public PreviewPresenter providePresenter() {
        // Reads back the values stored by newInstance; a missing key yields 0 or 0f rather than an
        // error.
        int canvasW = getArguments().getInt(CANVAS_W_ARG_KEY);
        int canvasH = getArguments().getInt(CANVAS_H_ARG_KEY);
        float left = getArguments().getFloat(LEFT_ARG_KEY);
        float top = getArguments().getFloat(TOP_ARG_KEY);
        float right = getArguments().getFloat(RIGHT_ARG_KEY);
        float bottom = getArguments().getFloat(BOTTOM_ARG_KEY);
        int facing = getArguments().getInt(FACING_ARG_KEY);
        return new PreviewPresenter(facing, canvasW, canvasH, left, top, right, bottom);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(layoutInflater, container, savedInstanceState);
        View view = layoutInflater.inflate(R.layout.fragment_selfie_preview, container, false);
        // The binding is kept in unbinder so that onDestroyView can clear the bound view fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound views must not be used until onCreateView binds them again.
        unbinder.unbind();
    }

    @Override
    public void showResultBitmap(Bitmap capturedPhoto) {
        mResultPreview.setImageBitmap(capturedPhoto);
    }

    @Override
    public byte[] getPhotoBytes() {
        // Returns the array stored in the arguments by newInstance; the photo is not held in a
        // field of its own.
        return getArguments().getByteArray(PHOTO_ARG_KEY);
    }

    @Override
    public int getScreenHeight() {
        // The display height in pixels, which PreviewView's default getPreviewWidth reuses as the
        // width the preview bitmap is scaled to.
        return getContext().getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public Observable<Void> acceptClicks() {
        // Each call wraps the button in a new click stream, which only makes sense while the view
        // is bound.
        return RxView.clicks(btnAccept);
    }

    @Override
    public Observable<Void> cancelClicks() {
        return RxView.clicks(btnCancel);
    }

    @Override
    public void showProgress() {
        // The returned dialog is kept so that hideProgress can dismiss it.
        progressDialog = LoadingDialogFragment.show2(getFragmentManager());
    }

    @Override
    public void hideProgress() {
        // Does nothing if showProgress was never called; the reference stays set after dismissal.
        if (progressDialog != null) progressDialog.dismiss();
    }

    @Override
    public void popBackStack() {
        // PreviewView's default showCaptureError calls this to go back one entry.
        getFragmentManager().popBackStack();
    }

    @Override
    public void finishWithResult(byte[] result) {
        // The bytes go under the EXTRA_BASE_64 key with RESULT_OK, and the hosting activity then
        // finishes so that its caller receives them.
        Intent resultData = new Intent();
        resultData.putExtra("EXTRA_BASE_64", result);
        getActivity().setResult(Activity.RESULT_OK, resultData);
        getActivity().finish();
    }
}
