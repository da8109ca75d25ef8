package app.callback;

import a8.d_2;
import a8.f0_2;
import a8.f_2;
import android.app.Dialog;
import android.util.Log;
import android.widget.Toast;
import com.zalrano.ff5star.ChangePwdActivity;
import k6.o_2;

/**
 * Reports the result of a password change; on "success" the screen closes.
 */
public final class ChangePwdCallback implements f_2<o_2> {
    public final ChangePwdActivity activity;

    @Override
    public final void b(d_2<o_2> call, Throwable th) {
        Toast.makeText(activity.getApplicationContext(), "Try again", Toast.LENGTH_SHORT).show();
        Log.d("bhh", "onFailure" + th.getMessage());
        Dialog dialog = activity.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public final void a(d_2<o_2> call, f0_2<o_2> response) {
        // With no body or an unsuccessful response nothing runs, including the dialog dismiss.
        if (response.a() && response.b != null) {
            o_2 body = response.b;
            Log.d("bhh", "Responce");
            o_2 jsonObject = body;
            String asString = jsonObject.g("status").f();
            if (asString.equals("success")) {
                Log.d("bhh", "Responce:success");
                if (asString.equals("success")) {
                    Toast.makeText(activity, "Password changed Successfully", Toast.LENGTH_SHORT).show();
                    activity.finish();
                } else if (asString.equals("error")) {
                    Toast.makeText(activity.getApplicationContext(), "" + jsonObject.g("message").f(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity.getApplicationContext(), "Try again", Toast.LENGTH_SHORT).show();
                }

                // Dismissed here and again below; the isShowing check makes the second call do
                // nothing.
                Dialog dialog = activity.progressDialog;
                if (dialog != null && dialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }

            } else {
                Log.d("bhh", "Responce:eror");
                // Any status other than "success" shows the server's "message" as the toast text.
                Toast.makeText(activity.getApplicationContext(), "" + jsonObject.g("message").f(), Toast.LENGTH_SHORT).show();
            }

            Dialog dialog2 = activity.progressDialog;
            if (dialog2 != null && dialog2.isShowing()) {
                activity.progressDialog.dismiss();
            }

        }
    }

    public ChangePwdCallback(ChangePwdActivity activity) {
        this.activity = activity;
    }
}
