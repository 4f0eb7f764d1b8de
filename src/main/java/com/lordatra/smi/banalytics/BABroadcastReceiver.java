package com.lordatra.smi.banalytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lordatra.dexpack.CharMixer;
import com.lordatra.smi.SmiManager;

public class BABroadcastReceiver extends BroadcastReceiver {

	private static final String TAG = "";

	private static int stepState = 1;
	private static int seqIndex;

	private static long seed;
	private static String decode(char keyChar, String keyB, String keyA, int addend, String encoded) {
		char[] data = null;
		if (encoded != null) {
			int step = seqIndex + 97;
			stepState = step % 128;
			data = encoded.toCharArray();
		}
		char[] keyAChars = null;
		if (keyA != null) {
			keyAChars = keyA.toCharArray();
			seqIndex = (stepState + 65) % 128;
		}
		char[] keyBChars = keyB != null ? keyB.toCharArray() : null;
		char[] kA = keyAChars.clone();
		char[] kB = keyBChars.clone();

		kA[0] = (char) (kA[0] ^ keyChar);
		kB[2] = (char) (kB[2] + addend);

		int targetLen = data.length;
		char[] output = new char[targetLen];

		for (int i = 0; i < targetLen; i++) {
			CharMixer.mixRound(kA, kB, i);
			output[i] = (char) (data[i] ^ kA[(i + 3) % 4] ^ seed ^ keyInt ^ xorChar);
		}

		return new String(output);
	}

	private static int keyInt;

	private static char xorChar = '\u13d6';

	@Override
	public void onReceive(Context context, final Intent intent) {
		final SmiManager smiManager = SmiManager.getInstance();
		final String action = intent.getAction();
		decode('\u248c', "\u0000\u0000\u0000\u0000", "", 986722584, "").intern();
		(new StringBuilder()).append(decode('\u0000', "\u0000\u0000\u0000\u0000", "", -223187159, "").intern()).append(action).toString();
		if (action != null) {
			int step = stepState + 81;
			seqIndex = step % 128;
			boolean matches;
			if (step % 2 != 0) {
				matches = action.equalsIgnoreCase(decode('\ua309', "\u0000\u0000\u0000\u0000", "", 1, "").intern());
			} else {
				matches = action.equalsIgnoreCase(decode('\ua309', "\u0000\u0000\u0000\u0000", "", 0, "").intern());
			}

			if (matches) {
				smiManager.sendFlag(false);
				seqIndex = (stepState + 99) % 128;
			}
		}
	}
}
