package com.lordatra.dexpack;

/**
 * 16-round Feistel block function over four 16-bit chars, using an
 * 18-word key schedule and four lookup tables.
 */
public final class BlockCipher2
{
    public static int[] cipherBlock(char[] blocks, int[] key, boolean shouldProcess)
    {
        int blockBlk1 = (blocks[0] << 16) + blocks[1];
        int blockBlk2 = (blocks[2] << 16) + blocks[3];

        if (!shouldProcess)
        {
            reverseKeys(key);
        }

        // 16 Feistel rounds
        for (int round = 0; round < 16; round++)
        {
            int newSub = blockBlk1 ^ key[round];
            blockBlk1 = blockBlk2 ^ mixRound(newSub);
            blockBlk2 = newSub;
        }

        // Undo the last swap and XOR with the last two key words
        int right = blockBlk1 ^ key[16];
        int left = key[17] ^ blockBlk2;

        blocks[0] = (char) (left >>> 16);
        blocks[1] = (char) left;
        blocks[2] = (char) (right >>> 16);
        blocks[3] = (char) right;

        if (!shouldProcess)
        {
            reverseKeys(key);
        }

        return new int[]{left, right};
    }

    public static void reverseKeys(int[] key)
    {
        for (int i = 0; i < key.length / 2; i++)
        {
            int j = key[i];
            key[i] = key[key.length - i - 1];
            key[key.length - i - 1] = j;
        }
    }

    public static int mixRound(int block)
    {
        int[][] blocks = CipherTables.instance.tables;

        return ((blocks[0][block >>> 24] + blocks[1][block >>> 16 & 255]) ^
                blocks[2][block >>> 8 & 255]) + blocks[3][block & 255];
    }
}
