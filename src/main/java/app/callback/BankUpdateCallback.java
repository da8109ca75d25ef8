/*
 * Handles the reply to saving bank details. On status "success" it shows a toast and closes
 * BankAccountActivity, and on any other status it shows the server's "message". A non-2xx code or
 * an empty body is passed to onFailure as an "HTTP <code>" exception, so both kinds of failure
 * share one toast, one log line and one dialog check.
 */
package app.callback;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import android.app.Dialog;
import android.util.Log;
import android.widget.Toast;
import com.zalrano.ff5star.BankAccountActivity;
import com.google.gson.JsonObject;

public final class BankUpdateCallback implements Callback<JsonObject> {
    public final BankAccountActivity activity;

    /**
     * Used for network failures and for replies that onResponse rejects. The dialog is dismissed
     * only if it exists and is showing.
     */
    @Override
    public final void onFailure(Call<JsonObject> call, Throwable th) {
        Toast.makeText(activity.getApplicationContext(), "Try again", Toast.LENGTH_SHORT).show();
        Log.d("Satta", "onFailure" + th.getMessage());
        Dialog dialog = activity.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public final void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // When this check fails the answer is handled as a failed request.
        if (response.isSuccessful() && response.body() != null) {
            Log.d("Satta", "Responce");
            JsonObject jsonObject = response.body();
            // Any status other than "success" counts as an error, and the body must then carry a
            // "message" key.
            if (jsonObject.get("status").getAsString().equals("success")) {
                Toast.makeText(activity, "Updated Successfully", Toast.LENGTH_SHORT).show();
                activity.finish();
            } else {
                Log.d("Satta", "Responce:eror");
                Toast.makeText(activity.getApplicationContext(), "" + jsonObject.get("message").getAsString(), Toast.LENGTH_SHORT).show();
            }

            Dialog dialog = activity.progressDialog;
            if (dialog != null && dialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            return;

        }
        // For example, a 500 reply arrives in onFailure with the message "HTTP 500", and the user
        // sees "Try again".
        onFailure(call, new Exception("HTTP " + response.code()));
    }

    public BankUpdateCallback(BankAccountActivity activity) {
        this.activity = activity;
    }
}
