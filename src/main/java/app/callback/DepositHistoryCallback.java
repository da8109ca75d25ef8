package app.callback;

import a8.d_2;
import a8.f0_2;
import a8.f_2;
import android.app.Dialog;
import android.util.Log;
import android.widget.Toast;
import com.zalrano.ff5star.DepositHistoryActivity;
import java.util.ArrayList;
import k6.j_2;
import k6.o_2;
import adapter.HistoryAdapter;
import model.HistoryItem;

/**
 * Builds the deposit history from a JSON array, one HistoryItem per object, in server order.
 */
public final class DepositHistoryCallback implements f_2<j_2> {
    public final DepositHistoryActivity activity;

    @Override
    public final void b(d_2<j_2> call, Throwable th) {
        Toast.makeText(activity.getApplicationContext(), "Try again", Toast.LENGTH_SHORT).show();
        Log.d("Satta", "onFailure" + th.getMessage());
        Dialog dialog = activity.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public final void a(d_2<j_2> call, f0_2<j_2> response) {
        if (response.a()) {
            Log.d("Satta", "Responce");
            j_2 body = response.b;
            j_2 jsonArray = body;
            ArrayList arrayList = new ArrayList();
            Log.d("Satta", "Responce:success");
            for (int i = 0; i < jsonArray.size(); i++) {
                o_2 asJsonObject = jsonArray.g(i).e();
                HistoryItem item = new HistoryItem();
                asJsonObject.g("id").f();
                item.date = asJsonObject.g("created_at").f();
                item.points = asJsonObject.g("points").f();
                // extra carries the status text, as in the withdraw history.
                item.extra = asJsonObject.g("status").f();
                arrayList.add(item);
            }

            HistoryAdapter historyAdapter = new HistoryAdapter(arrayList, activity);
            // Binds to historyList rather than recyclerView; an empty array clears the list.
            activity.historyList.setAdapter(historyAdapter);
        }

        // Runs for every response, successful or not.
        Dialog dialog = activity.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            activity.progressDialog.dismiss();
        }

    }

    public DepositHistoryCallback(DepositHistoryActivity activity) {
        this.activity = activity;
    }
}
