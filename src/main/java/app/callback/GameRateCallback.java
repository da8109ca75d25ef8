package app.callback;

import a8.d_2;
import a8.f0_2;
import a8.f_2;
import android.app.Dialog;
import android.util.Log;
import android.widget.Toast;
import com.zalrano.ff5star.GameRateActivity;
import k6.o_2;

/**
 * Passes three pairs of rate arrays to the activity in a fixed order: "stm", then "jkm", then
 * "mm".
 */
public final class GameRateCallback implements f_2<o_2> {
    public final GameRateActivity activity;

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
                // If reading any pair throws, the remaining pairs are skipped and those already
                // shown stay.
                try {
                    activity.showRates(
                            jsonObject.g("stm").d(),
                            jsonObject.g("stm_data").d()
                    );
                    activity.showRates(
                            jsonObject.g("jkm").d(),
                            jsonObject.g("jkm_data").d()
                    );
                    activity.showRates(
                            jsonObject.g("mm").d(),
                            jsonObject.g("mm_data").d()
                    );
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

            // Early return when no dialog is showing; otherwise the dismiss below runs.
            Dialog dialog = activity.progressDialog;
            if (dialog == null || !dialog.isShowing()) {
                return;
            }
        } else {
            Log.d("Satta", "Login Fail");
            Toast.makeText(activity.getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
        }

        // Also reached on an unsuccessful response without a null check, so progressDialog must be
        // set.
        activity.progressDialog.dismiss();
    }

    public GameRateCallback(GameRateActivity activity) {
        this.activity = activity;
    }
}
