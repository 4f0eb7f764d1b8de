package com.lordatra.dexpack;

import java.io.IOException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.Queue;
import java.util.Set;

@SuppressWarnings({"all"})
final class SelectorThread extends Thread {

    private final Queue<SelectorTask> taskQueue;

    public SelectorThread(final Queue<SelectorTask> queue) {
        super(decodeLiteral("").intern());

        this.taskQueue = queue;
    }

    @Override
    public final void run() {
        Selector selector = null;
        try {
            selector = Selector.open();
            while (true) {
                if (Thread.interrupted()) {
                    break;
                }
                final SelectorTask selectorTask = taskQueue.poll();
                if (selectorTask != null) {
                    selectorTask.beforeSelect(selector);
                }

                selector.select(100);
                final Set<SelectionKey> selectedKeys = selector.selectedKeys();
                for (SelectionKey next : selectedKeys) {
                    final SelectorTask attachment = (SelectorTask) next.attachment();
                    attachment.handleKey(next);
                }

                selectedKeys.clear();
            }
        } catch (final IOException e) {
            decodeLiteral("").intern();
        } finally {
            try {
                if (null != selector) {
                    selector.close();
                }
            } catch (final IOException e) {
                decodeLiteral("").intern();
            }
        }
    }

    // Decodes an obfuscated string literal; the first decoded char holds the length.
    private static String decodeLiteral(final String encoded) {
        final char[] encChars = encoded != null ? encoded.toCharArray() : null;
        final char[] buffer = new char[encChars.length];
        final char[] tmp = new char[2];
        int idx = 0;
        while (idx < encChars.length) {
            tmp[0] = encChars[idx];
            tmp[1] = encChars[idx + 1];

            XteaDecoder.decipher(tmp, k0, k1, k2, k3);
            buffer[idx] = tmp[0];
            buffer[idx + 1] = tmp[1];

            idx += 2;
        }

        char secretLen = buffer[0];
        return new String(buffer, 1, secretLen);
    }

    private static char k2;
    private static char k1;
    private static char k3;
    private static char k0;

    static void initKeys() {
        k3 = (char) 0xa7e9;
        k2 = (char) 0x9c2b;
        k0 = (char) 0x591b;
        k1 = (char) 0xf99d;
    }

    static {
        // run key gen code.
        initKeys();

        String p = decodeLiteral("");
        p.intern();
    }
}
