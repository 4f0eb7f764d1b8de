package mx.com.dradatro.bancadigital.security.facerecognition.camera.detector;

import ObmeVia.ioscheduler.IoScheduler;
import ObmeVia.mainscheduler.MainScheduler;
import ObmeVia.preview.PreviewPresenter;
import ObmeVia.rxpresenter.LifecycleTransformers;
import ObmeVia.rxpresenter.SubscriptionManager;

import mx.com.dradatro.bancadigital.common.util.AppLogger;

import net.grandcentrix.thirtyinch.TiPresenter;

import rx.c;

public class SelfieDetectorPresenter extends TiPresenter<SelfieDetectorView> {

    private SubscriptionManager subscriptions = new SubscriptionManager(this);

    /**
     * Errors are only logged, so after one the selfie stream ends and no more selfies are handled
     * until the view attaches again.
     */
    private void subscribeToSelfies(final SelfieDetectorView view) {
        subscriptions.addViewSubscription(view.observeSelfies()
                .g(LifecycleTransformers.bindToView(this))
                .f0(selfie -> {
                            onSelfieReceived(view, selfie);
                        },
                        throwable -> {
                            AppLogger.logException("SelfieDetectorPresenter",
                                    throwable.getMessage(), throwable.getCause());
                        }
                )
        );
    }

    /**
     * Both branches show the loader, but only the LOGIN path hides it again; in DEFAULT hiding is
     * left to the view.
     */
    private void onSelfieReceived(final SelfieDetectorView view, final CapturedSelfie selfie) {
        if (view.getDetectorAction().equals(SelfieDetectorView.DetectorAction.LOGIN)) {
            view.showLoader();
            verifyLogin(view, selfie);
        } else {
            view.showLoader();
            view.showCapturedSelfie(selfie);
        }
    }

    /**
     * Cropping and encoding run on the io scheduler and results are delivered on the main thread,
     * so the view is only touched from the main thread.
     */
    private void verifyLogin(final SelfieDetectorView view, final CapturedSelfie selfie) {
        subscriptions.addSubscription(c.D(() -> PreviewPresenter.cropAndEncode(selfie.getImage(), selfie.getFrameWidth(),
                selfie.getFrameHeight(), selfie.getLeft(), selfie.getTop(), selfie.getRight(), selfie.getBottom()))
                .K(String::new)
                .h0(IoScheduler.io())
                .P(MainScheduler.mainThread())
                .g(LifecycleTransformers.bindToView(this))
                .f0(result -> {
                            view.hideLoader();
                            view.showResult(result, selfie.getConfidence());
                        },
                        error -> {
                            view.hideLoader();
                            AppLogger.logException("SelfieDetectorPresenter", error.getMessage(), error.getCause());
                        }));
    }

    @Override
    protected void onAttachView(SelfieDetectorView view) {
        // Subscribing here rather than in the constructor ties the selfie stream to the attached
        // view instance.
        super.onAttachView(view);
        subscribeToSelfies(view);
    }
}
