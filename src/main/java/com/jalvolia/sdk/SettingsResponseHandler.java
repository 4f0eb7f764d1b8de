package com.jalvolia.sdk;

import android.content.Context;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

final class SettingsResponseHandler implements Callback {
	private Context context;
	private SdkManager.Callback callback;

	SettingsResponseHandler(Context context, SdkManager.Callback callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	public final void onResponse(Call call, Response response) throws IOException {
		if (response.isSuccessful()) {
			ResponseBody body = response.body();
			SdkManager.handleSettingsResponse(context, body != null ? body.string() : "", callback);
			return;
		}
		if (response.code() == 401) {
			SdkManager.postResult(callback, new SdkManager.Result2(false, false));
			return;
		}
		SdkManager.postResult(callback, null);
	}

	@Override
	public final void onFailure(Call call, IOException exception) {
		SdkManager.postResult(callback, null);
	}
}
