/*
 * Sends every download the payment page starts to PaymentWebViewClient.openOutside, ignoring user
 * agent, disposition, MIME type and length; a link that no app handles only shows a toast.
 */
package payment;

import android.webkit.DownloadListener;

import com.zalrano.ff5star.UpiPaymentActivity;

/**
 * Hands downloads from the payment page to an ACTION_VIEW intent.
 */
public final class PaymentDownloadListener implements DownloadListener {

    public final UpiPaymentActivity activity;

    public PaymentDownloadListener(UpiPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        PaymentWebViewClient.openOutside(activity, url);
    }
}
