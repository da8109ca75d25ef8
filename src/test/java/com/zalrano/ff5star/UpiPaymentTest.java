/*
 * Drives the UPI payment screen together with PaymentStatusService while Robolectric's main looper
 * is paused. The screen loads the stored payment URL and starts the service with the order id. The
 * service checks api/paymentstatus on a schedule and broadcasts each status with
 * ACTION_STATUS_RESULT, and a final status finishes the screen with a toast. Time moves only when
 * the main looper is idled. Services the screen starts are only recorded, so their intents are fed
 * into the ServiceController by hand.
 */
package com.zalrano.ff5star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.zalrano.ff5star.services.PaymentStatusService;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import retrofit2.Response;

/** The UPI payment screen and its status service. */
public class UpiPaymentTest extends AppTest {

    private UpiPaymentActivity activity;

    /** Opens the screen for order ORD7 and starts the service with the intent the screen sent. */
    private ServiceController<PaymentStatusService> open() {
        // Stores the order id and the URL the WebView must load; commit writes synchronously, so
        // the values are in place before the activity is created.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("paytm_oid", "ORD7").putString("paytm_token", backend.baseUrl() + "pay/ORD7").commit();
        activity = Robolectric.buildActivity(UpiPaymentActivity.class).setup().get();
        assertEquals(backend.baseUrl() + "pay/ORD7", shadowOf(activity.webView).getLastLoadedUrl());
        Intent start = shadowOf(activity).getNextStartedService();
        assertEquals("ORD7", start.getStringExtra("order_id"));
        // startCommand delivers the recorded start intent with start id 1. The service must then
        // be in the foreground on the status channel.
        ServiceController<PaymentStatusService> service = Robolectric.buildService(PaymentStatusService.class, start).create().startCommand(0, 1);
        assertEquals("com.zalrano.ff5starstatus_service_channel",
                shadowOf(service.get()).getLastForegroundNotification().getChannelId());
        return service;
    }

    private static void advance(Duration d) {
        // Runs every main-looper task due within d, which is what fires the service's delayed
        // status checks.
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    private static int statusBroadcasts() {
        // Robolectric keeps every broadcast sent during the test, so this count only ever grows.
        return (int) shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "com.zalrano.ff5star.ACTION_STATUS_RESULT".equals(i.getAction())).count();
    }

    /** Delivers the screen's stop request to the service; true when the service stopped. */
    private boolean stopDelivered(ServiceController<PaymentStatusService> service) {
        Intent stop = shadowOf(activity).getNextStartedService();
        assertEquals("com.zalrano.ff5starACTION_STOP_FOREGROUND_SERVICE", stop.getAction());
        // The stop intent is delivered with start id 2, and the shadow reports whether the service
        // then called stopSelf.
        service.withIntent(stop).startCommand(0, 2);
        return shadowOf(service.get()).isStoppedBySelf();
    }

    @Test
    public void paidOrderEndsScreenWithStatus() {
        ServiceController<PaymentStatusService> service = open();
        advance(Duration.ofSeconds(5));
        waitFor(() -> statusBroadcasts() == 2); // checks at 1 s and 5 s: pending
        assertFalse(activity.isFinishing());
        // Once the backend reports success for ORD7, the next check must finish the screen, toast
        // the status and have the service accept the stop request.
        backend.setOrderStatus("ORD7", "success");
        advance(Duration.ofSeconds(5)); // the 5 s check asks again
        waitFor(activity::isFinishing);
        assertEquals("Payment status: success", awaitToast());
        assertTrue(stopDelivered(service));
    }

    @Test
    public void timeoutStopsService() {
        ServiceController<PaymentStatusService> service = open();
        // Seven minutes with the order left pending must run past the service's time limit. The
        // service stops itself, and the screen finishes with a timeout toast.
        advance(Duration.ofMinutes(7));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        waitFor(activity::isFinishing);
        assertEquals("Payment status: timeout", awaitToast());
    }

    @Test
    public void backAsksBeforeLeaving() {
        ServiceController<PaymentStatusService> service = open();
        // Back opens a confirm dialog. No closes the dialog and keeps the screen, and Yes finishes
        // the screen and sends the stop request. Idling the looper runs the dismissal and finish
        // work that the clicks posted.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertTrue(stopDelivered(service));

        // A check's reply that was in flight at Yes lands now: it neither broadcasts nor asks again.
        int shown = statusBroadcasts();
        // Passes a pending JSON reply to delayedCheckTask.onResponse with a null call. Thirty
        // seconds of looper time later, the broadcast count must be the same as before.
        JsonObject pending = new JsonObject();
        pending.addProperty("status", "pending");
        service.get().delayedCheckTask.onResponse(null, Response.success(pending));
        advance(Duration.ofSeconds(30));
        assertEquals(shown, statusBroadcasts());
    }
}
