/*
 * Fetches the Google advertising id by binding to the Google Play services advertising-id service
 * and making one raw binder transaction, on a background thread only. AdvertisingConnection passes
 * the binder from the connection callback to the waiting caller through a one-slot blocking queue.
 * Once the bind succeeds, the service is unbound on every path, including timeouts and failed
 * transactions.
 */
package com.wd.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

// 通过 Google Play services 的广告 ID 服务获取 GAID (不能在主线程调用)
public final class AdvertisingIdClient
{
    public static String getGoogleAdId(Context context) throws Exception
    {
        // The binder arrives through onServiceConnected on the main thread, so blocking the main
        // thread here would only wait out the 10-second timeout.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        }

        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        AdvertisingConnection connection = new AdvertisingConnection();
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            throw new IOException("Google Play services not available");
        }
        try {
            // Waits at most 10 seconds; a null result means no connection arrived in time and
            // becomes an IOException.
            IBinder binder = connection.queue.poll(10, TimeUnit.SECONDS);
            if (binder == null) {
                throw new IOException("Google Play services not connected");
            }
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                // The token must match the descriptor the service checks, or the transaction
                // fails.
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                binder.transact(1, data, reply, 0);
                // Rethrows any exception the service wrote into the reply before the id string is
                // read.
                reply.readException();
                return reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } finally {
            context.unbindService(connection);
        }
    }

    private static final class AdvertisingConnection implements ServiceConnection
    {
        /**
         * Holds one binder; while a binder waits unread, a further offer returns false and is
         * dropped.
         */
        final LinkedBlockingQueue<IBinder> queue = new LinkedBlockingQueue<IBinder>(1);

        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            if (service != null) {
                queue.offer(service);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name)
        {
        }
    }
}
