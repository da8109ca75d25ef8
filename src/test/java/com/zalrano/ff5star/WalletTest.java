/*
 * Covers the wallet screens: adding points, withdrawing them and the help line. Each flow first
 * trips local field checks, whose toasts are read at once, and then makes a server call. The
 * effect of that call is checked through the backend's balance for the mobile and the HomeActivity
 * intent the screen starts.
 */
package com.zalrano.ff5star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.RadioButton;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import config.AppConfig;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubs.BackendStub;

/** Add points, withdraw and help line. */
public class WalletTest extends AppTest {

    private static final String MOBILE = "9000000010";

    @Test
    public void addPointsRaisesBalanceAndOpensHome() throws Exception {
        signIn(MOBILE, "secret");
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("payment_qr", "pay.png").commit();
        CreditRequestActivity a = Robolectric.buildActivity(CreditRequestActivity.class).setup().get();
        // The payment QR is loaded from qr_url (here the stand-in) + payment_qr.
        waitFor(() -> a.qrImage.getDrawable() != null);
        a.addButton.performClick();
        assertEquals("Please enter no of points", ShadowToast.getTextOfLatestToast());
        // Five digits fail the transaction mobile check, even though points are now filled in.
        a.amountInput.setText("500");
        a.transactionMobileInput.setText("98765");
        a.addButton.performClick();
        assertEquals("Please enter valid transaction mobile no", ShadowToast.getTextOfLatestToast());

        ((RadioButton) a.findViewById(R.id.googlepay)).setChecked(true);
        // Checking the Google Pay radio button must set paymentType to 4.
        assertEquals("4", a.paymentType);
        a.transactionMobileInput.setText(MOBILE);
        a.addButton.performClick();
        // With a valid mobile the request goes through: Home opens, the balance is 500 and the
        // screen finishes.
        assertEquals(HomeActivity.class.getName(), awaitStarted(a).getComponent().getClassName());
        assertEquals(500, backend.points(MOBILE));
        assertTrue(a.isFinishing());
    }

    @Test
    public void withdrawChecksBalanceThenOpensHome() throws Exception {
        JsonObject user = signIn(MOBILE, "secret");
        // Puts 300 points on the account through the creditrequest API, outside the app, so the
        // withdraw has a known balance to check against.
        Request credit = new Request.Builder().url(backend.baseUrl() + "api/creditrequest")
                .header("Authorization", "Bearer " + user.get("api_token").getAsString())
                .post(new FormBody.Builder().add("points", "300").build()).build();
        new OkHttpClient().newCall(credit).execute().close();

        DebitRequestActivity d = Robolectric.buildActivity(DebitRequestActivity.class).setup().get();
        d.withdrawButton.performClick();
        assertEquals("Please enter no of points", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // 400 is more than the 300 held, so the server refuses with Insufficient balance and the
        // balance stays at 300.
        d.pointsInput.setText("400");
        d.withdrawButton.performClick();
        assertEquals("Error : Insufficient balance", awaitToast());
        assertEquals(300, backend.points(MOBILE));

        // 100 is within the balance and is deducted at once, so 300 becomes 200.
        d.pointsInput.setText("100");
        d.withdrawButton.performClick();
        assertEquals(HomeActivity.class.getName(), awaitStarted(d).getComponent().getClassName());
        assertEquals(200, backend.points(MOBILE));

        d.accountLink.performClick();
        assertEquals(BankAccountActivity.class.getName(), awaitStarted(d).getComponent().getClassName());
    }

    @Test
    public void helpLineDialsAndToastsWithoutWhatsApp() {
        // The screen's text views show these static AppConfig fields, so they are set before the
        // activity is created.
        AppConfig.contactNumber = BackendStub.CONTACT;
        AppConfig.whatsappNumber = BackendStub.WHATSAPP;
        HelpLineActivity h = Robolectric.buildActivity(HelpLineActivity.class).setup().get();
        assertEquals(BackendStub.CONTACT, h.mobileText.getText().toString());
        assertEquals(BackendStub.WHATSAPP, h.whatsappText.getText().toString());

        h.phoneIcon.performClick();
        Intent dial = shadowOf(h).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial URI puts +91 and a space in front of the contact number.
        assertEquals("tel:+91 " + BackendStub.CONTACT, dial.getDataString());

        // checkActivities(true) makes startActivity throw when no activity resolves the intent.
        // With no WhatsApp installed, the click therefore lands in the not-installed toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        h.whatsappIcon.performClick();
        assertEquals("Whatsapp app not installed in your phone", ShadowToast.getTextOfLatestToast());
    }
}
