package com.xiaomi.a.a.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the Game Center's stat interface (Xiaomi's game SDK, which no registry here
 * serves): only the two reports ForegroundTracker's helpers send. Stub gives it back from the
 * stat service's binder; that binder lives in this process here, so no proxy is needed.
 */
public interface a extends IInterface {
    /** report the launch of a package */
    void a(String packageName) throws RemoteException;

    /** report how long a package was in front, in milliseconds */
    void b(String packageName, long duration) throws RemoteException;

    abstract class Stub extends Binder implements a {
        private static final String DESCRIPTOR = "com.xiaomi.a.a.a.a";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static a asInterface(IBinder binder) {
            return (a) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
