/*
 * Pins DataUtils' formats: timeToData without a pattern gives yyyy.MM.dd HH:mm, getDateFormat
 * drops leading zeros, unreadable dates give "" or -1, and forNums/forTimeNums turn a bad part
 * into 0.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dormetix.app.utilities.DataUtils;

import org.junit.Test;

import java.util.GregorianCalendar;

public class DataUtilsTest {
    /**
     * GregorianCalendar months count from zero, so 2 is March; the value is local midnight.
     */
    private static final long MARCH_5 = new GregorianCalendar(2024, 2, 5).getTimeInMillis();

    @Test
    public void formatsTimes() {
        // (9 * 60 + 7) * 60000 = 32,820,000 ms after midnight, which must print as 09:07.
        assertEquals("2024.03.05 09:07", DataUtils.timeToData(MARCH_5 + (9 * 60 + 7) * 60000L));
        assertEquals("05/03/2024", DataUtils.timeToData(MARCH_5, "dd/MM/yyyy"));
        assertTrue(DataUtils.getCurrentTime().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void readsDates() {
        assertEquals("2024-3-5", DataUtils.getDateFormat("2024-03-05"));
        assertEquals("2024-3-5", DataUtils.getDateFormat("2024-03-05 10:20:30", "yyyy-MM-dd hh:mm:ss"));
        assertEquals("", DataUtils.getDateFormat("5 March"));
        assertEquals(MARCH_5, DataUtils.getDateTime("2024-03-05"));
        assertEquals(-1, DataUtils.getDateTime("5 March"));
    }

    @Test
    public void badPartReadsAsZero() {
        // Surrounding spaces are ignored; "x5" is not a number, so the day reads as 0.
        assertArrayEquals(new int[] {2024, 3, 0}, DataUtils.forNums(" 2024-03-x5 "));
        assertArrayEquals(new int[] {10, 0}, DataUtils.forTimeNums("10:2x"));
    }
}
