/*
 * Builds the result rows shown by DisplayResultActivity from a JSON reply. For each entry in
 * "data" it adds a header item holding the date, followed by result items. These are parsed in one
 * layout when the activity's resultType equals "main" and in another layout otherwise. The rows go
 * into activity.results, which is wrapped in a new ResultAdapter kept on the activity and set on
 * resultList. progressDialog is dismissed after a reply or a failure if it exists and is showing.
 */
package app.callback;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import android.app.Dialog;
import android.util.Log;
import android.widget.Toast;
import com.zalrano.ff5star.DisplayResultActivity;
import java.util.ArrayList;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import adapter.ResultAdapter;
import model.ResultItem;

public final class DisplayResultCallback implements Callback<JsonObject> {
    public final DisplayResultActivity activity;

    @Override
    public final void onFailure(Call<JsonObject> call, Throwable th) {
        Toast.makeText(activity.getApplicationContext(), "Try again", Toast.LENGTH_SHORT).show();
        Log.d("bhhh", "onFailure" + th.getMessage());
        Dialog dialog = activity.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public final void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful()) {
            Log.d("bhhh", "Responce");
            JsonObject jsonObject = response.body();
            Log.d("bhhh", "Responce:success");
            // results is replaced on every 2xx reply before the status is checked, so earlier rows
            // are dropped even when the status is not "success".
            activity.results = new ArrayList<>();
            if (jsonObject.get("status").getAsString().equals("success")) {
                // When "data" is a JsonNull, the code still installs an adapter, but over an empty
                // list.
                if (!(jsonObject.get("data") instanceof JsonNull)) {
                    JsonArray jsonArray2 = jsonObject.get("data").getAsJsonArray();
                    for (int i = 0; i < jsonArray2.size(); i++) {
                        JsonObject jsonObject2 = jsonArray2.get(i).getAsJsonObject();
                        // resultType is compared by calling equals on it, so it must not be null.
                        if (activity.resultType.equals("main")) {
                            ResultItem resultItem = new ResultItem();
                            resultItem.header = true;
                            resultItem.date = jsonObject2.get("date").getAsString();
                            activity.results.add(resultItem);
                            ResultItem resultItem2 = new ResultItem();
                            jsonObject2.get("id").getAsString();
                            resultItem2.label = "Open";
                            // The result string is cut at fixed positions. For "123-45-678",
                            // characters 0 to 2 give the open pattern "123", character 4 the open
                            // digit "4", character 5 the close digit "5", and characters 7 to 9
                            // the close pattern "678". A string shorter than 5 characters throws
                            // from substring.
                            String asString = jsonObject2.get("result").getAsString();
                            resultItem2.digit = asString.substring(4, 5);
                            resultItem2.pattern = asString.substring(0, 3);
                            activity.results.add(resultItem2);
                            // The Close row is added only when the string has at least 10
                            // characters. For "123-4", only the Open row appears.
                            if (asString.length() >= 10) {
                                ResultItem resultItem3 = new ResultItem();
                                jsonObject2.get("id").getAsString();
                                resultItem3.label = "Close";
                                resultItem3.digit = asString.substring(5, 6);
                                resultItem3.pattern = asString.substring(7, 10);
                                activity.results.add(resultItem3);
                            }
                        } else {
                            ResultItem resultItem4 = new ResultItem();
                            resultItem4.header = true;
                            resultItem4.date = jsonObject2.get("date").getAsString();
                            activity.results.add(resultItem4);
                            // Reads keys "result1" to "result12"; keys holding a JsonNull are skipped,
                            // so the numbered labels can have gaps.
                            for (int i2 = 1; i2 < 13; i2++) {
                                // A missing key passes this check, because get returns null rather
                                // than a JsonNull, and then getAsString below throws.
                                if (!(jsonObject2.get("result" + i2) instanceof JsonNull)) {
                                    ResultItem resultItem5 = new ResultItem();
                                    resultItem5.label = "" + i2;
                                    // Each value uses the same positions as the Open part of the
                                    // other layout. For "589-2", the pattern is "589" and the
                                    // digit is "2".
                                    String asString2 = jsonObject2.get("result" + i2).getAsString();
                                    resultItem5.pattern = asString2.substring(0, 3);
                                    resultItem5.digit = asString2.substring(4, 5);
                                    activity.results.add(resultItem5);
                                }
                            }
                        }
                    }
                }
                Log.d("bhhh", "" + activity.results.size());
                // The new adapter is stored in activity.resultAdapter as well as being set on
                // resultList.
                ResultAdapter resultAdapter = activity.resultAdapter = new ResultAdapter(activity.results);
                activity.resultList.setAdapter(resultAdapter);
            } else {
                Log.d("bhhh", "onFailure");
            }
        }
        Dialog dialog2 = activity.progressDialog;
        if (dialog2 != null && dialog2.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    public DisplayResultCallback(DisplayResultActivity activity) {
        this.activity = activity;
    }
}
