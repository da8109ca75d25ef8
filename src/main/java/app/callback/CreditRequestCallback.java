package app.callback;

import a8.d_2;
import a8.f0_2;
import a8.f_2;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;
import com.zalrano.ff5star.CreditRequestActivity;
import com.zalrano.ff5star.HomeActivity;
import k6.o_2;

/**
 * Handles the reply to a credit request; on "success" it moves to the home screen.
 */
public final class CreditRequestCallback implements f_2<o_2> {
    public final CreditRequestActivity activity;

    @Override
    public final void b(d_2<o_2> call, Throwable th) {
        Log.d("Satta", "Responce fail");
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
                Toast.makeText(activity, "Request Sent Successfully", Toast.LENGTH_SHORT).show();
                // Starts HomeActivity and then finishes this one, so back does not return to the
                // request form.
                activity.startActivity(new Intent(activity.getApplicationContext(), HomeActivity.class));
                activity.finish();
            } else {
                if (asString.equals("error")) {
                    // Only the "error" status shows the server message; any other status shows
                    // "Try again".
                    Toast.makeText(activity.getApplicationContext(), "Error : " + jsonObject.g("message").f(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity.getApplicationContext(), "Try again", Toast.LENGTH_SHORT).show();
                }
            }

            // Early return when no dialog is showing; otherwise the dismiss below runs.
            Dialog dialog = activity.progressDialog;
            if (dialog == null || !dialog.isShowing()) {
                return;
            }
        } else {
            Log.d("Satta", "Login Fail");
            Toast.makeText(activity.getApplicationContext(), "Login Fail", Toast.LENGTH_SHORT).show();
        }

        // Also reached on an unsuccessful response without a null check, so progressDialog must be
        // set.
        activity.progressDialog.dismiss();
    }

    public CreditRequestCallback(CreditRequestActivity activity) {
        this.activity = activity;
    }
}
