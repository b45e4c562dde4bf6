/*
 * Gives a device UUID that stays the same across launches. The first creation derives it from
 * ANDROID_ID, or makes a random one when that is missing or empty, and saves it in
 * SharedPreferences. Later creations read the saved value back, and getInstance keeps one lazily
 * made instance.
 */
package com.wd.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class DeviceUuidFactory
{
    protected static final String PREFS_FILE = "device_id.xml";
    protected static final String PREFS_DEVICE_ID = "device_id";

    private static DeviceUuidFactory singleInstance;

    protected UUID uuid;

    public static DeviceUuidFactory getInstance(Context context)
    {
        if( singleInstance == null )
        {
            singleInstance = new DeviceUuidFactory(context);
        }
        return singleInstance;
    }

    private DeviceUuidFactory(Context context)
    {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, 0);
        final String id = prefs.getString(PREFS_DEVICE_ID, null);
        if (id != null) {
            // A stored value wins, so the UUID stays fixed even if ANDROID_ID later changes; a
            // malformed stored string makes UUID.fromString throw IllegalArgumentException.
            uuid = UUID.fromString(id);
            return;
        }

        // 优先使用 ANDROID_ID，没有时随机生成
        final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId != null && !androidId.isEmpty()) {
            // nameUUIDFromBytes gives an MD5-based UUID, so the same ANDROID_ID always maps to the
            // same UUID.
            uuid = UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8));
        } else {
            uuid = UUID.randomUUID();
        }
        // apply writes in the background; the field already holds the value for this process.
        prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).apply();
    }

    public UUID getDeviceUuid()
    {
        return uuid;
    }
}
