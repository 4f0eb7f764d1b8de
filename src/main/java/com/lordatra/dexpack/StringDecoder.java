package com.lordatra.dexpack;

/**
 * Provides decoded string constants selected by a numeric code.
 */
public final class StringDecoder {
    private static char keyA = 0x3b4f;
    private static char keyB = 0x5b12;
    private static char keyC = 0xf225;
    private static char keyD = 0xc33f;

    private static int opState = 0, opIndex = 1;

    /*
     * Decodes a scrambled string; the first decoded char holds the length of the result
     */
    private static String unscramble(String key) {
        char b[] = null;
        char res[] = null;

        b = key.toCharArray();
        res = new char[b.length];

        char[] temp = new char[2];
        int count = 0;
        while (count < b.length) {
            {
                temp[0] = b[count];
                temp[1] = b[count + 1];

                XteaDecoder.decipher(temp, keyB, keyD, keyA, keyC);

                res[count] = (char) temp[0];
                res[count + 1] = (char) temp[1];
            }
            count = count + 2;
        }
        char lengthOfString = res[0];
        opIndex = (opState + 11) % 128;

        return new String(res, 1, lengthOfString);
    }


    /*
     * This method receives a number.On the base of that number we do the
     * unscrambling and return the string specific to that number.
     */

    public static String getString(int code) {
        String str;
        switch (code) {
            case 1:
                str = (unscramble("")).intern();
                break;
            case 2:
                str = (unscramble("")).intern();
                opState = (opIndex + 29) % 128;
                break;
            case 3:
                str = (unscramble("")).intern();
                break;
            case 4:
                str = (unscramble("")).intern();
                break;
            case 5:
                str = (unscramble("")).intern();
                break;
            case 6:
                str = (unscramble("")).intern();
                opIndex = (opState + 83) % 128;
                break;
            case 7:
                String decoded = (unscramble("")).intern();
                int next = opIndex + 39;
                opState = next % 128;
                if ((next % 2 == 0 ? 0 : 1) == 1) {
                    try {
                        throw null;
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                str = decoded;
                break;
            case 8:
                str = (unscramble("")).intern();
                break;
            case 9:
                str = (unscramble("")).intern();
                break;
            default:
                str = (unscramble("")).intern();
                break;
        }

        return str;
    }

}
