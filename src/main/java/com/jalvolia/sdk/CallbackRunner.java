package com.jalvolia.sdk;

final class CallbackRunner implements Runnable {
	private SdkManager.Callback callback;
	private SdkManager.Result2 result;

	CallbackRunner(SdkManager.Callback callback, SdkManager.Result2 result) {
		this.callback = callback; this.result = result;
	}

	@Override 
	public final void run() { this.callback.onComplete(this.result);
	}
}
