/*
 * Builds the notification list for NotificationsActivity from a JSON array reply. Each element
 * becomes a NotificationItem holding its "created_at" and "content" strings, kept in array order.
 * The list is bound to notificationsList through a NotificationListAdapter. The progress dialog is
 * closed whether the call succeeds, returns an HTTP error or fails.
 */
package app.callback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.util.Log;
import android.widget.Toast;

import com.zalrano.ff5star.NotificationsActivity;

import java.util.ArrayList;

import adapters.NotificationListAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import model.NotificationItem;

public final class NotificationsCallback implements Callback<JsonArray> {

    public final NotificationsActivity activity;

    public NotificationsCallback(NotificationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
        if (response.isSuccessful()) {
            Log.d("Satta", "Responce");
            JsonArray body = response.body();

            // A new list is created for each reply, so an empty array binds an empty adapter
            // rather than keeping older notifications.
            this.activity.notifications = new ArrayList<>();
            Log.d("Satta", "Responce:success");

            for (int i = 0; i < body.size(); i++) {
                JsonObject notificationData = body.get(i).getAsJsonObject();
                NotificationItem notificationItem = new NotificationItem();

                notificationData.get("id").getAsString();
                notificationItem.createdAt = notificationData.get("created_at").getAsString();
                notificationItem.content = notificationData.get("content").getAsString();
                this.activity.notifications.add(notificationItem);
            }

            this.activity.notificationsList.setAdapter(new NotificationListAdapter(this.activity.notifications));
        }

        // On an HTTP error no list is built and no toast appears; only the dialog is closed.
        if (this.activity.progressDialog != null) {
            if (this.activity.progressDialog.isShowing()) {
                this.activity.progressDialog.dismiss();
            }
        }

    }

    @Override
    public final void onFailure(Call<JsonArray> call, Throwable throwable) {
        // Only a transport failure shows the try-again toast.
        Toast.makeText(this.activity.getApplicationContext(), "Try again", Toast.LENGTH_SHORT).show();
        Log.d("Satta", "onFailure" + throwable.getMessage());

        if (this.activity.progressDialog != null) {
            if (this.activity.progressDialog.isShowing()) {
                this.activity.progressDialog.dismiss();
            }
        }

    }

}
