/*
 * Checks HTTPCommit's GET and POST against an UpdateServer on a free port, whose file holds two
 * UTF-8 lines. The results show that only the first reply line comes back. Failures (404, 400, or
 * a stopped server) give null, except from the static postCommit, which gives "".
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dormetix.app.http.HTTPCommit;
import com.dormetix.app.http.model.Message;
import com.dormetix.app.model.PubDefine;
import com.dormetix.app.model.UpdateRequestModel;
import com.dormetix.app.utilities.JsonUtils;
import com.dormetix.app.utilities.StringUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/** HTTPCommit against stubs/UpdateServer on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class HTTPCommitTest {
    /**
     * The decoded answer up to appurl; the URL's port changes each run, so tests compare this
     * prefix or append server.apkUrl.
     */
    private static final String ANSWER = "{\"result\":0,\"hasnewversion\":1,\"appurl\":";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private UpdateServer server;

    @Before
    public void startServer() throws Exception {
        Path file = folder.newFile("new.apk").toPath();
        // A non-ASCII first line plus a second line tests both the UTF-8 decoding and the
        // first-line-only reading.
        Files.write(file, "第一行\nsecond line\n".getBytes(StandardCharsets.UTF_8));
        server = new UpdateServer(0, "2.0.0", file);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Builds the query the way the app does: the model's JSON wrapped in an encrypted Message of
     * the update type.
     */
    private static Message updateQuery() {
        UpdateRequestModel model = new UpdateRequestModel();
        model.setAppid(PubDefine.AppId);
        model.setVersion(PubDefine.Version);
        model.setMessagetype(PubDefine.MSG_TYPE_UPDATE_APP);
        return new Message(PubDefine.MSG_TYPE_UPDATE_APP, true, JsonUtils.toJSON(model));
    }

    /** The answer's content, read from the reply line as AutoUpdate reads it. */
    private static String content(String line) {
        // UpdateServer writes the Message's JSON as a JSON string, so the line comes wrapped in
        // quotes with its inner quotes escaped. sideTrim drops the outer quotes, and the regex
        // "\\\\" matches one backslash, so replaceAll removes each one, leaving plain Message
        // JSON.
        return JsonUtils.getMessageContent(JsonUtils.jsonToMessage(
                StringUtils.sideTrim(line, "\"").replaceAll("\\\\", "")));
    }

    @Test
    public void getReturnsFirstLine() {
        HTTPCommit commit = new HTTPCommit(server.apkUrl);
        // Checks both overloads, with and without an explicit timeout.
        assertEquals("第一行", commit.GetCommit(5000));
        assertEquals("第一行", commit.GetCommit());
    }

    @Test
    public void postReturnsFirstLineAsUtf8() {
        byte[] reply = new HTTPCommit(server.url).PostCommit(JsonUtils.toJSON(updateQuery()), 5000);
        // PostCommit returns raw bytes, which are decoded as UTF-8 here before the answer is read.
        assertEquals(ANSWER, content(new String(reply, StandardCharsets.UTF_8)).substring(0, ANSWER.length()));
    }

    @Test
    public void postCommitPostsMessage() {
        String reply = HTTPCommit.postCommit(server.url, updateQuery());
        assertEquals(ANSWER + "\"" + server.apkUrl + "\"}", content(reply));
    }

    @Test
    public void failuresGiveNullOrEmpty() {
        assertNull(new HTTPCommit(server.url + "/none").GetCommit(5000)); // 404
        // The body is not JSON, so UpdateServer's parsing throws and it answers 400.
        assertNull(new HTTPCommit(server.url).PostCommit("not a message", 5000)); // 400
        // With the server stopped, connections are refused, covering failure before any HTTP
        // status.
        server.stop();
        assertNull(new HTTPCommit(server.apkUrl).GetCommit(5000));
        assertNull(new HTTPCommit(server.url).PostCommit(JsonUtils.toJSON(updateQuery()), 5000));
        assertEquals("", HTTPCommit.postCommit(server.url, updateQuery()));
    }
}
