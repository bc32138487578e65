/*
 * Tests MyAsyncTask: doInBackground runs off the test thread, onPostExecute runs on it with the
 * result, a null result arrives as "", and Cancel interrupts a running task. Task records the
 * threads and the result, and finish waits for the worker before letting the main looper run what
 * was posted.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dormetix.app.http.MyAsyncTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class MyAsyncTaskTest {

    /** Returns its parameter, or sleeps until interrupted when it is "sleep". */
    private static class Task extends MyAsyncTask {
        /**
         * Lets the test wait until doInBackground has begun before calling Cancel.
         */
        final CountDownLatch started = new CountDownLatch(1);
        Thread background;
        Thread posted;
        Object result;

        @Override
        protected Object doInBackground(Object... params) {
            background = Thread.currentThread();
            started.countDown();
            // The constant comes first so that the null parameter passed by the second task causes
            // no NullPointerException.
            if ("sleep".equals(params[0])) {
                try {
                    Thread.sleep(60000);
                } catch (InterruptedException e) {
                    // Returns a value of its own, so the test can tell an interrupt from a normal
                    // return.
                    return "interrupted";
                }
            }
            return params[0];
        }

        @Override
        protected void onPostExecute(Object res) {
            posted = Thread.currentThread();
            result = res;
        }

        void finish() throws InterruptedException {
            // Joins the thread that getMyThread returns, for up to 10 s. Idling the main looper
            // then runs the work posted there, where onPostExecute is expected.
            getMyThread().join(10000);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void resultReachesOnPostExecuteOnMainThread() throws Exception {
        Task task = new Task();
        Task empty = new Task();
        task.execute("done");
        // The cast passes an array holding one null, not a null array, so params[0] exists.
        empty.execute((Object) null);
        task.finish();
        empty.finish();
        assertNotSame(Thread.currentThread(), task.background);
        assertSame(Thread.currentThread(), task.posted);
        assertEquals("done", task.result);
        assertEquals("", empty.result);
    }

    @Test
    public void cancelInterruptsRunningTask() throws Exception {
        Task task = new Task();
        task.execute("sleep");
        // The interrupt may still land between countDown and sleep; Thread.sleep then throws at
        // once because the interrupt flag is already set.
        task.started.await();
        task.Cancel();
        task.finish();
        assertEquals("interrupted", task.result);
    }
}
