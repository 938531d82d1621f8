/*
 * Static helpers, each making one platform call: building a notification channel, registering a
 * receiver on DevotionalActivity with flags, or putting MusicService in the foreground with a
 * service type.
 */
package shiv.ninolabs.devotionalbhajans;

import android.app.Notification;
import android.app.NotificationChannel;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

public final /* synthetic */ class MusicService$$ExternalSyntheticApiModelOutline0 {
    public static /* synthetic */ NotificationChannel m(String str, CharSequence charSequence, int i) {
        return new NotificationChannel(str, charSequence, i);
    }

    /**
     * Takes no arguments and has an empty body, so calling it has no effect.
     */
    public static /* synthetic */ void m() {
    }

    public static /* synthetic */ Intent m(DevotionalActivity devotionalActivity, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, int i) {
        return devotionalActivity.registerReceiver(broadcastReceiver, intentFilter, i);
    }

    public static /* synthetic */ void m(MusicService musicService, int i, Notification notification, int i2) {
        musicService.startForeground(i, notification, i2);
    }
}
