/*
 * Polls the backend for one order and reports each answer as a broadcast that stays inside the
 * app's own package. run either sends the request or, for kind 2, ends the service. The Retrofit
 * callbacks pass the answer, or null, to handleAnswer, and for kind 1 handleAnswer reposts this
 * same object on the service's handler. The service supplies orderId, handler and the stopped
 * flag.
 */
package tasks;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.zalrano.ff5star.helpers.Ff5starApp;
import com.zalrano.ff5star.services.PaymentStatusService;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One of PaymentStatusService's scheduled jobs. Kinds 0 and 1 ask api/paymentstatus about the
 * service's order and broadcast the answer; kind 1 asks again every 5 s while the answer is
 * pending (or the request failed); the timeout removes it. Kind 2 is the timeout: it broadcasts
 * "timeout" and shuts the service down.
 */
public final class StatusTask implements Runnable, Callback<JsonObject> {

    public static final String ACTION_STATUS_RESULT = "com.zalrano.ff5star.ACTION_STATUS_RESULT";
    public static final long RETRY_MILLIS = 5000;

    public final PaymentStatusService service;
    public final int kind;

    public StatusTask(PaymentStatusService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 2) {
            // The timeout broadcasts first, while the service can still send, and only then shuts
            // down.
            broadcast("timeout");
            service.shutdown();
            return;
        }
        HashMap<String, String> data = new HashMap<>();
        // A null orderId is sent as an empty string, so the map never holds a null value.
        data.put("order_id", service.orderId == null ? "" : service.orderId);
        Ff5starApp.getApi().post("api/paymentstatus", data).enqueue(this);
    }

    @Override
    public final void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        JsonObject body = response.body();
        // Only a 2xx reply with a body yields a status; anything else becomes null, which kind 1
        // retries but nothing broadcasts.
        handleAnswer(response.isSuccessful() && body != null ? body.get("status").getAsString() : null);
    }

    @Override
    public final void onFailure(Call<JsonObject> call, Throwable throwable) {
        handleAnswer(null);
    }

    /**
     * Broadcasts a status; kind 1 asks again in 5 s while it is pending or unknown (null). A reply
     * that lands after the service has shut down is dropped.
     */
    private void handleAnswer(String status) {
        if (service.stopped) {
            return;
        }
        if (status != null) {
            broadcast(status);
        }
        if (kind == 1 && (status == null || status.equals("pending"))) {
            // The same task is reposted, so its kind and service carry over. The chain ends only
            // on a status other than pending, a stopped service, or removal by the timeout.
            service.handler.postDelayed(this, RETRY_MILLIS);
        }
    }

    private void broadcast(String status) {
        Intent intent = new Intent(ACTION_STATUS_RESULT);
        // setPackage limits delivery to receivers in this app, such as StatusReceiver.
        intent.setPackage(service.getPackageName());
        intent.putExtra("status", status);
        service.sendBroadcast(intent);
    }
}
