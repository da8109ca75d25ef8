/*
 * Handles the reply to a debit request sent from DebitRequestActivity. A "success" status shows a
 * toast, starts HomeActivity and finishes this screen. An "error" status shows "Error : " followed
 * by the server's "message", another status shows "Try again", and a non-2xx code shows "Login
 * Fail". The dismiss calls in onFailure and on the non-2xx path have no null check, so
 * progressDialog must already be set.
 */
package app.callback;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;
import com.zalrano.ff5star.DebitRequestActivity;
import com.zalrano.ff5star.HomeActivity;
import com.google.gson.JsonObject;

public final class DebitRequestCallback implements Callback<JsonObject> {
    public final DebitRequestActivity activity;

    /**
     * Called on a network failure. It logs and dismisses the dialog, and no toast is shown.
     */
    @Override
    public final void onFailure(Call<JsonObject> call, Throwable th) {
        Log.d("Satta", "Responce fail");
        activity.progressDialog.dismiss();
    }

    @Override
    public final void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful()) {
            Log.d("Satta", "Responce Regisert");
            JsonObject jsonObject = response.body();
            String asString = jsonObject.get("status").getAsString();
            if (asString.equals("success")) {
                Toast.makeText(activity, "Request Sent Successfully", Toast.LENGTH_SHORT).show();
                // The new HomeActivity is started before finish, so the debit screen leaves the
                // back stack once the request is accepted.
                activity.startActivity(new Intent(activity.getApplicationContext(), HomeActivity.class));
                activity.finish();
            } else {
                if (asString.equals("error")) {
                    Toast.makeText(activity.getApplicationContext(), "Error : " + jsonObject.get("message").getAsString(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity.getApplicationContext(), "Try again", Toast.LENGTH_SHORT).show();
                }
            }

            // The status paths return early when there is no showing dialog, and reach the dismiss
            // below only when it is showing.
            Dialog dialog = activity.progressDialog;
            if (dialog == null || !dialog.isShowing()) {
                return;
            }
        } else {
            Log.d("Satta", "Login Fail");
            Toast.makeText(activity.getApplicationContext(), "Login Fail", Toast.LENGTH_SHORT).show();
        }

        activity.progressDialog.dismiss();
    }

    public DebitRequestCallback(DebitRequestActivity activity) {
        this.activity = activity;
    }
}
