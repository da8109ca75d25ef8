/*
 * Decides where each link on the payment page goes. Both shouldOverrideUrlLoading overloads end in
 * the String version. An http(s) address stays in the activity's webView, and is loaded there
 * directly when it came from another WebView. Every other scheme goes to openOutside, which builds
 * the intent and turns a missing app or a malformed intent: URI into a toast instead of an
 * exception.
 */
package payment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.net.URISyntaxException;

import com.zalrano.ff5star.UpiPaymentActivity;

/**
 * Keeps http(s) pages in the screen's WebView and hands other links (upi:, ...) to an ACTION_VIEW
 * intent, and intent: links to the intent they name, so a UPI app can take the payment.
 */
public final class PaymentWebViewClient extends WebViewClient {

    public final UpiPaymentActivity activity;

    public PaymentWebViewClient(UpiPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // The request form is reduced to its URL string, so both entry points follow one rule.
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            // A page opened in a new window (PaymentChromeClient) is shown in the screen's WebView.
            if (view != activity.webView) {
                activity.webView.loadUrl(url);
                return true;
            }
            // Returning false lets the screen's own WebView load the page itself.
            return false;
        }
        openOutside(activity, url);
        // Returning true cancels the load in the WebView, because the address has already been
        // handed to another app.
        return true;
    }

    /** Opens the address with whatever app handles it; an intent: link names its own intent. */
    public static void openOutside(UpiPaymentActivity activity, String url) {
        try {
            activity.startActivity(url.startsWith("intent:") ? Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    : new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException | URISyntaxException e) {
            Toast.makeText(activity, "No app found to open this link", Toast.LENGTH_SHORT).show();
        }
    }
}
