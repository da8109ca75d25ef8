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
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import c4.k_2;
import c4.v_2;
import c4.z_2;

import com.zalrano.ff5star.HomeActivity;
import com.zalrano.ff5star.NotificationsActivity;
import com.zalrano.ff5star.R;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;

import g6.t_2;

import java.io.IOException;
import java.io.StringReader;

import k6.l_2;
import k6.m;
import k6.n_2;
import k6.o_2;

import n5.e;

import o.h_2;

import q5.b_2;

import s6.a_2;
import s6.c_2;

import z.r_2;

/**
 * Turns incoming data messages with "title", "body" and "type" keys into local notifications on a
 * single channel.
 */
public class FirebaseMessagingSer extends FirebaseMessagingService
{
    public String messageBody;
    public String messageType;
    public final String channelId = "my_channel_id_01";


    @Override
    public void onMessageReceived(t_2 message) {
        String title = (String) ((h_2) message.l()).getOrDefault("title", null);
        messageBody = (String) ((h_2) message.l()).getOrDefault("body", null);
        messageType = (String) ((h_2) message.l()).getOrDefault("type", null);

        Log.d("Satta", message.l().toString());
        Log.d("Satta", "*************************** " + messageType + " **********************************");


        if (messageType.equals("result"))
        {

            String resp = messageBody;
            Context context = getApplicationContext();
            String message_title;
            String message_body;
            r_2 notificationManager = new r_2(context);
            // Tapping a result notification always opens HomeActivity.
            Intent intent = new Intent(FirebaseMessagingSer.this, HomeActivity.class);

            // The body must be a JSON object with a "content" object. That object must hold
            // "name", "m_type" and "result" strings, plus "rec_no" when m_type is not "m".
            StringReader reader = new StringReader(resp);
            l_2 element;
            try {
                a_2 jsonReader = new a_2(reader);
                element = d1.a_2.q(jsonReader);
                // anything but a JSON null must be followed by the end of the document
                if (!(element instanceof n_2) && jsonReader.X() != 10) {
                    throw new k6.r_2("Did not consume the entire document.");
                }
            } catch (c_2 ex) {
                throw new k6.r_2(ex);
            } catch (IOException ex) {
                throw new m(ex);
            } catch (NumberFormatException ex) {
                throw new k6.r_2(ex);
            }
            o_2 object = element.e();
            o_2 content = object.g("content").e();
            message_title = content.g("name").f();
            // For example, name "A", result "12" gives "A 12" when m_type is "m". With rec_no "3"
            // it gives "A Bazi 3 - 12" otherwise.
            if (content.g("m_type").f().equals("m"))
                message_body = message_title + " " +  content.g("result").f();
            else
                message_body = message_title + " Bazi " + content.g("rec_no").f() + " - " + content.g("result").f();


            z.m builder = new z.m(FirebaseMessagingSer.this, channelId);
            builder.f = z.m.b(message_body);
            showNotification(intent, builder);
        }
        else {
            String resp = messageBody;

            // Type "notification" opens NotificationsActivity; every other non-result type opens
            // HomeActivity.
            Class clz = HomeActivity.class;
            if (messageType.equals("notification"))
            {
                clz = NotificationsActivity.class;
            }
            Intent intent = new Intent(FirebaseMessagingSer.this, clz);

            StringReader reader = new StringReader(resp);
            l_2 element;
            try {
                a_2 jsonReader = new a_2(reader);
                element = d1.a_2.q(jsonReader);
                // anything but a JSON null must be followed by the end of the document
                if (!(element instanceof n_2) && jsonReader.X() != 10) {
                    throw new k6.r_2("Did not consume the entire document.");
                }
            } catch (c_2 ex) {
                throw new k6.r_2(ex);
            } catch (IOException ex) {
                throw new m(ex);
            } catch (NumberFormatException ex) {
                throw new k6.r_2(ex);
            }
            o_2 object = element.e();
            z.m builder = new z.m(FirebaseMessagingSer.this, channelId);
            // Here "content" must be a plain string; it becomes the notification text as is.
            builder.f = z.m.b(object.g("content").f());
            showNotification(intent, builder);
        }
    }

    /**
     * Stores the new token and subscribes this device to the "all" topic.
     */
    @Override
    public void onNewToken(String s) {
        Log.d("Token", "******************************* new token received ******************************");

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(FirebaseMessagingSer.this);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("fcm_token", s);
        // commit writes synchronously, so the token is on disk before the subscription is started.
        editor.commit();

        FirebaseMessaging messaging;
        synchronized (FirebaseMessaging.class) {
            messaging = FirebaseMessaging.getInstance(e.b());
        }
        // subscribe to the "all" topic once the topics subscriber is ready
        z_2 subscriberTask = messaging.i;
        b_2 subscribe = new b_2(6, "all");
        l3.o_2 executor = k_2.a;
        z_2 result = new z_2<>();
        v_2 listener = new v_2<>(executor, subscribe, result);
        subscriberTask.b.a(listener);
        subscriberTask.r();

    }

    /**
     * Shows builder's content and opens intent when tapped. Every call uses notification id 0 with
     * no tag, so each new notification replaces the previous one.
     */
    public void showNotification(Intent intent, z.m builder)
    {
        Context context = getApplicationContext();
        r_2 notificationManager = new r_2(context);
        // If the target activity is already in the task, the activities above it are closed
        // instead of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        int flg = 0;
        // From Android 12 a PendingIntent must declare mutability or creation throws. Older
        // versions use one-shot, so the tap intent fires once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            flg = PendingIntent.FLAG_MUTABLE;
        else
            flg = PendingIntent.FLAG_ONE_SHOT;
        // Request code 0 with the same target class is matched to an existing PendingIntent, so
        // the flags above decide whether it is reused.
        PendingIntent pendingIntent = PendingIntent.getActivity(FirebaseMessagingSer.this,0,intent, flg);

        builder.t.icon = R.drawable.small_icon;
        builder.r = 1;
        builder.g = pendingIntent;
        builder.c(true);
        builder.t.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        builder.t.audioStreamType = Notification.STREAM_DEFAULT;
        builder.t.audioAttributes = z.m.a_2.a(z.m.a_2.e(z.m.a_2.c(z.m.a_2.b(),
                AudioAttributes.CONTENT_TYPE_SONIFICATION), AudioAttributes.USAGE_NOTIFICATION));
        builder.t.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;

        // Channels exist only from Android 8. Below that, the sound and defaults set on the
        // builder take effect instead of the channel's.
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
            r_2.b_2.a(notificationManager.a_5, notificationChannel);
        }

        // When the permission check does not return granted, the notification is dropped without
        // being posted or kept for later.
        if (a0.a_2.a(FirebaseMessagingSer.this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED)
            return;

        Notification notification = builder.a();
        Bundle extras = notification.extras;
        // notifications flagged for the side channel are posted through the side channel manager
        if (extras != null && extras.getBoolean("android.support.useSideChannel")) {
            r_2.c_2 task = new r_2.c_2(context.getPackageName(), notification);
            synchronized (r_2.e) {
                if (r_2.f == null) {
                    r_2.f = new r_2.e(context.getApplicationContext());
                }
                r_2.f.b.obtainMessage(0, task).sendToTarget();
            }
            // Any regular notification with the same tag and id is cleared, leaving only the
            // side-channel copy.
            notificationManager.a_5.cancel(null, 0);
        } else {
            notificationManager.a_5.notify(null, 0, notification);
        }
    }

}
