package com.lordatra.dexpack;

public final class CharMixer {

  // Mixes one round of the key state: writes the new values into slot (X + 3) % 4 of both arrays
  public static void mixRound(char[] outCharData, char[] inCharData, int X) {
    char reg = (char) ((32718 * outCharData[X%4] + inCharData[(X+2)%4]) % 65535);

    inCharData[(X+3) % 4] = (char)((32718 * outCharData[(X+3) % 4] + inCharData[(X+2)%4]) / 65535);

    outCharData[(X + 3) % 4] = reg;
  }

}
