// Stand-in for the EaseUI kit (not available here): posts the new-message notification, with texts,
// icon and launch intent from the app's EaseNotificationInfoProvider.
package com.hyphenate.easeui.model;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EaseNotifier {

    /** Texts, icon and tap target of the notification. */
    public interface EaseNotificationInfoProvider {
        /** The ticker line of one message. */
        String getDisplayedText(EMMessage message);

        /** The notification's text, summing up the unread messages. */
        String getLatestText(EMMessage message, int fromUsersNum, int messageNum);

        /** The title; null gives the app's name. */
        String getTitle(EMMessage message);

        /** The small icon; 0 gives the app's icon. */
        int getSmallIcon(EMMessage message);

        /** The activity a tap opens; null opens the app's launcher screen. */
        Intent getLaunchIntent(EMMessage message);
    }

    public static final int NOTIFY_ID = 341;
    static final String CHANNEL_ID = "ease_chat_message";

    private final Context appContext;
    private final NotificationManager notificationManager;
    private EaseNotificationInfoProvider notificationInfoProvider;

    public EaseNotifier(Context context) {
        appContext = context.getApplicationContext();
        notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "聊天消息",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public void setNotificationInfoProvider(EaseNotificationInfoProvider provider) {
        notificationInfoProvider = provider;
    }

    /** Posts (or updates) the chat notification for a newly received message. */
    public synchronized void notify(EMMessage message) {
        // unread messages and their senders, counting this message even when it was read already
        Set<String> fromUsers = new HashSet<String>();
        fromUsers.add(message.getUserName());
        int messageNum = 0;
        Map<String, EMConversation> map = EMClient.getInstance().chatManager().getAllConversations();
        List<EMConversation> conversations;
        synchronized (map) {
            conversations = new ArrayList<EMConversation>(map.values());
        }
        for (EMConversation conversation : conversations) {
            int unread = conversation.getUnreadMsgCount();
            if (unread > 0) {
                fromUsers.add(conversation.conversationId());
                messageNum += unread;
            }
        }
        if (!message.isUnread()) {
            messageNum++;
        }

        String title = null;
        String ticker = EaseCommonUtils.getMessageDigest(message, appContext);
        String text = ticker;
        int smallIcon = 0;
        Intent launchIntent = null;
        if (notificationInfoProvider != null) {
            title = notificationInfoProvider.getTitle(message);
            String displayed = notificationInfoProvider.getDisplayedText(message);
            if (displayed != null) {
                ticker = displayed;
                text = displayed;
            }
            String latest = notificationInfoProvider.getLatestText(message, fromUsers.size(), messageNum);
            if (latest != null) {
                text = latest;
            }
            smallIcon = notificationInfoProvider.getSmallIcon(message);
            launchIntent = notificationInfoProvider.getLaunchIntent(message);
        }
        if (title == null) {
            title = appContext.getPackageManager().getApplicationLabel(appContext.getApplicationInfo()).toString();
        }
        if (smallIcon == 0) {
            smallIcon = appContext.getApplicationInfo().icon;
        }
        if (launchIntent == null) {
            launchIntent = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(appContext, NOTIFY_ID, launchIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, CHANNEL_ID)
                .setSmallIcon(smallIcon)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentTitle(title)
                .setTicker(ticker)
                .setContentText(text)
                .setContentIntent(pendingIntent);
        notificationManager.notify(NOTIFY_ID, builder.build());
    }
}
