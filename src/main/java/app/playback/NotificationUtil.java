/*
 * Posts push notifications that open a given Activity. showNotification checks for a
 * NotificationManager and the POST_NOTIFICATIONS permission on the caller's thread, then hands
 * buildAndNotify to ThreadPoolManager, because that step can block while Glide downloads the large
 * icon. buildAndNotify copies the push map into the Intent extras, builds the notification,
 * creates the channel on API 26+, posts it, and reports it through PushMessageDispatcher when task
 * and message IDs are present. The NotificationManager is cached in a static field after the first
 * lookup.
 */
package app.playback;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.elnenex.shortvideo.R;
import com.elnenex.shortvideo.permission.PermissionUtil;

import java.util.Map;

import push.PushMessageDispatcher;

public class NotificationUtil {

    /**
     * Cached system service, set once under the class lock by getNotificationManager.
     */
    public static NotificationManager notificationManager;

    public static void showNotification(final Context context,
                                        final String normalChannelId,
                                        final String msgTitle,
                                        final String msgText,
                                        final String imageUrl,
                                        final String taskId,
                                        final String messageId,
                                        final Class<?> target,
                                        final Map<String, String> map) {

        NotificationManager notificationManager = getNotificationManager(context);

        if(notificationManager == null){
            return;
        }

        // Without the permission nothing is posted or reported; asking for it is left to
        // requestPermissionIfNeeded.
        if (!PermissionUtil.areAllGranted(Manifest.permission.POST_NOTIFICATIONS)) {
            return;
        }

        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                buildAndNotify(context, normalChannelId, target, map, msgTitle, msgText, imageUrl, notificationManager, taskId, messageId);
            }
        });
    }

    public static NotificationManager getNotificationManager(Context context) {
        if(notificationManager == null){
            synchronized (NotificationUtil.class){
                if(notificationManager == null){
                    notificationManager = (NotificationManager) context
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                }
            }
        }
        return notificationManager;
    }

    public static void buildAndNotify(Context context,
                                      String normalChannelId,
                                      Class target,
                                      Map<String, String> map,
                                      String msgTitle,
                                      String msgText,
                                      String imageUrl,
                                      NotificationManager notificationManager,
                                      String taskId,
                                      String messageId) {
        try {

            NotificationCompat.Builder builder = new NotificationCompat.Builder(
                    context, normalChannelId);
            Intent targetIntent = new Intent(context, target);
            // If the target Activity is already in the task, the activities above it are cleared.
            targetIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (map != null && map.size() > 0) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    targetIntent.putExtra(entry.getKey(), entry.getValue());
                }
            }
            // The current millis cut to an int serve as both the PendingIntent request code and
            // the notification ID. Posts made in different milliseconds therefore keep separate
            // entries and separate extras.
            int notifyId = (int) System.currentTimeMillis();
            PendingIntent contentIntent = PendingIntent.getActivity(context,
                    notifyId, targetIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            builder.setContentTitle(msgTitle);
            builder.setContentText(msgText);
            builder.setDefaults(Notification.DEFAULT_VIBRATE);
            builder.setAutoCancel(true);
            int icon = R.drawable.push_small;
            builder.setSmallIcon(icon);

            Bitmap bitmap = null;
            try {
                // submit().get() blocks until the download finishes, which is why this runs on the
                // pool thread. The image is fetched only when map is non-null, and any failure
                // falls back to the bundled push drawable.
                if (map != null && !TextUtils.isEmpty(imageUrl)) {
                    bitmap = com.bumptech.glide.Glide.with(context)
                            .asBitmap()
                            .load(imageUrl)
                            .submit().get();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            if (bitmap != null) {
                builder.setLargeIcon(bitmap);
            } else {
                Bitmap bitmap2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.push);
                builder.setLargeIcon(bitmap2);
            }

            builder.setOngoing(true);
            builder.setWhen(System.currentTimeMillis());
            builder.setContentIntent(contentIntent);
            builder.setChannelId(normalChannelId);
            builder.setNumber(1);
            builder.setVisibility(Notification.VISIBILITY_PRIVATE);
            builder.setCategory("msg");
            // The channel is created on every post, named after the message text. For an existing
            // channel ID Android updates only its name and description, and keeps the importance
            // the user chose.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Logger.i("normalChannelId:" + msgText + "         normalChannelId:" + normalChannelId);
                NotificationChannel notificationChannel = new NotificationChannel(
                        normalChannelId,
                        msgText,
                        NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableLights(true);
                notificationChannel.enableVibration(true);
                notificationChannel.setDescription(normalChannelId);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

                notificationManager.createNotificationChannel(notificationChannel);
            }

            notificationManager.notify(notifyId, builder.build());
            // Reported only after notify has returned without throwing.
            if (!TextUtils.isEmpty(taskId) && !TextUtils.isEmpty(messageId)) {
                PushMessageDispatcher.reportShown(context, taskId, messageId);
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.d("notification payload", e.getMessage());
        }


    }


    /**
     * Returns true when the permission is already granted. Otherwise it starts the request and
     * returns false at once, without waiting for the user's answer.
     */
    public static boolean requestPermissionIfNeeded() {
        if (!PermissionUtil.areAllGranted(Manifest.permission.POST_NOTIFICATIONS)) {
            //申请权限
            PermissionUtil.create(Manifest.permission.POST_NOTIFICATIONS).requestPermissions2();
            return false;
        }
        return true;

    }
}
