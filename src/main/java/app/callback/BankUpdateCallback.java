package app.callback;

import a8.d_2;
import a8.f0_2;
import a8.f_2;
import android.app.Dialog;
import android.util.Log;
import android.widget.Toast;
import com.zalrano.ff5star.BankAccountActivity;
import k6.o_2;

/**
 * Reports the outcome of a bank-details update; on "success" the screen closes.
 */
public final class BankUpdateCallback implements f_2<o_2> {
    public final BankAccountActivity activity;

    @Override
    public final void b(d_2<o_2> call, Throwable th) {
        Toast.makeText(activity.getApplicationContext(), "Try again", Toast.LENGTH_SHORT).show();
        Log.d("Satta", "onFailure" + th.getMessage());
        Dialog dialog = activity.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public final void a(d_2<o_2> call, f0_2<o_2> response) {
        // When this check fails nothing below runs, so the dialog is left as it is.
        if (response.a() && response.b != null) {
            o_2 body = response.b;
            Log.d("Satta", "Responce");
            o_2 jsonObject = body;
            if (jsonObject.g("status").f().equals("success")) {
                Toast.makeText(activity, "Updated Successfully", Toast.LENGTH_SHORT).show();
                // finish runs before the dismiss below, and the dialog is still dismissed
                // afterwards.
                activity.finish();
            } else {
                Log.d("Satta", "Responce:eror");
                // Any status other than "success" shows the server's "message" text.
                Toast.makeText(activity.getApplicationContext(), "" + jsonObject.g("message").f(), Toast.LENGTH_SHORT).show();
            }

            Dialog dialog = activity.progressDialog;
            if (dialog != null && dialog.isShowing()) {
                activity.progressDialog.dismiss();
            }

        }
    }

    public BankUpdateCallback(BankAccountActivity activity) {
        this.activity = activity;
    }
}
