package com.lordatra.dexpack;

import java.io.IOException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.util.Queue;

/**
 * Accepts inbound TCP connections and hands them off to client handlers.
 */


final class ConnectionAcceptor implements SelectorTask {

    private final Queue<SelectorTask> pending;
    private final ServerSocketChannel serverChannel;
    private SdManager owner;
    private static long xorKeyLong;
    private static int xorKeyInt;
    private static char xorKeyChar;

    public ConnectionAcceptor(Queue<SelectorTask> pending, SdManager owner, ServerSocketChannel serverChannel) {
        this.owner = owner;
        this.pending = pending;
        this.serverChannel = serverChannel;
    }

    public final void setOwner(SdManager owner) {
        this.owner = owner;
    }

    @Override
    public final void handleKey(SelectionKey key) {
        if (key.isValid() && key.isAcceptable()) {
            try {
                ServerSocketChannel ssc = (ServerSocketChannel) key.channel();
                SocketChannel sc = ssc.accept();
                pending.add(new ClientSession(sc, owner));
            } catch (Exception e) {
                final String ignore = ConnectionAcceptor.xorDecode(-236175553, "", "", (char) 56166, "").intern();

            }
        }
    }

    @Override
    public final void beforeSelect(Selector selector) {
        try {
            serverChannel.configureBlocking(false);
            serverChannel.register(selector, SelectionKey.OP_ACCEPT, this);
        } catch (IOException e) {
            final String ignore = ConnectionAcceptor.xorDecode(0, "", "", '\0', "").intern();
        }
    }

    static {
        initKeys();
        String s0 = ConnectionAcceptor.xorDecode(256746429, "", "", (char) 56737, "").intern();
    }

    private static String xorDecode(int seed, String buf, String k2, char k3, String k1) {
        char[] key1 = k1 == null ? null : k1.toCharArray();
        char[] key2 = k2 == null ? null : k2.toCharArray();
        char[] bufArr = buf == null ? null : buf.toCharArray();
        char[] tbl1 = key1.clone();
        char[] tbl2 = key2.clone();
        tbl1[0] = (char) (tbl1[0] ^ k3);
        tbl2[2] += (char) seed;
        char[] out = new char[bufArr.length];
        for (int k = 0; k < bufArr.length; k++) {
            CharMixer.mixRound(tbl1, tbl2, k);
            char x0 = bufArr[k];
            char s0 = tbl1[(k + 3) % 4];
            out[k] = (char)
                (x0 ^ s0 ^ xorKeyLong ^ xorKeyInt ^ xorKeyChar);
        }
        return new String(out);
    }

    static void initKeys() {
        xorKeyInt = 0;
        xorKeyLong = -1686332856208218261L;
        xorKeyChar = 0;
    }
}
