/*
 * Handles the reply to a request for the user's saved payment and bank details and copies them
 * into the inputs of BankAccountActivity. onResponse reads "status": on "success" it fills the
 * inputs from the "data" object, and on any other status it shows a short toast. onFailure and the
 * non-2xx path call dismiss on progressDialog without a null check, so the dialog must exist
 * before the request is sent.
 */
package app.callback;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import android.app.Dialog;
import android.util.Log;
import android.widget.Toast;
import com.zalrano.ff5star.BankAccountActivity;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/**
 * Fills the bank and payment inputs from the saved details; any field that is a JsonNull leaves its
 * input untouched.
 */
public final class BankDetailsCallback implements Callback<JsonObject> {
    /**
     * The activity whose inputs and progressDialog this callback writes to; it is set once in the
     * constructor.
     */
    public final BankAccountActivity activity;

    /**
     * Called on a network or conversion failure. It only logs and dismisses the dialog, and shows
     * no message to the user.
     */
    @Override
    public final void onFailure(Call<JsonObject> call, Throwable th) {
        Log.d("Satta", "Responce fail");
        activity.progressDialog.dismiss();
    }

    @Override
    public final void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // Only a 2xx reply is parsed. Any other code shows "Login Fail" and then reaches the
        // unconditional dismiss at the end.
        if (response.isSuccessful()) {
            Log.d("Satta", "Responce Regisert");
            JsonObject jsonObject = response.body();
            String asString = jsonObject.get("status").getAsString();
            if (asString.equals("success")) {
                JsonObject asJsonObject = jsonObject.get("data").getAsJsonObject();
                // Fields are set in a fixed order. If one read throws, the fields after it are not
                // filled, and the ones already set keep their new text.
                try {
                    // A key that is missing makes get return null, which is not a JsonNull, so the
                    // check passes and getAsString throws into the catch below.
                    if (!(asJsonObject.get("googlepay") instanceof JsonNull)) {
                        activity.googlePayInput.setText(asJsonObject.get("googlepay").getAsString());
                    }

                    if (!(asJsonObject.get("phonepe") instanceof JsonNull)) {
                        activity.phonePeInput.setText(asJsonObject.get("phonepe").getAsString());
                    }

                    if (!(asJsonObject.get("paytm") instanceof JsonNull)) {
                        activity.paytmInput.setText(asJsonObject.get("paytm").getAsString());
                    }

                    if (!(asJsonObject.get("bank_name") instanceof JsonNull)) {
                        activity.bankNameInput.setText(asJsonObject.get("bank_name").getAsString());
                    }

                    if (!(asJsonObject.get("account_no") instanceof JsonNull)) {
                        activity.accountNumberInput.setText(asJsonObject.get("account_no").getAsString());
                    }

                    if (!(asJsonObject.get("ifsc_code") instanceof JsonNull)) {
                        activity.ifscInput.setText(asJsonObject.get("ifsc_code").getAsString());
                    }

                } catch (Exception e) {
                    // The exception is discarded, so control still reaches the dialog handling
                    // below.
                    e.toString();
                }

            } else {
                if (asString.equals("error")) {
                    Toast.makeText(activity.getApplicationContext(), "Error !!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity.getApplicationContext(), "Try again", Toast.LENGTH_SHORT).show();
                }
            }

            // On the status paths the dialog is dismissed only if it exists and is showing;
            // otherwise the method returns before the dismiss at the end.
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

    public BankDetailsCallback(BankAccountActivity activity) {
        this.activity = activity;
    }
}
