/*
 * Checks that a Message with the encrypt flag set holds ciphertext and stamps its head with a
 * yyyy-MM-dd HH:mm:ss time. It also checks that a JSON round trip plus getMessageContent restores
 * the plain content for encrypted and plain messages alike, and that empty input gives null.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dormetix.app.http.model.Message;
import com.dormetix.app.utilities.JsonUtils;
import com.dormetix.app.utilities.SecretKeyUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    private static final String CONTENT = "{\"appid\":\"com.dormetix.app\",\"version\":\"1.0.0\",\"messagetype\":1005}";

    @Test
    public void encryptedMessageSurvivesJson() {
        Message message = new Message(1005, true, CONTENT);
        assertNotEquals(CONTENT, message.getMessagebody().getContent());
        assertTrue(message.getMessagehead().getCurrentdate().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        Message back = JsonUtils.jsonToMessage(JsonUtils.toJSON(message));
        assertEquals(1005, back.getMessagehead().getMessagetype());
        assertEquals(CONTENT, JsonUtils.getMessageContent(back));
        // Without encryption, getMessageContent must return the content unchanged.
        assertEquals(CONTENT, JsonUtils.getMessageContent(new Message(1005, false, CONTENT)));
    }

    @Test
    public void emptyInputsGiveNull() {
        // Empty input yields null from both calls, not an empty result.
        assertNull(SecretKeyUtils.encrypt(""));
        assertNull(JsonUtils.jsonToMessage(""));
    }
}
