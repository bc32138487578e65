/*
 * Clicks the update dialog's download button and checks the download against an UpdateServer that
 * serves 256 KiB of seeded random bytes. startApp must point PubDefine.AppUrl at the server and
 * sign the installed package before UpdateCheckRun.start, because the check runs in onCreate. Each
 * test then registers the archive info that the downloaded file reads as. From that info, the test
 * expects an install intent only when the archive's signature matches the app's, and none when the
 * signature differs or the download is cancelled.
 */
import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.widget.ProgressBar;

import com.dormetix.app.MainActivity;
import com.dormetix.app.R;
import com.dormetix.app.model.PubDefine;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Random;

/** 下载 in the update dialog: the download from stubs/UpdateServer, 取消, and the install. */
@RunWith(RobolectricTestRunner.class)
public class DownloadInstallTest {
    /**
     * Where the app is expected to save the download; archiveSignedWith registers the archive info
     * under this same path.
     */
    private static final String SAVED = "/sdcard/updatedemo/Updatedxg.apk";
    /**
     * Given to the installed package in startApp; an archive with the same signature is expected
     * to be installed.
     */
    private static final Signature APP_SIGNATURE = new Signature(new byte[] {1, 2, 3});

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private UpdateServer server;
    /**
     * 256 << 10 = 262,144 bytes.
     */
    private byte[] served = new byte[256 << 10];
    private Path apk;
    private MainActivity activity;

    @Before
    public void startApp() throws Exception {
        new File("/sdcard").mkdir(); // the device's storage
        // Removes a file left by an earlier test, so the existence and size checks see only this
        // test's download.
        new File(SAVED).delete();
        // Seed 7 makes the served bytes the same in every run.
        new Random(7).nextBytes(served);
        apk = folder.newFile("new.apk").toPath();
        Files.write(apk, served);
        // Port 0 lets the system choose a free port; server.url carries the chosen one.
        server = new UpdateServer(0, "2.0.0", apk);
        PubDefine.AppUrl = server.url;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.dormetix.app").signatures = new Signature[] {APP_SIGNATURE};
        // start returns only after the update check is over, so the update dialog already exists
        // when a test begins.
        activity = UpdateCheckRun.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The device reads this package and signature from the downloaded archive. */
    private void archiveSignedWith(Signature signature) {
        PackageInfo archive = new PackageInfo();
        archive.packageName = "com.dormetix.app";
        archive.signatures = new Signature[] {signature};
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.setPackageArchiveInfo(SAVED, archive);
    }

    private AlertDialog download() throws InterruptedException {
        AlertDialog update = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // awaitApp clicks the download button, then waits for the download threads and runs what
        // they posted. The download and any install have therefore happened by the time the latest
        // dialog (the progress dialog) is read.
        UpdateCheckRun.awaitApp(() -> update.getButton(BUTTON_POSITIVE).performClick());
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void downloadFillsBarAndInstalls() throws Exception {
        archiveSignedWith(APP_SIGNATURE);
        AlertDialog dialog = download();
        assertEquals("软件版本更新", shadowOf(dialog).getTitle().toString());
        // The whole file must match byte for byte, not just in length.
        assertArrayEquals(served, Files.readAllBytes(new File(SAVED).toPath()));
        assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.progress)).getProgress());
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("file://" + SAVED, install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void otherSignatureIsNotInstalled() throws Exception {
        archiveSignedWith(new Signature(new byte[] {9, 9, 9}));
        download();
        // A mismatched signature still leaves the file saved; only the install is held back.
        assertTrue(new File(SAVED).exists());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void cancelStopsDownload() throws Exception {
        archiveSignedWith(APP_SIGNATURE);
        // 64 << 20 = 67,108,864 zero bytes. UpdateServer reads the file's size and content at each
        // request, so replacing it after the server started still takes effect.
        Files.write(apk, new byte[64 << 20]); // long enough to be under way at 取消
        AlertDialog update = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        AlertDialog[] dialog = new AlertDialog[1];
        UpdateCheckRun.awaitApp(() -> {
            update.getButton(BUTTON_POSITIVE).performClick();
            // Runs one posted main-thread task, after which the progress dialog is the latest
            // dialog and its 取消 button can be clicked.
            shadowOf(Looper.getMainLooper()).runOneTask(); // the download starts
            dialog[0] = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            dialog[0].getButton(BUTTON_NEGATIVE).performClick();
        });
        assertEquals("取消", dialog[0].getButton(BUTTON_NEGATIVE).getText().toString());
        assertFalse(dialog[0].isShowing());
        // A saved file shorter than the served one shows that the transfer stopped before the end.
        assertTrue(new File(SAVED).length() < Files.size(apk));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
