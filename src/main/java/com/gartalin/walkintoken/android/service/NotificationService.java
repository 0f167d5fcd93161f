/*
 * Receives Firebase push messages and shows them as system notifications. It also stores each
 * refreshed push token in shared preferences. A message goes from onMessageReceived to
 * handleNotification, which maps the numeric "type" in the data payload to a channel id and passes
 * it on only when a user is logged in. generateNotification then creates the channel on newer
 * systems and builds a notification whose tap opens MainActivity with the whole payload as extras.
 * Dismissing the notification sends a package-local broadcast. The notificationManager field is
 * set in generateNotification before setupChannels reads it.
 */
package com.gartalin.walkintoken.android.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.ui.main_activity.MainActivity;
import com.gartalin.walkintoken.android.utils.CommonUtils;
import com.gartalin.walkintoken.android.utils.Constants;
import com.gartalin.walkintoken.android.utils.Debug;
import com.gartalin.walkintoken.android.utils.SharedPreferenceUtil;
import com.gartalin.walkintoken.android.utils.SupportVersion;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

public class NotificationService extends FirebaseMessagingService {

    public static final String IS_NOTIFICATION = "is_notification";

    public static final String CHALLENGES = "challenge";
    public static final String CHALLENGE_ID = "challengeId";
    public static final String CHALLENGE_TYPE_ID = "challengeTypeId";

    public static final String PRODUCTS = "product";
    public static final String PRODUCT_ID = "productId";
    public static final String TOKEN_PRICE = "tokenPrice";

    /**
     * Channel ids serve both as the builder's channel and as the NotificationChannel id, so they
     * must stay identical in both places.
     */
    private final String WT_DEFAULT_CHANNEL_ID = "default_notification";
    private final String WT_WELCOME_CHANNEL_ID = "welcome_notification";
    private final String WT_CHALLENGE_INVITATION_CHANNEL_ID = "challenge_invitation_notification";
    private final String WT_CHALLENGE_ACCEPTED_CHANNEL_ID = "challenge_accepted_notification";
    private final String WT_STORE_PRODUCT_CHANNEL_ID = "store_product_details";
    private final String WT_PRODUCT_PURCHASE_CHANNEL_ID = "purchase_product";
    private final String WT_PRODUCT_REFUND_CHANNEL_ID = "product_refund";
    private final String WT_WIN_GROUP_CHALLENGE = "win_group_challenge";
    private final String WT_GIFT_BY_ADMIN = "gift_by_admin";

    /**
     * Assigned at the start of each generateNotification call, before setupChannels uses it to
     * register the channel.
     */
    private NotificationManager notificationManager;

    public NotificationService() {
        super();
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        handleNotification(message);
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        // The token is stored under the key fcmToken, then save is called, and the token is
        // logged.
        SharedPreferenceUtil.putValue("fcmToken", s);
        SharedPreferenceUtil.save();
        Debug.e("fcmToken==>", s);
    }

    /**
     * Maps the numeric "type" of the push payload to a notification channel id.
     */
    private void handleNotification(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        String title = data.get("title");
        String body = data.get("body");
        String notificationType;
        // If the type is missing or not numeric, nothing is shown and the message is dropped.
        if (data.get("type") != null && CommonUtils.isNumeric(data.get("type"))) {
            switch (Integer.valueOf(data.get("type"))) {
                case Constants.NotificationType.SIGNUP:
                    notificationType = WT_WELCOME_CHANNEL_ID;
                    break;
                case Constants.NotificationType.CHALLENGE_INVITATION:
                    notificationType = WT_CHALLENGE_INVITATION_CHANNEL_ID;
                    break;
                case Constants.NotificationType.CHALLENGE_ACCEPT:
                    notificationType = WT_CHALLENGE_ACCEPTED_CHANNEL_ID;
                    break;
                case Constants.NotificationType.STORE_PRODUCT:
                    notificationType = WT_STORE_PRODUCT_CHANNEL_ID;
                    break;
                case Constants.NotificationType.PRODUCT_PURCHASE:
                    notificationType = WT_PRODUCT_PURCHASE_CHANNEL_ID;
                    break;
                case Constants.NotificationType.PRODUCT_REFUND:
                    notificationType = WT_PRODUCT_REFUND_CHANNEL_ID;
                    break;
                case Constants.NotificationType.GROUP_CHALLENGE_WINNER:
                case Constants.NotificationType.GROUP_CHALLENGE_OTHER_USER:
                case Constants.NotificationType.INDIVIDUAL_CHALLENGE_WINNER:
                case Constants.NotificationType.NO_ONE_WIN_CHALLENGE:
                    notificationType = WT_WIN_GROUP_CHALLENGE;
                    break;
                case Constants.NotificationType.GIFT_TOKEN_BY_ADMIN:
                    notificationType = WT_GIFT_BY_ADMIN;
                    break;
                default:
                    notificationType = WT_DEFAULT_CHANNEL_ID;
                    break;
            }

            // Messages that arrive while no user is logged in are discarded after their type is
            // mapped.
            if (CommonUtils.isUserLoggedIn()) {
                generateNotification(notificationType, title, body, data);
            }
        }
    }

    private void generateNotification(String type, String title, String message,
                                      Map<String, String> data) {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // setupChannels is marked @RequiresApi O, so it is called only behind the
        // SupportVersion.orio() check.
        if (SupportVersion.orio()) {
            setupChannels(type);
        }
        // A random even start per call, so each notification's two pending intents get request
        // codes of their own and a tap opens that notification's own extras.
        AtomicInteger atomicInteger = new AtomicInteger(new Random().nextInt(Integer.MAX_VALUE / 2) * 2);

        Intent activityIntent;
        activityIntent = new Intent(this, MainActivity.class);

        Bundle bundle = new Bundle();
        // Every key of the data payload, including title, body and type, is copied as a string
        // extra so MainActivity can read the whole message.
        for (Map.Entry<String, String> entry : data.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        activityIntent.putExtras(bundle);
        // These flags clear the existing task, so the tap starts MainActivity in a fresh task
        // rather than on top of the current screens.
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // With a start of 24690, this content intent takes request code 24690 and the delete
        // intent below takes 24691. FLAG_ONE_SHOT lets each intent fire only once.
        PendingIntent platformPendingIntent = PendingIntent.getActivity(getApplicationContext(),
                atomicInteger.getAndIncrement(), activityIntent, PendingIntent.FLAG_ONE_SHOT);

        // setPackage limits the dismiss broadcast to receivers in this app. The intent is attached
        // below as the delete intent, which fires when the user swipes the notification away.
        Intent clearNotification = new Intent("com.gartalin.walkintoken.android.CANCEL_PUSH");
        clearNotification.setPackage(getApplicationContext().getPackageName());
        PendingIntent pushNotificationIntent = PendingIntent.getBroadcast(getApplicationContext(),
                atomicInteger.getAndIncrement(), clearNotification, PendingIntent.FLAG_ONE_SHOT);

        // Each notification is posted under a random id from 0 to 59999 instead of a fixed one, so
        // earlier notifications stay visible unless the same id comes up again.
        int randomNotificationId = new Random().nextInt(60000);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, type)
                .setSmallIcon(R.drawable.ic_notification_small)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setColor(ContextCompat.getColor(getApplicationContext(), R.color.black))// notification system color change
                .setLights(Color.GREEN, 100, 1900)
                .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                .setContentIntent(platformPendingIntent)
                .setDeleteIntent(pushNotificationIntent);

        if (SupportVersion.naught()) {
            builder.setPriority(NotificationManager.IMPORTANCE_HIGH);
        } else {
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        }
        // This later setColor replaces the black color set in the builder chain, so colorPrimary
        // is the color that gets used.
        builder.setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary)).setAutoCancel(true);
        NotificationManager AN = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);
        AN.notify(randomNotificationId, builder.build());
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void setupChannels(String channelId) {
        String channelName;
        String channelDescription;
        // Each channel id gets its own name and description strings. The gift-by-admin channel
        // reuses the welcome strings.
        switch (channelId) {
            case WT_DEFAULT_CHANNEL_ID:
                channelName = getString(R.string.wt_default_channel_name);
                channelDescription = getString(R.string.wt_default_description);
                break;
            case WT_WELCOME_CHANNEL_ID:
                channelName = getString(R.string.wt_welcome_channel_name);
                channelDescription = getString(R.string.wt_welcome_description);
                break;
            case WT_CHALLENGE_INVITATION_CHANNEL_ID:
                channelName = getString(R.string.wt_challenge_posted_channel_name);
                channelDescription = getString(R.string.wt_challenge_posted_description);
                break;
            case WT_CHALLENGE_ACCEPTED_CHANNEL_ID:
                channelName = getString(R.string.wt_challenge_accepted_channel_name);
                channelDescription = getString(R.string.wt_challenge_accepted_description);
                break;
            case WT_STORE_PRODUCT_CHANNEL_ID:
                channelName = getString(R.string.wt_store_product_channel_name);
                channelDescription = getString(R.string.wt_store_product_details_description);
                break;
            case WT_PRODUCT_PURCHASE_CHANNEL_ID:
                channelName = getString(R.string.wt_purchase_product_channel_name);
                channelDescription = getString(R.string.wt_purchase_product_description);
                break;
            case WT_PRODUCT_REFUND_CHANNEL_ID:
                channelName = getString(R.string.wt_product_refund_channel_name);
                channelDescription = getString(R.string.wt_product_refund_description);
                break;
            case WT_WIN_GROUP_CHALLENGE:
                channelName = getString(R.string.wt_challenge_win_channel_name);
                channelDescription = getString(R.string.wt_challenge_win_description);
                break;
            case WT_GIFT_BY_ADMIN:
                channelName = getString(R.string.wt_welcome_channel_name);
                channelDescription = getString(R.string.wt_welcome_description);
                break;
            default:
                channelName = getString(R.string.wt_default_channel_name);
                channelDescription = getString(R.string.wt_default_description);
        }
        // The channel starts at IMPORTANCE_LOW, but setImportance raises it to high before it is
        // registered. On Android, re-creating an existing channel id only updates its name and
        // description, so these light, vibration and DND settings take effect only when the
        // channel is first made.
        NotificationChannel adminChannel = new NotificationChannel(channelId,
                channelName, NotificationManager.IMPORTANCE_LOW);
        adminChannel.setDescription(channelDescription);
        adminChannel.enableLights(true);
        adminChannel.setLightColor(Color.GREEN);
        adminChannel.enableVibration(true);
        adminChannel.setImportance(NotificationManager.IMPORTANCE_HIGH);
        adminChannel.setBypassDnd(true);
        adminChannel.setShowBadge(true);
        adminChannel.setVibrationPattern(new long[]{1000, 1000, 1000, 1000, 1000});

        // This is null only if setupChannels runs before generateNotification has fetched the
        // manager. In that case no channel is created.
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(adminChannel);
        }
    }

}
