/*
 * Drives the account screens through their real views against the BackendStub. Each test signs in
 * a fresh user, opens the activity with Robolectric and waits for its load dialog to close. It
 * then edits the fields and clicks, and either waits for the screen to finish or reads the latest
 * toast. Saving and then reopening a screen shows that the value reached the backend and came
 * back, not only that it stayed in the view.
 */
package com.zalrano.ff5star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Bank details, profile and change password. */
public class AccountTest extends AppTest {

    private static final String MOBILE = "9000000012";

    private BankAccountActivity openBank() {
        BankAccountActivity b = Robolectric.buildActivity(BankAccountActivity.class).setup().get();
        // The screen fills its fields from a network load, so reading them before the progress
        // dialog closes would race that load.
        waitFor(() -> !b.progressDialog.isShowing());
        return b;
    }

    private ProfileActivity openProfile() {
        ProfileActivity p = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        waitFor(() -> !p.progressDialog.isShowing());
        return p;
    }

    @Test
    public void bankDetailsUpdateRoundTrips() throws Exception {
        signIn(MOBILE, "secret");
        BankAccountActivity b = openBank();
        // The mobile shown comes from the sign-in, while a new user's account number starts out
        // empty.
        assertEquals(MOBILE, b.mobileText.getText().toString());
        assertEquals("", b.accountNumberInput.getText().toString());
        b.googlePayInput.setText("9000000001");
        b.bankNameInput.setText("State Bank");
        // The padded number comes back as 123456789 below, so the spaces at each end are dropped
        // somewhere between saving and reloading.
        b.accountNumberInput.setText(" 123456789 ");
        b.ifscInput.setText("SBIN0001");
        b.updateButton.performClick();
        // The test counts the screen finishing as a successful save; otherwise waitFor fails after
        // five seconds.
        waitFor(b::isFinishing);

        BankAccountActivity again = openBank();
        assertEquals("9000000001", again.googlePayInput.getText().toString());
        assertEquals("State Bank", again.bankNameInput.getText().toString());
        assertEquals("123456789", again.accountNumberInput.getText().toString());
        assertEquals("SBIN0001", again.ifscInput.getText().toString());
        // Paytm was never set, so it must still be empty after the round trip.
        assertEquals("", again.paytmInput.getText().toString());
    }

    @Test
    public void profileLoadsValidatesAndSaves() throws Exception {
        signIn(MOBILE, "secret");
        ProfileActivity p = openProfile();
        assertEquals("Test User", p.nameInput.getText().toString());
        assertEquals(MOBILE, p.numberInput.getText().toString());

        // These toasts are read right after the click, with no waiting, so validation has to run
        // synchronously on the click itself.
        p.nameInput.setText("");
        p.findViewById(R.id.btnUpdate).performClick();
        assertEquals("Please enter name", ShadowToast.getTextOfLatestToast());
        p.nameInput.setText("Ravi");
        // ravi@ has no domain part and must be refused as an email.
        p.emailInput.setText("ravi@");
        p.findViewById(R.id.btnUpdate).performClick();
        assertEquals("Please enter valid email address", ShadowToast.getTextOfLatestToast());
        p.emailInput.setText("ravi@mail.in");
        p.findViewById(R.id.btnUpdate).performClick();
        waitFor(p::isFinishing);

        ProfileActivity again = openProfile();
        assertEquals("Ravi", again.nameInput.getText().toString());
        assertEquals("ravi@mail.in", again.emailInput.getText().toString());
    }

    @Test
    public void changePasswordNeedsMatchAndRightOldPassword() throws Exception {
        signIn(MOBILE, "secret");
        ChangePwdActivity c = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        c.oldPasswordInput.setText("wrong");
        c.newPasswordInput.setText("fresh1");
        c.confirmPasswordInput.setText("fresh2");
        // The confirmation is checked before the old password: the old one is also wrong here, yet
        // the toast names the mismatch.
        c.findViewById(R.id.btn_login).performClick();
        assertEquals("confirm password does not match", ShadowToast.getTextOfLatestToast());

        // The reset makes awaitToast wait for a new toast instead of returning the mismatch toast
        // that is still recorded.
        ShadowToast.reset();
        c.confirmPasswordInput.setText("fresh1");
        c.findViewById(R.id.btn_login).performClick();
        // Checking the old password needs the backend's answer, so this toast is awaited rather
        // than read at once.
        assertEquals("Old password is wrong", awaitToast());

        c.oldPasswordInput.setText("secret");
        c.findViewById(R.id.btn_login).performClick();
        waitFor(c::isFinishing);
    }

    @Test
    public void savesAnsweredWithAnHttpErrorShowTryAgainAndCloseTheDialog() throws Exception {
        signIn(MOBILE, "secret");
        BankAccountActivity b = openBank();
        ProfileActivity p = openProfile();
        ChangePwdActivity c = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        c.oldPasswordInput.setText("secret");
        c.newPasswordInput.setText("fresh1");
        c.confirmPasswordInput.setText("fresh1");
        // The screens were opened, and their loads finished, before this line; every save after it
        // is answered with HTTP 404.
        answerNotFound();

        b.updateButton.performClick();
        assertEquals("Try again", awaitToast());
        // An HTTP error must close the progress dialog as well as show the toast.
        assertFalse(b.progressDialog.isShowing());
        ShadowToast.reset();
        p.findViewById(R.id.btnUpdate).performClick();
        assertEquals("Try again", awaitToast());
        assertFalse(p.progressDialog.isShowing());
        ShadowToast.reset();
        c.findViewById(R.id.btn_login).performClick();
        assertEquals("Try again", awaitToast());
        assertFalse(c.progressDialog.isShowing());
    }
}
