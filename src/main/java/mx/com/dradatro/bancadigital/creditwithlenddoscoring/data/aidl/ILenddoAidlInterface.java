/*
 * Defines a Binder IPC contract of six calls together with both of its ends. A caller gets an
 * implementation through Stub.asInterface, which returns the local object when caller and service
 * share a process, or otherwise a Proxy that packs each call into a Parcel. On the service side,
 * Stub.onTransact reads the transaction code, checks the interface token, runs the matching
 * abstract method and writes the reply. Proxy and Stub must agree on the DESCRIPTOR token and on
 * every TRANSACTION_ code, so changing one side alone breaks remote calls. A process-wide default
 * implementation, settable at most once, answers calls the remote side reports as unhandled, and
 * Default supplies empty answers.
 */
package mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Every method declares RemoteException because a Proxy call can fail in the Binder layer. The two
 * String getters may yield null, as Default's versions do.
 */
public interface ILenddoAidlInterface extends IInterface {

    String getUserName() throws RemoteException;

    void backToBAM() throws RemoteException;

    void adnTokenDialog() throws RemoteException;


    String getADNApplicationId() throws RemoteException;
    void callADNApplicationId() throws RemoteException;

    /**
     * state travels as a plain int with no range check on either side; what a given value means is
     * left to the implementation.
     */
    void trackAdnApp(int state) throws RemoteException;

    /**
     * Service-side base: an implementation extends Stub and supplies the six methods, and the
     * Binder runtime delivers incoming calls to onTransact.
     */
    abstract class Stub extends Binder implements ILenddoAidlInterface {
        private static final String DESCRIPTOR = "mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.aidl.ILenddoAidlInterface";
        /**
         * Codes are offsets 0 through 5 from FIRST_CALL_TRANSACTION. The caller's proxy and the
         * service's stub must use the same number for each method; for example, trackAdnApp is
         * FIRST_CALL_TRANSACTION + 4 on both ends.
         */
        static final int TRANSACTION_getUserName = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_getADNApplicationId = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_adnTokenDialog = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_callADNApplicationId = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_trackAdnApp = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_backToBAM = (IBinder.FIRST_CALL_TRANSACTION + 5);

        public Stub() {
            // Registering this object under DESCRIPTOR is what lets asInterface, through
            // queryLocalInterface, return this same object instead of a Proxy when caller and
            // service share a process.
            attachInterface(this, DESCRIPTOR);
        }

        public static ILenddoAidlInterface asInterface(IBinder obj) {
            // A null binder yields null rather than a Proxy, so callers must check the result.
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof test makes sure only an object of this interface type is returned
            // directly, even if some other IInterface was registered under the same descriptor.
            if ((iin != null) && (iin instanceof ILenddoAidlInterface)) {
                return (ILenddoAidlInterface) iin;
            }
            // Any other binder is treated as remote and wrapped; nothing is sent until one of its
            // methods is called.
            return new Proxy(obj);
        }

        public static ILenddoAidlInterface getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        public static boolean setDefaultImpl(ILenddoAidlInterface impl) {

            // This check comes before the null test, so once a default is set even
            // setDefaultImpl(null) throws. A null argument while no default is set returns false
            // and leaves no default.
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Returning true marks the code as handled. Unknown codes fall through to
            // Binder.onTransact, which reports them as unhandled, and that makes the caller's
            // transact return false.
            String descriptor = DESCRIPTOR;
            switch (code) {
                // INTERFACE_TRANSACTION is the Binder query for the descriptor; it is answered
                // without checking a token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_getUserName: {
                    // enforceInterface throws SecurityException if the token the caller wrote
                    // differs from DESCRIPTOR, so a mismatched proxy fails before the method runs.
                    data.enforceInterface(descriptor);
                    String _result = this.getUserName();
                    // The reply is written in the order the Proxy reads it: the no-exception
                    // marker first, then the String.
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getADNApplicationId: {
                    data.enforceInterface(descriptor);
                    String _result = this.getADNApplicationId();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_backToBAM: {
                    data.enforceInterface(descriptor);
                    this.backToBAM();
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_adnTokenDialog: {
                    data.enforceInterface(descriptor);
                    this.adnTokenDialog();
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_callADNApplicationId: {
                    data.enforceInterface(descriptor);
                    this.callADNApplicationId();
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_trackAdnApp: {
                    data.enforceInterface(descriptor);
                    // The int is read after the interface token, the same order in which the Proxy
                    // wrote it.
                    this.trackAdnApp(data.readInt());
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Caller-side stub. Each method obtains two pooled Parcels, writes the token and any
         * argument, and calls transact synchronously with flags 0. It then reads the exception
         * marker and any result, and recycles both Parcels in finally, so every exit path returns
         * them to the pool.
         */
        private static class Proxy implements ILenddoAidlInterface {
            /**
             * Shared by all Proxy instances and read and written through Stub.getDefaultImpl and
             * Stub.setDefaultImpl.
             */
            public static ILenddoAidlInterface sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }


            @Override
            public String getUserName() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    // This literal equals DESCRIPTOR, which the Stub's enforceInterface compares
                    // against.
                    _data.writeInterfaceToken("mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.aidl.ILenddoAidlInterface");
                    boolean _status = this.mRemote.transact(TRANSACTION_getUserName, _data, _reply, 0);
                    // transact returns false when the service did not handle the code; only then,
                    // and only if a default is set, is the call answered locally. Otherwise
                    // readException rethrows any exception the service reported, and readString
                    // returns its result, which may be null.
                    if (!_status && ILenddoAidlInterface.Stub.getDefaultImpl() != null) {
                        _result = ILenddoAidlInterface.Stub.getDefaultImpl().getUserName();
                        return _result;
                    } else {
                        _reply.readException();
                        _result = _reply.readString();
                    }

                } finally {
                    // The finally block also runs after the early return in the fallback branch,
                    // so both Parcels are recycled on that path too.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;

            }

            @Override
            public String getADNApplicationId() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken("mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.aidl.ILenddoAidlInterface");
                    boolean _status = this.mRemote.transact(TRANSACTION_getADNApplicationId, _data, _reply, 0);
                    if (!_status && ILenddoAidlInterface.Stub.getDefaultImpl() != null) {
                        _result = ILenddoAidlInterface.Stub.getDefaultImpl().getADNApplicationId();
                        return _result;
                    } else {
                        _reply.readException();
                        _result = _reply.readString();
                    }

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;

            }

            @Override
            public void backToBAM() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.aidl.ILenddoAidlInterface");
                    boolean _status = this.mRemote.transact(TRANSACTION_backToBAM, _data, _reply, 0);
                    if (!_status && ILenddoAidlInterface.Stub.getDefaultImpl() != null) {
                        ILenddoAidlInterface.Stub.getDefaultImpl().backToBAM();
                        return;
                    } else {
                        _reply.readException();
                    }

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }


            }

            @Override
            public void adnTokenDialog() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.aidl.ILenddoAidlInterface");
                    boolean _status = this.mRemote.transact(TRANSACTION_adnTokenDialog, _data, _reply, 0);
                    if (!_status && ILenddoAidlInterface.Stub.getDefaultImpl() != null) {
                        ILenddoAidlInterface.Stub.getDefaultImpl().adnTokenDialog();
                        return;
                    } else {
                        _reply.readException();
                    }

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }


            }

            @Override
            public void callADNApplicationId() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.aidl.ILenddoAidlInterface");
                    boolean _status = this.mRemote.transact(TRANSACTION_callADNApplicationId, _data, _reply, 0);
                    if (!_status && ILenddoAidlInterface.Stub.getDefaultImpl() != null) {
                        ILenddoAidlInterface.Stub.getDefaultImpl().callADNApplicationId();
                        return;
                    } else {
                        _reply.readException();
                    }

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }


            }

            @Override
            public void trackAdnApp(int state) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.aidl.ILenddoAidlInterface");
                    // The argument goes after the token, matching the order in which onTransact
                    // reads it.
                    _data.writeInt(state);
                    boolean _status = this.mRemote.transact(TRANSACTION_trackAdnApp, _data, _reply, 0);
                    if (!_status && ILenddoAidlInterface.Stub.getDefaultImpl() != null) {
                        ILenddoAidlInterface.Stub.getDefaultImpl().trackAdnApp(state);
                        return;
                    } else {
                        _reply.readException();
                    }

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }


            }
        }
    }

    /**
     * Each call does nothing or returns null, and asBinder returns null, so this object has no
     * Binder to send calls over.
     */
    class Default implements ILenddoAidlInterface {

        @Override
        public String getUserName() throws RemoteException {
            return null;
        }

        @Override
        public void backToBAM() throws RemoteException {
        }

        @Override
        public void adnTokenDialog() throws RemoteException {
        }

        @Override
        public String getADNApplicationId() throws RemoteException {
            return null;
        }

        @Override
        public void callADNApplicationId() throws RemoteException {
        }

        @Override
        public void trackAdnApp(int state) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
