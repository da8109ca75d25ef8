/*
 * Handles the reply to a credit request sent from CreditRequestActivity. On status "success" it
 * shows a toast, opens HomeActivity and finishes the current screen. Status "error" shows the
 * server message prefixed with "Error : ", any other status shows "Try again", and a non-2xx reply
 * shows "Login Fail". onFailure and the non-2xx path dismiss progressDialog without a null check,
 * so it must exist before the call.
 */
package app.callback;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;
import com.zalrano.ff5star.CreditRequestActivity;
import com.zalrano.ff5star.HomeActivity;
import com.google.gson.JsonObject;

public final class CreditRequestCallback implements Callback<JsonObject> {
    public final CreditRequestActivity activity;

    /**
     * Called on a network failure. It logs and dismisses the dialog but shows the user no message.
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
                // HomeActivity is started first, and then this screen is finished so it does not
                // stay on the back stack.
                activity.startActivity(new Intent(activity.getApplicationContext(), HomeActivity.class));
                activity.finish();
            } else {
                if (asString.equals("error")) {
                    Toast.makeText(activity.getApplicationContext(), "Error : " + jsonObject.get("message").getAsString(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity.getApplicationContext(), "Try again", Toast.LENGTH_SHORT).show();
                }
            }

            // After a status toast the dialog is dismissed only if it exists and is showing;
            // otherwise the method returns here.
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

    public CreditRequestCallback(CreditRequestActivity activity) {
        this.activity = activity;
    }
}
