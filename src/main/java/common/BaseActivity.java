/*
 * A base activity whose subclasses set requiredPermissions and override startAfterDelay. Every
 * answer to a permission request calls startAfterDelay whatever the grant results, so startup goes
 * on whether or not a permission was given.
 */
package common;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Asks for requiredPermissions and goes on with startAfterDelay() once the answer arrives. A
 * refused notification permission only means no notifications.
 */
public class BaseActivity extends AppCompatActivity {

    public static String[] requiredPermissions = new String[0];

    /**
     * Empty here, so without an override a permission answer does nothing more.
     */
    public void startAfterDelay() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        startAfterDelay();
    }
}
