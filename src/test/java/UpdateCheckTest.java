/*
 * Runs MainActivity's startup update check against an UpdateServer, or a plain HttpServer, and
 * checks the dialog. When the server's latest version is newer, the dialog shows with its title,
 * message and two buttons. It is absent when the version is not newer, when the server is stopped,
 * or when the reply holds no result. The negative button closes it without opening another.
 */
import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.dormetix.app.model.PubDefine;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** The start and the update check: MainActivity against stubs/UpdateServer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private UpdateServer server;

    /**
     * Must run before UpdateCheckRun.start, because the check reads PubDefine.AppUrl when the
     * activity is created; port 0 picks a free port.
     */
    private void serve(String latest) throws IOException {
        server = new UpdateServer(0, latest, folder.newFile("new.apk").toPath());
        PubDefine.AppUrl = server.url;
    }

    @After
    public void stopServer() {
        // server stays null in replyWithoutResultShowsNoDialog, which runs its own HttpServer.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void newerVersionShowsUpdateDialog() throws Exception {
        serve("2.0.0");
        UpdateCheckRun.start();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("软件版本更新", shadowOf(dialog).getTitle().toString());
        assertEquals("发现新版本\n是否更新？", shadowOf(dialog).getMessage().toString());
        assertEquals("下载", dialog.getButton(BUTTON_POSITIVE).getText().toString());
        assertEquals("以后再说", dialog.getButton(BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void sameVersionShowsNoDialog() throws Exception {
        // UpdateServer answers hasnewversion 1 only when "1.0.0" compares numerically newer than
        // the queried version, and the test expects no dialog here.
        serve("1.0.0");
        UpdateCheckRun.start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void noServerShowsNoDialog() throws Exception {
        serve("2.0.0");
        // Stopping before start makes the query fail, which must leave no dialog.
        server.stop();
        UpdateCheckRun.start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void laterClosesDialogWithoutDownload() throws Exception {
        serve("2.0.0");
        UpdateCheckRun.start();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // The same latest dialog shows that closing it started no progress dialog.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void replyWithoutResultShowsNoDialog() throws Exception {
        // A bare server lets the reply take a shape that UpdateServer never sends.
        HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        other.createContext("/", exchange -> {
            // An unencrypted Message whose content "[]" is a JSON array, not an object with
            // result. It is sent unquoted and ends in a newline, since the reply is read by line.
            byte[] reply = "{\"messagehead\":{\"isencrypt\":false},\"messagebody\":{\"content\":\"[]\"}}\n"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        other.start();
        // The "/" context answers any path, so "/api" matches UpdateServer's path only for
        // likeness.
        PubDefine.AppUrl = "http://127.0.0.1:" + other.getAddress().getPort() + "/api";
        try {
            UpdateCheckRun.start();
        } finally {
            other.stop(0);
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
