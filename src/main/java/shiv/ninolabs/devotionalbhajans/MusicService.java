/*
 * Plays devotional audio tracks in a background service that is driven by intents and by a bound
 * client. onStartCommand reads a command extra on the "play.track" action. The play command builds
 * an ongoing notification, moves the service to the foreground and hands the requested index to
 * playSong, while pause, resume and stop act on the single shared MediaPlayer. playSong maps an
 * index either to a raw resource or to a file in the app's files directory. The completion
 * listener then advances the static currentIndex, broadcasts it and calls playSong again, so
 * tracks play one after another.
 */
package shiv.ninolabs.devotionalbhajans;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.io.IOException;

public class MusicService extends Service {

    /**
     * Bound clients receive this binder and call getService() to reach pauseMusic, resumeMusic and
     * stopMusic directly.
     */
    private final IBinder mBinder = new ServiceBinder();
    /**
     * Playback position in milliseconds, saved by pauseMusic and passed to seekTo by resumeMusic.
     */
    private int length = 0;
    /**
     * Static, so the index of the current track is shared with other classes in the package and
     * outlives this service instance.
     */
    static int currentIndex;
    MediaPlayer mPlayer;
    static String ARG_QUEUE = "arg_queue";
    static String ARG_INDEX = "arg_index";
    /**
     * Action that every command intent must carry; intents with any other action are ignored apart
     * from the START_STICKY return.
     */
    static String ACTION_CMD = "play.track";
    static String CMD_PAUSE = "cmd.pause";
    static String CMD_RESUME = "cmd.resume";
    static String CMD_STOP = "cmd.stop";
    static String CMD_PLAY = "cmd.play";
    static String CMD_NAME = "cmd_type";

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {

        super.onCreate();
    }

    /**
     * From Android 12 (API 31), a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is
     * added there on top of the caller's flags.
     */
    public static PendingIntent createPendingIntentGetActivity(Context c, int id, Intent intent, int flags) {
        PendingIntent rt = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            rt = PendingIntent.getActivity(c, id, intent, flags|PendingIntent.FLAG_IMMUTABLE);
        } else {
            rt = PendingIntent.getActivity(c, id, intent, flags);
        }
        return rt;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.v("tomas","tomas onStartCommand....");
        // A sticky service restarted by the system receives a null intent, so it stays alive
        // without acting.
        if(intent == null)
            return START_STICKY;
        String action = intent.getAction();
        String cmdType = intent.getStringExtra(CMD_NAME);
        if(ACTION_CMD.equals(action)){
            if(CMD_PAUSE.equals(cmdType)) {
                if( mPlayer != null && mPlayer.isPlaying() )
                    pauseMusic();
            } else if(CMD_RESUME.equals(cmdType)) {
                resumeMusic();
            } else if(CMD_STOP.equals(cmdType)) {
                // Removes the notification before the service stops itself, which then leads to
                // onDestroy releasing the player.
                stopForeground(true);
                stopSelf();
            } else if(CMD_PLAY.equals(cmdType)) {
                Intent myIntent = new Intent(this, DevotionalActivity.class);
                myIntent.setAction(action);
                myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                // The same PendingIntent backs the notification body and all three actions, so
                // each of them opens DevotionalActivity.
                PendingIntent pi = createPendingIntentGetActivity(this, 0, myIntent, 0);

                Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.shiv_icon);
                // Notification channels exist only from Android 8 (API 26); below that the empty
                // channel id is ignored.
                String channelId = "";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    channelId = createChannel();
                }
                Notification notification = new NotificationCompat.Builder(this, channelId)
                        .setContentTitle(getResources().getString(R.string.app_name))
                        .setTicker(getResources().getString(R.string.app_name))
                        .setContentText("My Music")
                        .setSmallIcon(R.drawable.shiv_icon)
                        .setLargeIcon(Bitmap.createScaledBitmap(bm, 128, 128, false))
                        .setContentIntent(pi)
                        .setOngoing(true)
                        .addAction(android.R.drawable.ic_media_previous, "Previous", pi)
                        .addAction(android.R.drawable.ic_media_play, "Play", pi)
                        .addAction(android.R.drawable.ic_media_next, "Next", pi).build();

                // From Android 13 the foreground service type for media playback is passed
                // explicitly; older versions use the two-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    startForeground(101, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
                } else {
                    startForeground(101, notification);
                }
                // Releases any track that is already playing before the new index is read and
                // played.
                if(mPlayer != null) {
                    mPlayer.stop();
                    mPlayer.release();
                    mPlayer = null;
                }
                currentIndex = intent.getIntExtra(ARG_INDEX, 0);
                playSong(getApplicationContext(), currentIndex );
            }
        }
        return START_STICKY;
    }

    /**
     * A channel must be registered before a notification on Android 8+ can be shown; calling this
     * again with the same id is harmless.
     */
    private synchronized String createChannel() {
        String NOTIFICATION_CHANNEL_ID = "snap map channel";
        String channelName = "snap map fake location ";
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_LOW);

        notificationChannel.enableLights(true);
        notificationChannel.setLightColor(Color.BLUE);

        if (notificationManager != null) {
            notificationManager.createNotificationChannel(notificationChannel);
        }else stopSelf();

        return NOTIFICATION_CHANNEL_ID;
    }


    /**
     * Saves the position only when a track is actually playing, so calling it twice keeps the
     * first saved position.
     */
    public void pauseMusic() {
        if(mPlayer!=null && mPlayer.isPlaying()) {
            mPlayer.pause();
            length=mPlayer.getCurrentPosition();
        }
    }

    /**
     * Seeks to the saved position before starting; this does nothing when no player exists or the
     * track is already playing.
     */
    public void resumeMusic() {
        if(mPlayer!=null && !mPlayer.isPlaying()) {
            mPlayer.seekTo(length);
            mPlayer.start();
        }
    }

    public void stopMusic() {
        if(mPlayer != null)
            mPlayer.stop();
    }

    @Override
    public void onDestroy() {
        // The finally block clears the reference even if stop throws on a player in a bad state.
        if(mPlayer != null) {
            try {
                mPlayer.stop();
                mPlayer.release();
            } finally {
                mPlayer = null;
            }
        }
    }
    /**
     * Used both as the MediaPlayer error listener and for exceptions thrown while loading a track.
     * It frees the player and stops the whole service, and returning true keeps the player from
     * also calling the completion listener.
     */
    public boolean onErrorHandle(MediaPlayer mp, int what, int extra) {
        if(mPlayer != null) {
            try {
                mPlayer.stop();
                mPlayer.release();
            } finally {
                mPlayer = null;
            }
        }
        stopSelf();
        return true;
    }
    public class ServiceBinder extends Binder {
        MusicService getService() {
            return MusicService.this;
        }
    }

    /**
     * Plays the track at the given index: up to 11 a bundled raw resource,
     * above 11 a file from the app's files directory.
     */
    public void playSong(Context context, int index) {

        String str = "";
        // For example, index 13 takes fileList()[1], and index 3 takes entry 3 of the
        // shivbhajan_mp3 array.
        if (index>11) {
            str = getApplicationContext().fileList()[index-12];
        } else {
            str = getResources().getStringArray(R.array.shivbhajan_mp3)[index];
        }

        // Each track gets a fresh MediaPlayer, because the old one cannot be reused after release.
        if(mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
        if(mPlayer == null) {
            mPlayer = new MediaPlayer();
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                MusicService.this.onErrorHandle(mPlayer, what, extra);
                // Returning true marks the error as handled
                return true;
            }
        });

        // A newly created player is not playing, so this stop does not run here.
        if (mPlayer.isPlaying())
        {
            mPlayer.stop();
        }
        try
        {
            Uri uriPath;
            if (index > 11) {
                uriPath = Uri.parse(context.getFilesDir()+"/"+str);
            } else {
                uriPath = Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + str);
            }

            mPlayer.setDataSource(context,uriPath);
            mPlayer.prepare();
            mPlayer.start();
            // The completion listener is attached only after start succeeds, so a failed load goes
            // to onErrorHandle and never moves on to the next track.
            mPlayer.setOnCompletionListener(onCompletionListener);
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
            // Every load failure is handled the same way as a MediaPlayer error, which stops the
            // service instead of skipping to the next track.
            onErrorHandle(mPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
        catch (SecurityException e)
        {
            e.printStackTrace();
            onErrorHandle(mPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
        catch (IllegalStateException e)
        {
            e.printStackTrace();
            onErrorHandle(mPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            onErrorHandle(mPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }

    }
    /**
     * Extra key and broadcast action through which the completion listener reports the new track
     * index to the UI.
     */
    final static String CURRENT_SONG="CURRENT_SONG";
    final static String MY_ACTION = "UPDATE_UI";

    /**
     * Runs when a track ends, then releases the old player and chains into playSong for the next
     * index.
     */
    private MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer mpmusic) {
            if(mPlayer != null) {
                mPlayer.stop();
                mPlayer.release();
                mPlayer = null;
            }

            currentIndex++;

            // Index 11 is skipped; indices above 11 are files
            if (currentIndex == 11) {
                currentIndex++;
            }

            // For example, 12 titles and 3 files give 15, so index 15 wraps to 0.
            int maxLength = getResources().getStringArray(R.array.shivbhajan_list).length + getApplicationContext().fileList().length;
            if(currentIndex >= maxLength || currentIndex < 0)
            {
                currentIndex=0;
            }
            // The broadcast is sent before playback of the next track starts, so listeners see the
            // new index even if that track then fails to load.
            Intent intent = new Intent();
            intent.setAction(MY_ACTION);
            intent.putExtra(CURRENT_SONG, currentIndex);
            sendBroadcast(intent);
            playSong(getApplicationContext(), currentIndex );

        }
    };
}
