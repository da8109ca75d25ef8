/*
 * Turns a JSON array of withdrawal records into HistoryItem rows and shows them in
 * WithdrawHistoryActivity's recyclerView through a HistoryAdapter. Each element must be an object
 * with "id", "created_at", "points" and "status", and the status text is stored in extra.
 * progressDialog is dismissed after a reply or a failure when it exists and is showing.
 */
package app.callback;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import android.app.Dialog;
import android.util.Log;
import android.widget.Toast;
import com.zalrano.ff5star.WithdrawHistoryActivity;
import java.util.ArrayList;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import adapter.HistoryAdapter;
import model.HistoryItem;

public final class WithdrawHistoryCallback implements Callback<JsonArray> {
    public final WithdrawHistoryActivity activity;

    @Override
    public final void onFailure(Call<JsonArray> call, Throwable th) {
        Toast.makeText(activity.getApplicationContext(), "Try again", Toast.LENGTH_SHORT).show();
        Log.d("Satta", "onFailure" + th.getMessage());
        Dialog dialog = activity.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public final void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
        // Only a 2xx reply rebuilds the list. An empty array gives an adapter with no rows, and
        // other codes just dismiss the dialog.
        if (response.isSuccessful()) {
            Log.d("Satta", "Responce");
            JsonArray jsonArray = response.body();
            ArrayList arrayList = new ArrayList();
            Log.d("Satta", "Responce:success");
            // A JsonNull or missing value for any key throws from getAsString and ends onResponse
            // before the dialog check.
            for (int i = 0; i < jsonArray.size(); i++) {
                JsonObject asJsonObject = jsonArray.get(i).getAsJsonObject();
                HistoryItem item = new HistoryItem();
                asJsonObject.get("id").getAsString();
                item.date = asJsonObject.get("created_at").getAsString();
                item.points = asJsonObject.get("points").getAsString();
                item.extra = asJsonObject.get("status").getAsString();
                arrayList.add(item);
            }

            // Each reply installs a fresh adapter, so rows from an earlier reply do not remain.
            HistoryAdapter historyAdapter = new HistoryAdapter(arrayList, activity);
            activity.recyclerView.setAdapter(historyAdapter);
        }

        Dialog dialog = activity.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            activity.progressDialog.dismiss();
        }

    }

    public WithdrawHistoryCallback(WithdrawHistoryActivity activity) {
        this.activity = activity;
    }
}
