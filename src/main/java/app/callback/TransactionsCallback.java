package app.callback;

import a8.d_2;
import a8.f0_2;
import a8.f_2;
import android.app.Dialog;
import android.util.Log;
import android.widget.Toast;
import com.zalrano.ff5star.TransactionsActivity;
import java.util.ArrayList;
import k6.j_2;
import k6.o_2;
import adapter.TransactionAdapter;
import model.HistoryItem;

/**
 * Builds the transaction list from a JSON array, one HistoryItem per element, in server order.
 */
public final class TransactionsCallback implements f_2<j_2> {
    public final TransactionsActivity activity;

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
                // Every element of the array must be an object.
                o_2 asJsonObject = jsonArray.g(i).e();
                HistoryItem item = new HistoryItem();
                asJsonObject.g("id").f();
                item.remark = asJsonObject.g("remark").f();
                item.date = asJsonObject.g("created_at").f();
                item.points = asJsonObject.g("points").f();
                // Here extra holds the user balance, while the deposit and withdraw histories put
                // the status in it.
                item.extra = asJsonObject.g("user_balance").f();
                arrayList.add(item);
            }

            // An empty array still binds a new adapter, clearing any earlier rows.
            TransactionAdapter transactionAdapter = new TransactionAdapter(arrayList);
            activity.recyclerView.setAdapter(transactionAdapter);
        }

        // Runs for every response, successful or not.
        Dialog dialog = activity.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            activity.progressDialog.dismiss();
        }

    }

    public TransactionsCallback(TransactionsActivity activity) {
        this.activity = activity;
    }
}
