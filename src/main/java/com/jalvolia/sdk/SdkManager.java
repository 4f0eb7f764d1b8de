package com.jalvolia.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;

import com.google.gson.stream.JsonToken;
import com.jalvolia.sdk.libs.l;
import com.jalvolia.sdk.libs.q4;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.UUID;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public final class SdkManager {
	// singleton instance
	private static SdkManager instance;
	static String packageName;
	private static String deviceId;
	static String sessionKey;
	static String apiToken;
	private static char[] charTable;
	private static long xorKey;

	// Bookkeeping counters; their parity selects branches throughout this class
	static int counter;
	static int successCount;
	static int flag;

	private final okhttp3.OkHttpClient httpClient = createHttpClient();

	static {
		flag = 1;
		initCharTable();
		successCount = 0;
		int next = counter + 85;
		flag = next % 128;
		int parity = next % 2;
	}

	private SdkManager(final Context activity) {
		activity.getSystemService(decodeString(0, '\0', 5).intern());
		if (sessionKey == null) {
			sessionKey = computeSessionKey(activity);
		}
		if (packageName == null) {
			packageName = activity.getPackageName();
		}
		if (deviceId == null) {
			deviceId = ListaProductoRealmProxy.getDeviceId(activity);
		}
	}

	static okhttp3.OkHttpClient getHttpClient(final Context context) {
		int next = counter + 103;
		flag = next % 128;
		int parity = next % 2;
		okhttp3.OkHttpClient client = getInstance(context).httpClient;
		int after = counter + 119;
		flag = after % 128;
		int afterParity = after % 2;
		return client;
	}

	private static synchronized okhttp3.OkHttpClient createHttpClient() {
		int marker;
		okhttp3.OkHttpClient client;
		try {
			X509TrustManager trustManager = TrustManagerProvider.getTrustManager();
			SSLContext sslContext = SSLContext.getInstance(decodeString(32, '\ua3b7', 3).intern());
			marker = 1;
			sslContext.init(null, new TrustManager[]{trustManager}, null);
			TlsSocketFactory socketFactory = new TlsSocketFactory(sslContext.getSocketFactory());
			client = new okhttp3.OkHttpClient.Builder().sslSocketFactory(socketFactory, trustManager).build();
			client.connectionPool().evictAll();
		} catch (GeneralSecurityException exception) {
			exception.printStackTrace();
			throw new RuntimeException();
		}
		int next = counter + 85;
		flag = next % 128;
		if ((next % 2 != 0 ? 0 : marker) == 0) {
			return client;
		}
		try {
			throw null;
		} catch (Throwable t) {
			throw t;
		}
	}

	// Decodes a string from the character table
	static String decodeString(int offset, char mask, int length) {
		int next = flag + 105;
		counter = next % 128;
		char[] chars;
		int index;
		if ((next % 2 != 0 ? 81 : 97) != 97) {
			chars = new char[length];
			index = 1;
		} else {
			chars = new char[length];
			index = 0;
		}
		while (index < length) {
			int step = flag + 53;
			counter = step % 128;
			if (step % 2 != 0) {
				chars[index] = (char) (int) (charTable[offset - index] * (index % xorKey) | mask);
				index += 47;
				continue;
			}
			chars[index] = (char) (int) (charTable[offset + index] ^ index * xorKey ^ mask);
			index++;
		}
		return new String(chars);
	}

	static void initCharTable() {
		try {
			char[] table = new char[619];
			ByteBuffer.wrap(""
					.getBytes("ISO-8859-1")).asCharBuffer().get(table, 0, 619);
			charTable = table;
			xorKey = 7649256255504653332L;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	// getters
	static synchronized String getSessionKey(final Context context) {
		int next = counter + 47;
		flag = next % 128;
		int parity = next % 2;
		if (sessionKey == null) {
			sessionKey = computeSessionKey(context);
			int after = flag + 101;
			counter = after % 128;
			int afterParity = after % 2;
		}
		return sessionKey;
	}

	static synchronized SdkManager getInstance(final Context context) {
		int next = flag + 61;
		counter = next % 128;
		int parity = next % 2;
		if (instance == null) {
			instance = new SdkManager(context);
			int after = counter + 51;
			flag = after % 128;
			int afterParity = after % 2;
		}
		return instance;
	}

	// Applies a settings response body and reports the outcome to the callback
	static void handleSettingsResponse(Context context, String body, Callback callback) {
		boolean succeeded = true;
		boolean loggingEnabled = false;
		Throwable error = null;
		try {
			Object parsed = new com.google.gson.Gson().fromJson(body, ApiResponse.class);
			ApiResponse response = (ApiResponse) com.google.gson.internal.Primitives.wrap(ApiResponse.class).cast(parsed);
			if (!response.data.success.booleanValue()) {
				succeeded = false;
			} else {
				try {
					K9Settings.storeSettings(context, K9Settings.getStorageKey(context), response.settings);
					Settings2 settings = response.settings;
					PinnerProvider.status = settings.status;
					apiToken = settings.label;
					loggingEnabled = settings.loggingEnabled;
					PinnerProvider.retryDelayMs = response.settings.retryDelayMs.intValue();
					int timeoutMs = response.settings.timeoutMs.intValue();
					if (timeoutMs > 0) {
						SettingsStore.storeTimeout(context, timeoutMs);
					}
				} catch (Throwable t) {
					error = t;
				}
			}
		} catch (Throwable t) {
			error = t;
			succeeded = false;
		}
		boolean posted = false;
		if (error != null) {
			try {
				decodeString(112, '\0', 10).intern();
				decodeString(122, '\u9b16', 39).intern();
				ListaProductoRealmProxy.logMessage(error.getMessage());
			} catch (Throwable logFailure) {
				try {
					logFailure.printStackTrace();
				} catch (Throwable printFailure) {
					Result2 result = new Result2(succeeded, loggingEnabled);
					if (callback != null) {
						AsyncTask.execute(new CallbackRunner(callback, result));
					}
					throw printFailure;
				}
				Result2 result = new Result2(succeeded, loggingEnabled);
				if (callback != null) {
					AsyncTask.execute(new CallbackRunner(callback, result));
					int next = counter + 93;
					flag = next % 128;
					int parity = next % 2;
				}
				posted = true;
			}
		}
		if (!posted) {
			Result2 result = new Result2(succeeded, loggingEnabled);
			if (callback != null) {
				AsyncTask.execute(new CallbackRunner(callback, result));
			}
		}
		ConfigApplier.apply(context);
		ConfigRefresher.refresh(context);
		int next = flag + 109;
		counter = next % 128;
		int parity = next % 2;
	}

	static void postResult(Callback callback, Result2 result) {
		if (callback != null) {
			AsyncTask.execute(new CallbackRunner(callback, result));
			int next = counter + 63;
			flag = next % 128;
			int parity = next % 2;
		}
		int next = counter + 19;
		flag = next % 128;
		int parity = next % 2;
	}

	final void submitRequest(final Context context, final PayCreditPresenter view, final boolean addAttachment, final Listener listener) {
		final com.jalvolia.sdk.libs.g gson = new com.jalvolia.sdk.libs.f().a().b();
		final q4 json = new q4();
		if (view.payload != null) {
			json.C(decodeString(455, '\u0ec7', 7).intern(), view.payload);
			json.x(decodeString(462, '\u3da1', 4).intern(), 1);
			json.x(decodeString(466, '\0', 3).intern(), 1);
			json.z(decodeString(469, '\u89d9', 4).intern(), SdkInfo.version);
			json.z(decodeString(473, '\u6386', 5).intern(), view.tag);
			json.z(decodeString(478, '\u96ad', 2).intern(), PinnerProvider.clientToken);
			json.z(decodeString(480, '\0', 2).intern(), packageName);
			json.z(decodeString(482, '\u2a06', 2).intern(), Build.MODEL);
			json.z(decodeString(484, '\u6016', 2).intern(), DeviceInfo.getOsVersion());
			json.z(decodeString(486, '\0', 4).intern(), UUID.randomUUID().toString());
			json.z(decodeString(490, '\u281b', 5).intern(), "");
			json.z(decodeString(495, '\0', 8).intern(), "");
			json.z(decodeString(503, '\0', 2).intern(), sessionKey);
			final com.jalvolia.sdk.libs.b file = new com.jalvolia.sdk.libs.b();
			file.x(RealmProxy.describe(FeatureState.mode));
			json.C(decodeString(175, '\0', 2).intern(), file);
		} else {
			int next = flag + 119;
			counter = next % 128;
			int parity = next % 2;
			json.z(decodeString(161, '\uf9fc', 14).intern(), view.identifier);
			ArrayList<String> entries = view.entries;
			com.jalvolia.sdk.libs.d array;
			if (entries == null) {
				int step = flag + 67;
				counter = step % 128;
				if (step % 2 != 0) {
					l ignored = l.a;
					try {
						throw null;
					} catch (Throwable t) {
						throw t;
					}
				}
				array = l.a;
			} else {
				Class type = entries.getClass();
				com.jalvolia.sdk.libs.y writer = new com.jalvolia.sdk.libs.y();
				gson.d(entries, type, writer);
				array = writer.e0();
			}
			json.C(decodeString(175, '\0', 2).intern(), array);
			if (addAttachment) {
				final com.jalvolia.sdk.libs.b file = new com.jalvolia.sdk.libs.b();
				file.x(decodeString(177, '\0', 13).intern());
				json.C(decodeString(190, '\u734b', 4).intern(), file);
			}
			json.z(decodeString(194, '\uab3c', 19).intern(), view.primaryInfo);
			json.z(decodeString(213, '\u5354', 19).intern(), view.secondaryInfo);
			json.z(decodeString(232, '\uf195', 12).intern(), view.extraInfo);
			json.z(decodeString(244, '\0', 8).intern(), sessionKey);
			json.z(decodeString(252, '\0', 10).intern(), Build.MANUFACTURER);
			json.z(decodeString(262, '\0', 11).intern(), Build.MODEL);
			json.z(decodeString(273, '\u36eb', 15).intern(), Build.VERSION.RELEASE);
			json.z(decodeString(288, '\uae28', 12).intern(), decodeString(300, '\0', 7).intern());
			json.z(decodeString(307, '\0', 11).intern(), Build.BRAND);
			json.z(decodeString(318, '\0', 16).intern(), Build.BOOTLOADER);
			json.z(decodeString(334, '\0', 17).intern(), Build.FINGERPRINT);
			String sdkKey = decodeString(351, '\0', 16).intern();
			int sdkInt = Build.VERSION.SDK_INT;
			json.x(sdkKey, sdkInt);
			json.z(decodeString(367, '\0', 13).intern(), packageName);
			json.z(decodeString(380, '\0', 11).intern(), DeviceInfo.getOsVersion());
			json.x(decodeString(391, '\u0083', 13).intern(), PinnerProvider.retryDelayMs);
			json.z(decodeString(404, '\0', 32).intern(), SessionState.sessionId);
			if (sdkInt >= 21) {
				json.z(decodeString(436, '\ufea4', 19).intern(), Arrays.toString(Build.SUPPORTED_ABIS));
				int step = flag + 73;
				counter = step % 128;
				int stepParity = step % 2;
			}
		}
		String token = view.referenceId;
		String url;
		if (token != null) {
			int next = flag + 63;
			counter = next % 128;
			if (next % 2 == 0) {
				if (token.isEmpty()) {
					url = decodeString(573, '\0', 46).intern();
				} else {
					json.z(decodeString(505, '\0', 15).intern(), token);
					url = decodeString(520, '\u67f4', 53).intern();
				}
			} else {
				boolean empty = token.isEmpty();
				try {
					int crash = 82 / 0;
				} catch (Throwable t) {
					throw t;
				}
				if (empty) {
					url = decodeString(573, '\0', 46).intern();
				} else {
					json.z(decodeString(505, '\0', 15).intern(), token);
					url = decodeString(520, '\u67f4', 53).intern();
				}
			}
		} else {
			url = decodeString(573, '\0', 46).intern();
		}
		try {
			final okhttp3.Request request = Code.postJson(context, url, json);
			httpClient.newCall(request).enqueue(new ResponseHandler(listener));
		} catch (Code.RequestException exception) {
			exception.printStackTrace();
		}
	}

	final synchronized void fetchSettings(Context p0, Callback callback) {
		final Context context = p0.getApplicationContext();
		try {
			okhttp3.Request request = Code.createRequest(p0, decodeString(68, '\u16d3', 44).intern(), Boolean.FALSE)
					.cacheControl(new okhttp3.CacheControl.Builder().build()).build();
			httpClient.newCall(request).enqueue(new SettingsResponseHandler(context, callback));
		} catch (Code.RequestException exception) {
			if (callback != null) {
				AsyncTask.execute(new CallbackRunner(callback, null));
			}
			int next = counter + 57;
			flag = next % 128;
			int parity = next % 2;
			return;
		}
		int next = flag + 99;
		counter = next % 128;
		if (next % 2 == 0) {
			return;
		}
		try {
			throw null;
		} catch (Throwable t) {
			throw t;
		}
	}

	// Helpers
	static boolean isNetworkConnected(final Context context) {
		int next = counter + 63;
		flag = next % 128;
		int parity = next % 2;
		final NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(decodeString(56, '\0', 12).intern()))
				.getActiveNetworkInfo();
		if (activeNetworkInfo != null) {
			int step = flag + 59;
			counter = step % 128;
			boolean matchesType;
			if (step % 2 != 0 ? activeNetworkInfo.getType() == 0 : activeNetworkInfo.getType() == 1) {
				matchesType = true;
			} else {
				int after = counter + 111;
				flag = after % 128;
				int afterParity = after % 2;
				matchesType = false;
			}
			if (activeNetworkInfo.isConnected() & matchesType) {
				return true;
			}
		}
		return false;
	}

	private static String computeSessionKey(Context context) {
		int next = flag + 79;
		counter = next % 128;
		int parity = next % 2;
		String sessionKey;
		try {
			decodeString(5, '\0', 20).intern();
			sessionKey = PaymentActivity.hash(K9Settings.getSeed(context), decodeString(5, '\0', 20).intern()).substring(0, 16);
		} catch (Exception e) {
			ErrorReporter.report(e);
			return decodeString(25, '\u609a', 7).intern();
		}
		int after = counter + 97;
		flag = after % 128;
		int afterParity = after % 2;
		return sessionKey;
	}

	static String buildUserAgent(final String appName) {
		String separator = decodeString(55, '\ud6a2', 1).intern();
		Locale locale = Locale.getDefault();
		String userAgent = new StringBuilder().append(decodeString(35, '\0', 20).intern()).append(packageName)
				.append(separator).append(appName).append(separator)
				.append(sessionKey).append(separator).append(Build.MODEL)
				.append(separator).append(DeviceInfo.getOsVersion()).append(separator)
				.append(locale.toString()).append(separator)
				.append(locale.getLanguage()).append(separator)
				.append(SdkInfo.version).toString();
		int next = flag + 35;
		counter = next % 128;
		int parity = next % 2;
		return userAgent;
	}

	abstract static class Callback {
		public abstract void onComplete(Result2 result);
	}

	abstract static class Listener {
		abstract void onSuccess();

		abstract void onFailure();
	}

	static final class Result2 {
		boolean succeeded;
		boolean flagged;

		Result2(boolean succeeded, boolean flagged) {
			this.succeeded = succeeded;
			this.flagged = flagged;
		}
	}

	public static class Settings2 {
		String status;
		Boolean enabled;
		String label;
		Boolean debugMode;
		Integer pollIntervalSec;
		Integer batchSize;
		Boolean loggingEnabled;
		Boolean analyticsEnabled;
		Integer timeoutMs;
		Integer retryDelayMs;
		private Boolean cacheEnabled;

		public Settings2() {
			enabled = false;
			debugMode = false;
			pollIntervalSec = 10;
			batchSize = 0;
			loggingEnabled = false;
			analyticsEnabled = false;
			cacheEnabled = true;
		}

		public final void readFields(com.jalvolia.sdk.libs.g gson, com.jalvolia.sdk.libs.m0 jsonReader, com.jalvolia.sdk.libs.c1 nameIndex)
				throws IOException {
			jsonReader.Z();
			int ch;
			while (jsonReader.ǃ()) {
				ch = nameIndex.a(jsonReader);
				int i = jsonReader.u0() != JsonToken.NULL ? 1 : 0;

				switch (ch) {
				case 11:
					if (i != 0) {
						if (jsonReader.u0() == JsonToken.BOOLEAN) {
							status = Boolean.toString(jsonReader.D());
						} else {
							status = jsonReader.y0();
						}
						continue;
					}
					status = null;
					break;
				case 23:
					if (i != 0) {
						enabled = (Boolean) gson.e(com.jalvolia.sdk.libs.n0.d(Boolean.class)).c(jsonReader);
						continue;
					}
					enabled = null;
					break;
				case 15:
					if (i != 0) {
						debugMode = (Boolean) gson.e(com.jalvolia.sdk.libs.n0.d(Boolean.class)).c(jsonReader);
						continue;
					}
					debugMode = null;
					break;
				case 1:
					if (i != 0) {
						pollIntervalSec = (Integer) gson.e(com.jalvolia.sdk.libs.n0.d(Integer.class)).c(jsonReader);
						continue;
					}
					pollIntervalSec = null;
					break;
				case 17:
					if (i != 0) {
						batchSize = (Integer) gson.e(com.jalvolia.sdk.libs.n0.d(Integer.class)).c(jsonReader);
						continue;
					}
					batchSize = null;
					break;
				case 5:
					if (i != 0) {
						if (jsonReader.u0() == JsonToken.BOOLEAN) {
							label = Boolean.toString(jsonReader.D());
						} else {
							label = jsonReader.y0();
						}
						continue;
					}
					label = null;
					break;
				case 12:
					if (i != 0) {
						loggingEnabled = (Boolean) gson.e(com.jalvolia.sdk.libs.n0.d(Boolean.class)).c(jsonReader);
						continue;
					}
					loggingEnabled = null;
					break;
				case 2:
					if (i != 0) {
						analyticsEnabled = (Boolean) gson.e(com.jalvolia.sdk.libs.n0.d(Boolean.class)).c(jsonReader);
						continue;
					}
					analyticsEnabled = null;
					break;
				case 21:
					if (i != 0) {
						timeoutMs = (Integer) gson.e(com.jalvolia.sdk.libs.n0.d(Integer.class)).c(jsonReader);
						continue;
					}
					timeoutMs = null;
					break;
				case 18:
					if (i != 0) {
						retryDelayMs = (Integer) gson.e(com.jalvolia.sdk.libs.n0.d(Integer.class)).c(jsonReader);
						continue;
					}
					retryDelayMs = null;
					break;
				case 7:
					if (i != 0) {
						cacheEnabled = (Boolean) gson.e(com.jalvolia.sdk.libs.n0.d(Boolean.class)).c(jsonReader);
						continue;
					}
					cacheEnabled = null;
					break;
				default:
					jsonReader.B();
					continue;
				}
				// only reached for null values
				jsonReader.k();
			}

			jsonReader.c();
		}

		public final void writeFields(com.jalvolia.sdk.libs.g gson, com.jalvolia.sdk.libs.t0 target, com.jalvolia.sdk.libs.b1 nameWriter)
				throws IOException {
			target.B();
			if ((Object) this != status) {
				nameWriter.a(target, 17);
				target.f(status);
			}

			if ((Object) this != enabled) {
				nameWriter.a(target, 5);
				target.c(enabled);
			}

			if ((Object) this != debugMode) {
				nameWriter.a(target, 11);
				target.c(debugMode);
			}

			if ((Object) this != pollIntervalSec) {
				nameWriter.a(target, 19);
				Class<Integer> type = Integer.class;
				Integer value = pollIntervalSec;
				com.jalvolia.sdk.libs.v0.a(gson, type, value).b(target, value);
			}

			if ((Object) this != batchSize) {
				nameWriter.a(target, 20);
				Class<Integer> type = Integer.class;
				Integer value = batchSize;
				com.jalvolia.sdk.libs.v0.a(gson, type, value).b(target, value);
			}

			if ((Object) this != label) {
				nameWriter.a(target, 13);
				target.f(label);
			}

			if ((Object) this != loggingEnabled) {
				nameWriter.a(target, 10);
				target.c(loggingEnabled);
			}

			if ((Object) this != analyticsEnabled) {
				nameWriter.a(target, 0);
				target.c(analyticsEnabled);
			}

			if ((Object) this != timeoutMs) {
				nameWriter.a(target, 23);
				Class<Integer> type = Integer.class;
				Integer value = timeoutMs;
				com.jalvolia.sdk.libs.v0.a(gson, type, value).b(target, value);
			}

			if ((Object) this != retryDelayMs) {
				nameWriter.a(target, 16);
				Class<Integer> type = Integer.class;
				Integer value = retryDelayMs;
				com.jalvolia.sdk.libs.v0.a(gson, type, value).b(target, value);
			}

			if ((Object) this != cacheEnabled) {
				nameWriter.a(target, 12);
				target.c(cacheEnabled);
			}

			target.n();
		}
	}

	public static class ApiResponse {
		ResponseData data;
		Settings2 settings;

		public static class ResponseData {
			Boolean success;
			private Integer code;
			private String message;

			public final void readFields(com.jalvolia.sdk.libs.g gson, com.jalvolia.sdk.libs.m0 jsonReader, com.jalvolia.sdk.libs.c1 nameIndex)
					throws IOException {
				jsonReader.Z();

				while (jsonReader.ǃ()) {
					int ch = nameIndex.a(jsonReader);
					int i = jsonReader.u0() != JsonToken.NULL ? 1 : 0;

					switch (ch) {
					case 8:
						if (i != 0) {
							if (jsonReader.u0() == JsonToken.BOOLEAN) {
								message = Boolean.toString(jsonReader.D());
							} else {
								message = jsonReader.y0();
							}
							continue;
						}
						message = null;
						break;
					case 16:
						if (i != 0) {
							code = (Integer) gson.e(com.jalvolia.sdk.libs.n0.d(Integer.class)).c(jsonReader);
							continue;
						}
						code = null;
						break;
					case 20:
						if (i != 0) {
							success = (Boolean) gson.e(com.jalvolia.sdk.libs.n0.d(Boolean.class)).c(jsonReader);
							continue;
						}
						success = null;
						break;
					default:
						jsonReader.B();
						continue;
					}
					// only reached for null values
					jsonReader.k();
				}

				jsonReader.c();
			}

			public final void writeFields(com.jalvolia.sdk.libs.g gson, com.jalvolia.sdk.libs.t0 target, com.jalvolia.sdk.libs.b1 nameWriter)
					throws IOException {
				target.B();

				if ((Object) this != success) {
					nameWriter.a(target, 21);
					target.c(success);
				}

				if ((Object) this != code) {
					nameWriter.a(target, 4);
					Class<Integer> type = Integer.class;
					Integer value = code;
					com.jalvolia.sdk.libs.v0.a(gson, type, value).b(target, value);
				}

				if ((Object) this != message) {
					nameWriter.a(target, 7);
					target.f(message);
				}

				target.n();
			}
		}
	}
}
