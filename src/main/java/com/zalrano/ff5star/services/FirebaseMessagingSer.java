/*
 * Turns Firebase data messages into system notifications and keeps the messaging token.
 * onMessageReceived reads "body" and "type" from the data map and parses the body strictly as
 * JSON. A "result" body must hold a "content" object whose fields make up the text, and it opens
 * HomeActivity. Any other body must hold a "content" string; it opens NotificationsActivity for
 * "notification" and HomeActivity otherwise. Both paths end in showNotification, which sets up the
 * channel, the tap action and the sound. Every notification is posted with id 0, so each new one
 * replaces the one before. onNewToken saves the token to preferences and subscribes to the "all"
 * topic.
 */
package com.zalrano.ff5star.services;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.zalrano.ff5star.HomeActivity;
import com.zalrano.ff5star.NotificationsActivity;
import com.zalrano.ff5star.R;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;

import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.StringReader;

import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;

public class FirebaseMessagingSer extends FirebaseMessagingService
{
    /**
     * Overwritten by every incoming message.
     */
    public String messageBody;
    public String messageType;
    /**
     * The builders and the channel must use the same id, or on Android 8+ the notification is
     * attached to a channel that was never created.
     */
    public final String channelId = "my_channel_id_01";


    @Override
    public void onMessageReceived(RemoteMessage message) {
        String title = message.getData().getOrDefault("title", null);
        messageBody = message.getData().getOrDefault("body", null);
        // The type defaults to "", so the equals checks below always have a string to work on. The
        // body has no default and must be present for the parsing to work.
        messageType = message.getData().getOrDefault("type", "");

        Log.d("Satta", message.getData().toString());
        Log.d("Satta", "*************************** " + messageType + " **********************************");


        // Example: content {"name":"A","m_type":"m","result":"45"} gives "A 45". With any other
        // m_type and rec_no "2", it gives "A Bazi 2 - 45".
        if (messageType.equals("result"))
        {

            String resp = messageBody;
            String message_title;
            String message_body;
            Intent intent = new Intent(FirebaseMessagingSer.this, HomeActivity.class);

            StringReader reader = new StringReader(resp);
            JsonElement element;
            try {
                JsonReader jsonReader = new JsonReader(reader);
                element = JsonParser.parseReader(jsonReader);
                // anything but a JSON null must be followed by the end of the document
                if (!(element instanceof JsonNull) && jsonReader.peek() != JsonToken.END_DOCUMENT) {
                    throw new JsonSyntaxException("Did not consume the entire document.");
                }
            } catch (MalformedJsonException ex) {
                throw new JsonSyntaxException(ex);
            } catch (IOException ex) {
                throw new JsonIOException(ex);
            } catch (NumberFormatException ex) {
                throw new JsonSyntaxException(ex);
            }
            // A body that is not an object throws IllegalStateException here. A missing "content",
            // "name", "m_type", "result" or "rec_no" key yields null and fails when that field is
            // read.
            JsonObject object = element.getAsJsonObject();
            JsonObject content = object.get("content").getAsJsonObject();
            message_title = content.get("name").getAsString();
            if (content.get("m_type").getAsString().equals("m"))
                message_body = message_title + " " +  content.get("result").getAsString();
            else
                message_body = message_title + " Bazi " + content.get("rec_no").getAsString() + " - " + content.get("result").getAsString();


            NotificationCompat.Builder builder = new NotificationCompat.Builder(FirebaseMessagingSer.this, channelId);
            builder.setContentText(message_body);
            showNotification(intent, builder);
        }
        else {
            String resp = messageBody;

            Class clz = HomeActivity.class;
            if (messageType.equals("notification"))
            {
                clz = NotificationsActivity.class;
            }
            Intent intent = new Intent(FirebaseMessagingSer.this, clz);

            StringReader reader = new StringReader(resp);
            JsonElement element;
            try {
                JsonReader jsonReader = new JsonReader(reader);
                element = JsonParser.parseReader(jsonReader);
                // anything but a JSON null must be followed by the end of the document
                if (!(element instanceof JsonNull) && jsonReader.peek() != JsonToken.END_DOCUMENT) {
                    throw new JsonSyntaxException("Did not consume the entire document.");
                }
            } catch (MalformedJsonException ex) {
                throw new JsonSyntaxException(ex);
            } catch (IOException ex) {
                throw new JsonIOException(ex);
            } catch (NumberFormatException ex) {
                throw new JsonSyntaxException(ex);
            }
            JsonObject object = element.getAsJsonObject();
            NotificationCompat.Builder builder = new NotificationCompat.Builder(FirebaseMessagingSer.this, channelId);
            // "content" must be a JSON primitive here. An object or array throws and no
            // notification is shown.
            builder.setContentText(object.get("content").getAsString());
            showNotification(intent, builder);
        }
    }

    @Override
    public void onNewToken(String s) {
        Log.d("Token", "******************************* new token received ******************************");

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(FirebaseMessagingSer.this);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("fcm_token", s);
        // commit writes synchronously, so the token is saved before the topic subscription is
        // requested.
        editor.commit();

        // subscribe to the "all" topic once the topics subscriber is ready
        FirebaseMessaging.getInstance().subscribeToTopic("all");

    }

    public void showNotification(Intent intent, NotificationCompat.Builder builder)
    {
        Context context = getApplicationContext();
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // CLEAR_TOP reuses an existing instance of the target activity and closes any activities
        // above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Android 12+ requires a mutability flag, so FLAG_MUTABLE is used there; older releases
        // get FLAG_ONE_SHOT. Request code 0 is shared, so matching intents resolve to the same
        // PendingIntent.
        int flg = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            flg = PendingIntent.FLAG_MUTABLE;
        else
            flg = PendingIntent.FLAG_ONE_SHOT;
        PendingIntent pendingIntent = PendingIntent.getActivity(FirebaseMessagingSer.this,0,intent, flg);

        builder.setSmallIcon(R.drawable.small_icon);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setContentIntent(pendingIntent);
        builder.setAutoCancel(true);
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);

        // Channels exist only from Android 8. Creating one that already exists does not change its
        // sound or importance, so the first settings remain in force.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            NotificationChannel notificationChannel = new NotificationChannel(channelId,
                    "My Notifications", NotificationManager.IMPORTANCE_HIGH);
            // Configure the notification channel.
            notificationChannel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                    new AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                            .build());
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // Without the notification permission, the method returns without posting anything.
        if (ContextCompat.checkSelfPermission(FirebaseMessagingSer.this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED)
            return;

        Notification notification = builder.build();
        notificationManager.notify(0, notification);
    }

}
