package app.callback;

import a8.d_2;
import a8.f0_2;
import a8.f_2;
import android.app.Dialog;
import android.util.Log;
import android.widget.Toast;
import com.zalrano.ff5star.StarlineActivity;
import java.util.ArrayList;
import java.util.Calendar;
import k6.j_2;
import k6.n_2;
import k6.o_2;
import adapter.StarlineBidAdapter;
import model.StarlineBidItem;
import config.AppConfig;

/**
 * Fills the starline bid list from the response and always dismisses the progress dialog
 * afterwards, whatever the outcome.
 */
public final class StarlineCallback implements f_2<o_2> {
    public final StarlineActivity activity;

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
        if (response.a()) {
            Log.d("Satta", "Responce");
            o_2 body = response.b;
            o_2 jsonObject = body;
            Log.d("Satta", "Responce:success");
            // Reset before the status check, so a non-"success" reply leaves an empty list while
            // the previous adapter stays bound.
            activity.bids = new ArrayList<>();
            if (jsonObject.g("status").f().equals("success")) {
                // Stays 0 when "starline" is an n_2, and is still passed to the adapter.
                int noRec = 0;
                if (!(jsonObject.g("starline") instanceof n_2)) {
                    o_2 starline = jsonObject.g("starline").e();
                    j_2 jsonArray2 = starline.g("draws").d();
                    noRec = starline.g("no_of_rec_daily").c();
                    Calendar.getInstance().getTime();
                    for (int i2 = 0; i2 < jsonArray2.size(); i2++) {
                        o_2 jsonObject2 = jsonArray2.g(i2).e();
                        StarlineBidItem bidItem = new StarlineBidItem();
                        bidItem.gameId = starline.g("id").f();
                        // Titles count from 1, so the third draw becomes "Bazi 3".
                        bidItem.title = "Bazi " + (i2 + 1);
                        bidItem.canPlay = jsonObject2.g("can_play").a();
                        bidItem.closed = false;
                        // Joined with a hyphen: "10:00" and "11:00" give "10:00-11:00".
                        bidItem.timeRange = jsonObject2.g("start_time").f() + "-" + jsonObject2.g("end_time").f();
                        bidItem.recordNo = jsonObject2.g("rec_no").f();
                        activity.bids.add(bidItem);
                    }

                    String name = starline.g("name").f();
                    // The name is also stored in a static field of c0_2, not only shown on screen.
                    androidx.activity.c0_2.o = name;
                    activity.gameNameView.setText(name);
                }

                // Points update only when "user" is not an n_2; otherwise AppConfig.points keeps
                // its last value.
                if (!(jsonObject.g("user") instanceof n_2)) {
                    AppConfig.points = jsonObject.g("user").e().g("points").c();
                }

                StarlineBidAdapter bidAdapter = new StarlineBidAdapter(activity.bids, activity, androidx.activity.b0_2.g("", noRec));
                activity.starlineList.setAdapter(bidAdapter);
            } else {
                Log.d("Satta", "onFailure");
            }
        }
        Dialog dialog2 = activity.progressDialog;
        if (dialog2 != null && dialog2.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    public StarlineCallback(StarlineActivity activity) {
        this.activity = activity;
    }
}
