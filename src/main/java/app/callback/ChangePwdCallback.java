/*
 * Handles the reply to a password-change request from ChangePwdActivity. A 2xx reply whose status
 * is "success" shows a toast and finishes the activity, and any other status shows the server's
 * "message". Replies that are not 2xx or have no body go to onFailure as an "HTTP <code>"
 * exception. Each path tries to dismiss progressDialog only when it exists and is showing.
 */
package app.callback;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import android.app.Dialog;
import android.util.Log;
import android.widget.Toast;
import com.zalrano.ff5star.ChangePwdActivity;
import com.google.gson.JsonObject;

public final class ChangePwdCallback implements Callback<JsonObject> {
    public final ChangePwdActivity activity;

    /**
     * Shared by transport failures and by onResponse for rejected replies; it shows "Try again"
     * and logs the throwable's message.
     */
    @Override
    public final void onFailure(Call<JsonObject> call, Throwable th) {
        Toast.makeText(activity.getApplicationContext(), "Try again", Toast.LENGTH_SHORT).show();
        Log.d("bhh", "onFailure" + th.getMessage());
        Dialog dialog = activity.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public final void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // With no body or an unsuccessful response the answer is handled as a failed request.
        if (response.isSuccessful() && response.body() != null) {
            Log.d("bhh", "Responce");
            JsonObject jsonObject = response.body();
            // The body must contain "status", or get returns null and this line throws.
            String asString = jsonObject.get("status").getAsString();
            if (asString.equals("success")) {
                Log.d("bhh", "Responce:success");
                if (asString.equals("success")) {
                    Toast.makeText(activity, "Password changed Successfully", Toast.LENGTH_SHORT).show();
                    activity.finish();
                } else if (asString.equals("error")) {
                    Toast.makeText(activity.getApplicationContext(), "" + jsonObject.get("message").getAsString(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity.getApplicationContext(), "Try again", Toast.LENGTH_SHORT).show();
                }

                Dialog dialog = activity.progressDialog;
                if (dialog != null && dialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }

            } else {
                Log.d("bhh", "Responce:eror");
                Toast.makeText(activity.getApplicationContext(), "" + jsonObject.get("message").getAsString(), Toast.LENGTH_SHORT).show();
            }

            Dialog dialog2 = activity.progressDialog;
            if (dialog2 != null && dialog2.isShowing()) {
                activity.progressDialog.dismiss();
            }
            return;

        }
        // For example, a 401 reply reaches onFailure with the message "HTTP 401", and the user
        // sees "Try again".
        onFailure(call, new Exception("HTTP " + response.code()));
    }

    public ChangePwdCallback(ChangePwdActivity activity) {
        this.activity = activity;
    }
}
