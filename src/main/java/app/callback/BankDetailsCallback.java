package app.callback;

import a8.d_2;
import a8.f0_2;
import a8.f_2;
import android.app.Dialog;
import android.util.Log;
import android.widget.Toast;
import com.zalrano.ff5star.BankAccountActivity;
import k6.n_2;
import k6.o_2;

/**
 * Fills the bank and payment inputs from the saved details; any field that is an n_2 leaves its
 * input untouched.
 */
public final class BankDetailsCallback implements f_2<o_2> {
    public final BankAccountActivity activity;

    @Override
    public final void b(d_2<o_2> call, Throwable th) {
        Log.d("Satta", "Responce fail");
        // Assumes progressDialog is set, since there is no null check here.
        activity.progressDialog.dismiss();
    }

    @Override
    public final void a(d_2<o_2> call, f0_2<o_2> response) {
        if (response.a()) {
            Log.d("Satta", "Responce Regisert");
            o_2 body = response.b;
            o_2 jsonObject = body;
            String asString = jsonObject.g("status").f();
            if (asString.equals("success")) {
                o_2 asJsonObject = jsonObject.g("data").e();
                // An exception on any field skips the fields after it, while inputs already set
                // stay filled.
                try {
                    if (!(asJsonObject.g("googlepay") instanceof n_2)) {
                        activity.googlePayInput.setText(asJsonObject.g("googlepay").f());
                    }

                    if (!(asJsonObject.g("phonepe") instanceof n_2)) {
                        activity.phonePeInput.setText(asJsonObject.g("phonepe").f());
                    }

                    if (!(asJsonObject.g("paytm") instanceof n_2)) {
                        activity.paytmInput.setText(asJsonObject.g("paytm").f());
                    }

                    if (!(asJsonObject.g("bank_name") instanceof n_2)) {
                        activity.bankNameInput.setText(asJsonObject.g("bank_name").f());
                    }

                    if (!(asJsonObject.g("account_no") instanceof n_2)) {
                        activity.accountNoInput.setText(asJsonObject.g("account_no").f());
                    }

                    if (!(asJsonObject.g("ifsc_code") instanceof n_2)) {
                        activity.ifscInput.setText(asJsonObject.g("ifsc_code").f());
                    }

                } catch (Exception e) {
                    e.toString();
                }

            } else {
                if (asString.equals("error")) {
                    Toast.makeText(activity.getApplicationContext(), "Error !!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity.getApplicationContext(), "Try again", Toast.LENGTH_SHORT).show();
                }
            }

            // On a successful response the early return skips the shared dismiss below unless a
            // dialog exists and is showing.
            Dialog dialog = activity.progressDialog;
            if (dialog == null || !dialog.isShowing()) {
                return;
            }
        } else {
            Log.d("Satta", "Login Fail");
            Toast.makeText(activity.getApplicationContext(), "Login Fail", Toast.LENGTH_SHORT).show();
        }

        // Reached after the check above, or on an unsuccessful response with no check at all, so
        // progressDialog must be set then.
        activity.progressDialog.dismiss();
    }

    public BankDetailsCallback(BankAccountActivity activity) {
        this.activity = activity;
    }
}
