/*
 * Drives the login and register screens against the test backend by typing into their fields and
 * clicking their buttons. Each step then checks the toast, the next started activity or what ended
 * up in default SharedPreferences. Field checks that fail locally leave their toast at once, so
 * those are read straight from ShadowToast. Replies from the server arrive later, so those checks
 * go through awaitToast and awaitStarted.
 */
package com.zalrano.ff5star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginRegisterTest extends AppTest {

    /**
     * Looks the view up on the given activity and replaces its text. A wrong id gives a
     * NullPointerException, and a view that is not an EditText gives a ClassCastException, so a
     * broken layout fails loudly.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Reads the same default preferences file the screens write to, so the assertions see the
     * fields each screen stored.
     */
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void loginChecksFieldsThenStoresTheUserAndOpensHome() throws Exception {
        // Signs in once only to learn the token the server holds for this mobile. The login keys
        // are then removed, so the final preference checks can only pass if the login screen
        // writes them itself.
        String token = signIn("9000000001", "secret").get("api_token").getAsString();
        prefs().edit().remove("user_id").remove("mobile").remove("api_token").commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // Nine digits fail the length check before any request is made, so the toast is already
        // there.
        type(login, R.id.editTextMobile, "900000000");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("Please enter 10 digit mobile number", ShadowToast.getTextOfLatestToast());

        type(login, R.id.editTextMobile, "9000000001");
        type(login, R.id.editTextPassword, "wrong");
        // Clearing the toasts keeps the earlier length message from satisfying the check for the
        // server's reply.
        ShadowToast.reset();
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("Invalid mobile or password !!", awaitToast());

        ShadowToast.reset();
        type(login, R.id.editTextPassword, "secret");
        login.findViewById(R.id.btn_login).performClick();
        // The right password must open HomeActivity, store the same token signIn returned along
        // with the mobile, and finish the login screen.
        assertEquals(HomeActivity.class.getName(), awaitStarted(login).getComponent().getClassName());
        assertEquals(token, prefs().getString("api_token", ""));
        assertEquals("9000000001", prefs().getString("mobile", ""));
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerCreatesTheUserOrShowsTheServerMessage() throws Exception {
        // Registering 9000000002 beforehand makes the second click below hit the duplicate-mobile
        // reply from the server.
        signIn("9000000002", "secret");
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.editTextName, "Asha");
        type(register, R.id.editTextMobile, "9000000002");
        type(register, R.id.editTextPassword, "pw");
        // The confirm password differs, so the screen rejects it locally and shows the toast at
        // once.
        type(register, R.id.editTextConfPassword, "px");
        register.findViewById(R.id.btn_register).performClick();
        assertEquals("Confirm password does not match", ShadowToast.getTextOfLatestToast());

        type(register, R.id.editTextConfPassword, "pw");
        ShadowToast.reset();
        register.findViewById(R.id.btn_register).performClick();
        assertEquals("Mobile number already registered", awaitToast());

        // A fresh mobile with the same name and password is accepted, opens HomeActivity and
        // stores the name under username.
        type(register, R.id.editTextMobile, "9000000003");
        register.findViewById(R.id.btn_register).performClick();
        assertEquals(HomeActivity.class.getName(), awaitStarted(register).getComponent().getClassName());
        assertEquals("Asha", prefs().getString("username", ""));

        // After answerNotFound the register call must end in the Try again toast, with the
        // progress dialog no longer showing.
        answerNotFound();
        ShadowToast.reset();
        register.findViewById(R.id.btn_register).performClick();
        assertEquals("Try again", awaitToast());
        assertFalse(register.progressDialog.isShowing());
    }

    @Test
    public void linksSwitchBetweenLoginAndRegister() {
        // Each link starts the other screen; getNextStartedActivity only reads the recorded intent
        // and does not run that activity.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.register).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
    }
}
