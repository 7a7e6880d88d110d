package norratia.wepunekar.tath.wati;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.StubServer;

/**
 * Runs the app as Android would in Robolectric, against the stand-in server, and follows the
 * activities it starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Lets the main looper run, with time passing, until the condition holds (10 s at most). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not reached");
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    /** Starts the activity that the given one started, checking its class. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(from).getNextStartedActivity(); // the permission dialog's own
        }
        assertNotNull("no activity started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    /** Destroys a screen as Android does once the user has left it, window and all. */
    static void destroy(Activity screen) {
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(screen);
        screen.getWindowManager().removeViewImmediate(screen.getWindow().getDecorView());
    }

    /** Splash as the launcher starts it, with the three permissions granted at the dialog. */
    static Registration launch() throws Exception {
        final Splash splash = start(Splash.class, new Intent(Intent.ACTION_MAIN));
        waitFor(() -> shadowOf(splash).getLastRequestedPermission() != null);
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        int[] granted = new int[asked.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode, asked, granted);
        Registration registration = follow(splash, Registration.class);
        shadowOf(splash).clearNextStartedActivities(); // the permission dialog's intent
        return registration;
    }

    /** The alert showing the message, once it shows. */
    static AlertDialog alert(final String message) throws Exception {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Presses a dialog's positive button; the dialog hands the press on through the looper. */
    static void press(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Signs up through the form and returns the home screen its OK opens. */
    static MainActivity signUp(String mobile) throws Exception {
        final Registration registration = launch();
        type(registration, R.id.Edt_Name, "Asha");
        type(registration, R.id.Edt_Mobile, mobile);
        type(registration, R.id.Edt_Password, "secret");
        click(registration, R.id.Btn_submit);
        press(alert("Registration Successfully....!!!"));
        return follow(registration, MainActivity.class);
    }

    /** The home grid, filled from the server. */
    static MainActivity home(final MainActivity main) throws Exception {
        waitFor(() -> main.gridview.getAdapter() != null);
        return main;
    }

    /** Taps home cell n and returns the screen it opens. */
    static <T extends Activity> T open(MainActivity main, int cell, Class<T> type) throws Exception {
        home(main);
        View view = main.gridview.getAdapter().getView(cell, null, main.gridview);
        view.performClick();
        return follow(main, type);
    }
}
