/*
 * Converts a JSON array of account transactions into HistoryItem rows for TransactionsActivity's
 * recyclerView, using a TransactionAdapter. Each element needs "id", "remark", "created_at",
 * "points" and "user_balance", and the balance goes into the item's extra field. progressDialog is
 * dismissed after a reply or a failure if it exists and is showing.
 */
package app.callback;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import android.app.Dialog;
import android.util.Log;
import android.widget.Toast;
import com.zalrano.ff5star.TransactionsActivity;
import java.util.ArrayList;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import adapter.TransactionAdapter;
import model.HistoryItem;

public final class TransactionsCallback implements Callback<JsonArray> {
    public final TransactionsActivity activity;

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
        // A non-2xx reply leaves the current list untouched and only dismisses the dialog.
        if (response.isSuccessful()) {
            Log.d("Satta", "Responce");
            JsonArray jsonArray = response.body();
            ArrayList arrayList = new ArrayList();
            Log.d("Satta", "Responce:success");
            // An element that is not an object, or that lacks one of the keys, throws inside the
            // loop and leaves onResponse before the dialog check below.
            for (int i = 0; i < jsonArray.size(); i++) {
                JsonObject asJsonObject = jsonArray.get(i).getAsJsonObject();
                HistoryItem item = new HistoryItem();
                asJsonObject.get("id").getAsString();
                item.remark = asJsonObject.get("remark").getAsString();
                item.date = asJsonObject.get("created_at").getAsString();
                item.points = asJsonObject.get("points").getAsString();
                item.extra = asJsonObject.get("user_balance").getAsString();
                arrayList.add(item);
            }

            // The adapter receives only the list, with no activity. The new adapter replaces any
            // earlier one, so the list shows only this reply's rows.
            TransactionAdapter transactionAdapter = new TransactionAdapter(arrayList);
            activity.recyclerView.setAdapter(transactionAdapter);
        }

        Dialog dialog = activity.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            activity.progressDialog.dismiss();
        }

    }

    public TransactionsCallback(TransactionsActivity activity) {
        this.activity = activity;
    }
}
