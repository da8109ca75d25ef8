package app.callback;

import a8.d_2;
import a8.f0_2;
import a8.f_2;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;
import com.zalrano.ff5star.DebitRequestActivity;
import com.zalrano.ff5star.HomeActivity;
import k6.o_2;

/**
 * Handles the reply to a debit request; on "success" it moves to the home screen.
 */
public final class DebitRequestCallback implements f_2<o_2> {
    public final DebitRequestActivity activity;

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
                // HomeActivity starts before this one finishes, so back does not reopen the
                // request form.
                activity.startActivity(new Intent(activity.getApplicationContext(), HomeActivity.class));
                activity.finish();
            } else {
                if (asString.equals("error")) {
                    // Only "error" shows the server message; any other status falls back to "Try
                    // again".
                    Toast.makeText(activity.getApplicationContext(), "Error : " + jsonObject.g("message").f(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity.getApplicationContext(), "Try again", Toast.LENGTH_SHORT).show();
                }
            }

            // Early return when no dialog is showing, so the dismiss below is skipped.
            Dialog dialog = activity.progressDialog;
            if (dialog == null || !dialog.isShowing()) {
                return;
            }
        } else {
            Log.d("Satta", "Login Fail");
            Toast.makeText(activity.getApplicationContext(), "Login Fail", Toast.LENGTH_SHORT).show();
        }

        // The unsuccessful path reaches this without a null check, so progressDialog must be set.
        activity.progressDialog.dismiss();
    }

    public DebitRequestCallback(DebitRequestActivity activity) {
        this.activity = activity;
    }
}
