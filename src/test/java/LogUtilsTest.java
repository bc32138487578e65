/*
 * Checks through Robolectric's ShadowLog that LogUtils.outErrorLog writes exactly one line under
 * the given tag, at Log.DEBUG level, holding the given message unchanged.
 */
import static org.junit.Assert.assertEquals;

import android.util.Log;

import com.dormetix.app.utilities.LogUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LogUtilsTest {

    @Test
    public void outErrorLogWritesDebugLine() {
        LogUtils.outErrorLog("HTTPCommit", "timed out");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("HTTPCommit");
        assertEquals(1, logs.size());
        assertEquals(Log.DEBUG, logs.get(0).type);
        assertEquals("timed out", logs.get(0).msg);
    }
}
