package com.lordatra.dexpack;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class TlsSocketFactory implements LayeredSocketFactory {
    private static int guardIndex;
    private static int guardCounter = 1;
    private static byte[] keyBytes = {-8, 7, -8};

    private static short[] keyTable;
    private static int keySeed = -762460580;
    private static int keySalt = 668700305;
    private static int keyOffset = 11;

    private SSLContext sslContext = null;

    private static SSLContext createTrustContext() throws IOException {
        int newIndex = guardIndex + 53;
        guardCounter = (newIndex % 128);
        boolean isEven;
        if (newIndex % 2 == 0) {
            isEven = true;
        } else {
            isEven = false;
        }
        SSLContext context;
        try {
            if (!isEven) {
                context = SSLContext.getInstance(decodeString((byte) 0, -668700305, 762460664, (short) 0, -12).intern());

                TrustManagerFactory trustManagerFactory = TrustManagerFactory
                        .getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init((KeyStore) null);

                context.init(null, trustManagerFactory.getTrustManagers(), null);
            } else {
                context = SSLContext.getInstance(decodeString((byte) 0, -668700305, 762460664, (short) 1, 82).intern());

                TrustManagerFactory trustManagerFactory = TrustManagerFactory
                        .getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init((KeyStore) null);

                context.init(null, trustManagerFactory.getTrustManagers(), null);
            }
        } catch (Exception e) {
            throw new IOException(e.getMessage());
        }
        int newerIndex = guardCounter + 123;
        guardIndex = (newerIndex % 128);
        int a = newerIndex % 2;
        return context;
    }

    private static String decodeString(byte b, int startIndex, int seedOffset, short key, int length2) {
        StringBuilder sb = new StringBuilder();
        int length = length2 + keyOffset;
        boolean isSentinel = false;
        if (length == -1) {
            isSentinel = true;
        }
        boolean notSentinel = false;
        if (!isSentinel) {
            notSentinel = true;
        }
        if ((!notSentinel)) {
            if ((keyBytes != null)) {
                int newIndex = guardCounter + 41;
                guardIndex = (newIndex % 128);
                length = (byte) (newIndex % 2 != 0 ? keyBytes[(startIndex >> keySalt)] >>> keyOffset
                        : keyBytes[keySalt + startIndex] + keyOffset);
            } else {
                length = (short) (keyTable[keySalt + startIndex] + keyOffset);
            }
        }
        if (length > 0) {
            int i = startIndex + length - 2 + keySalt;
            int extra = 0;
            if (isSentinel) {
                int newIndex = guardIndex + 7;
                guardCounter = (newIndex % 128);
                if (newIndex % 2 != 0) {
                    extra = 1;
                }
            } else {
                int newIndex = guardIndex + 49;
                guardCounter = (newIndex % 128);
                int a = newIndex % 2;
            }
            i = i + extra;
            char c = (char) (seedOffset + keySeed);
            sb.append(c);
            int count = 1;
            while ((count < length)) {
                int newIndex = guardIndex + 35;
                guardCounter = (newIndex % 128);
                if (newIndex % 2 != 0) {
                    if (keyBytes == null) {
                        c += (short) (keyTable[i--] + key) ^ b;
                    } else {
                        c += (byte) (keyBytes[i--] + key) ^ b;
                    }
                    sb.append(c);
                    count++;
                    continue;
                }
                throw null;
            }
        }
        return sb.toString();
    }

    @Override
    public Socket connectSocket(Socket socket, String host, int port, InetAddress localAddress, int localPort,
                                HttpParams params) throws IOException, UnknownHostException, ConnectTimeoutException {
        int connTimeout = HttpConnectionParams.getConnectionTimeout(params);
        int soTimeout = HttpConnectionParams.getSoTimeout(params);

        InetSocketAddress remoteAddress = new InetSocketAddress(host, port);
        if ((socket != null ? 0 : 1) != 1) {
            int reuseIndex = guardCounter + 59;
            guardIndex = (reuseIndex % 128);
            int r = reuseIndex % 2;
        } else {
            socket = createSocket();
        }
        SSLSocket sslSocket = (SSLSocket) socket;

        if ((localAddress != null) || (localPort > 0 ? 0 : 1) != 1) {
            // we need to bind explicitly
            if (localPort < 0) {
                int newIndex = guardIndex + 19;
                guardCounter = (newIndex % 128);
                int a = newIndex % 2;
                localPort = 0; // use ephemeral port
            }

            sslSocket.bind(new InetSocketAddress(localAddress, localPort));
        }

        sslSocket.connect(remoteAddress, connTimeout);
        sslSocket.setSoTimeout(soTimeout);
        int newIndex = guardIndex + 59;
        guardCounter = (newIndex % 128);
        int a = newIndex % 2;
        return sslSocket;
    }

    @Override
    public Socket createSocket() throws IOException {
        int newIndex = guardIndex + 119;
        guardCounter = (newIndex % 128);
        int a = newIndex % 2;
        if (!(sslContext != null)) {
            int newerIndex = guardIndex + 75;
            guardCounter = (newerIndex % 128);
            int b = newerIndex % 2;
            sslContext = createTrustContext();
            int newesterIndex = guardIndex + 69;
            guardCounter = (newesterIndex % 128);
            int c = newesterIndex % 2;
        }
        Socket createdSocket = sslContext.getSocketFactory().createSocket();
        return createdSocket;
    }

    @Override
    public boolean equals(Object o) {
        int newIndex = guardIndex + 109;
        guardCounter = (newIndex % 128);
        if (newIndex % 2 != 0) {
            boolean result = true;
            if (!(o != null)) {
                result = false;
            } else {
                int newerIndex = guardIndex + 23;
                guardCounter = (newerIndex % 128);
                boolean b = newerIndex % 2 == 0;
                Class<?> aClass = o.getClass();
                if (!b) {
                    if (!(aClass.equals(TlsSocketFactory.class))) {
                        result = false;
                    }
                } else {
                    boolean classIsGood = aClass.equals(TlsSocketFactory.class);
                    int zero = 52 / 0;
                    if (!classIsGood) {
                        result = false;
                    }
                }
            }
            return result;
        }
        throw null;
    }

    @Override
    public int hashCode() {
        int newIndex = guardCounter + 31;
        guardIndex = (newIndex % 128);
        int v0 = newIndex % 2;
        int newerIndex = guardIndex + 75;
        guardCounter = (newerIndex % 128);
        int result = 1;
        boolean dontUseIt = newerIndex % 2 == 0;
        if (dontUseIt) {
            throw null;
        }
        return result;
    }

    @Override
    public boolean isSecure(Socket socket) throws IllegalArgumentException {
        int newIndex = guardCounter + 31;
        guardIndex = (newIndex % 128);
        int v0 = newIndex % 2;
        int newerIndex = guardIndex + 113;
        guardCounter = (newerIndex % 128);
        boolean toReturn;
        if (newerIndex % 2 == 0) {
            toReturn = true;
        } else {
            toReturn = false;
        }
        if (toReturn) {
            throw null;
        }
        return true;
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
            throws IOException, UnknownHostException {
        if (!((sslContext != null))) {
            sslContext = createTrustContext();
            int newerIndex = guardCounter + 1;
            guardIndex = (newerIndex % 128);
            int b = newerIndex % 2;
        }
        Socket sock = sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        int newerIndex = guardIndex + 99;
        guardCounter = (newerIndex % 128);
        int b = newerIndex % 2;
        return sock;
    }
}
