import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.dormetix.app.MainActivity;
import com.dormetix.app.model.PubDefine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The app's start under Robolectric, the Android host here (README): runs MainActivity against
 * the update server at -Dupdate.url, waits until its check is over and prints what the screen
 * shows. Its name keeps it out of the plain test command.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckRun {

    @Test
    public void run() throws InterruptedException {
        // The address comes only from the command line; the test fails without it.
        PubDefine.AppUrl = System.getProperty("update.url");
        assertNotNull("give the update server's address as -Dupdate.url", PubDefine.AppUrl);
        start();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        if (dialog == null || !dialog.isShowing()) {
            System.out.println("no dialog appeared");
            return;
        }
        System.out.println("dialog: " + shadowOf(dialog).getTitle());
        System.out.println(shadowOf(dialog).getMessage());
        System.out.println("buttons: " + dialog.getButton(BUTTON_POSITIVE).getText() + " | "
                + dialog.getButton(BUTTON_NEGATIVE).getText());
    }

    /** Starts MainActivity and waits until the update check it starts is over. */
    public static MainActivity start() throws InterruptedException {
        // A list is used because a lambda cannot assign to a local variable.
        List<MainActivity> started = new ArrayList<>();
        awaitApp(() -> started.add(Robolectric.buildActivity(MainActivity.class).setup().get()));
        return started.get(0);
    }

    /**
     * Runs action and what it posts on the main thread, waits (10 s at most) until the threads
     * that they started and that run the app's code end, then runs what those posted to it.
     */
    public static void awaitApp(Runnable action) throws InterruptedException {
        // Threads alive before the action are never waited for.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        action.run();
        // Runs what the action posted, which may be what starts the background threads.
        shadowOf(Looper.getMainLooper()).idle();
        long end = System.currentTimeMillis() + 10000;
        // Gives up after 10 s, so a hung thread cannot block the run; what follows sees whatever
        // state exists then.
        while (System.currentTimeMillis() < end && appRunning(before)) {
            Thread.sleep(20);
        }
        // Delivers what the finished threads posted back, such as the dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean appRunning(Set<Thread> before) {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (before.contains(thread.getKey())) {
                continue;
            }
            if (thread.getValue().length == 0) {
                return true; // started, not yet running
            }
            for (StackTraceElement frame : thread.getValue()) {
                // Only threads running app code count, so library threads such as the HTTP
                // server's, which never end, are not waited for.
                if (frame.getClassName().startsWith("com.dormetix.app.")) {
                    return true;
                }
            }
        }
        return false;
    }
}
