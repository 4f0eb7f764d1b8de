package com.lordatra.dexpack;

public final class CharShuffler {
	public static char[] permute(long p, char[] c) {
		char[] v = new char[c.length];
		int l = 0, r = 4;
		for (int i = 0; i < c.length; i++) {
			if (((p >>> i) & 1) == 1 && l < 4 || r >= v.length) {
				v[l] = c[i];
				l++;
			} else {
				v[r] = c[i];
				r++;
			}
		}
		return v;
	}
}
