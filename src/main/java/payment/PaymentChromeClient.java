/*
 * Supplies the view for windows that pages ask to open, and wires it to PaymentWebViewClient, so
 * whatever that window loads ends up in the activity's own WebView or in another app.
 */
package payment;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zalrano.ff5star.UpiPaymentActivity;

/**
 * Handles a page opening a new window: the window gets a throwaway WebView whose first address
 * goes through PaymentWebViewClient (http(s) into the screen's WebView, other links outside).
 */
public final class PaymentChromeClient extends WebChromeClient {

    public final UpiPaymentActivity activity;

    public PaymentChromeClient(UpiPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        WebView window = new WebView(activity);
        window.setWebViewClient(new PaymentWebViewClient(activity));
        // resultMsg.obj is the transport that WebView expects the new window's view to be placed
        // in.
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(window);
        // sendToTarget hands the new WebView back to the opener, and returning true reports that
        // the window was created.
        resultMsg.sendToTarget();
        return true;
    }
}
