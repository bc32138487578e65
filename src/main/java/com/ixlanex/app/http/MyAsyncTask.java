/*
 * Runs a subclass's doInBackground on a new thread and hands its result to onPostExecute through
 * an android Handler. The constructor builds the Handler, so onPostExecute runs on the thread
 * whose Looper was current at construction. execute stores the params, starts a worker thread and
 * records it so Cancel can interrupt it. The worker wraps the result in a Hashtable under "key"
 * and puts that in the message Bundle under "key"; the callback unwraps both levels. Each method
 * also sets a JaCoCo coverage probe flag.
 */
package com.ixlanex.app.http;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.Hashtable;
import java.util.Map;

import org.jacoco.agent.rt.internal_773e439.Offline;

public abstract class MyAsyncTask {
	private static transient boolean[] coverageData = null;
	private Handler myHandler = null;
	private Thread myThread = null;
	private Object[] execParams = null;

	public MyAsyncTask() {
		// The Handler is created here without an explicit Looper, so it binds to the constructing
		// thread's Looper, and constructing on a thread that has none fails.
		myHandler = new Handler(new AsyncCallback() {
			private static transient boolean[] coverageData = null;
			{;final boolean[] coverageProbes = coverageProbes();
			coverageProbes[0] = true;
			}
	
			private static boolean[] coverageProbes() {
				boolean[] _cd = coverageData;
				if(_cd == null) {
					_cd = Offline.getProbes(8537017967950429239L, "com/ixlanex/app/http/MyAsyncTask$1", 2);
					coverageData = _cd;
				}
				return _cd;
			}
	
			@Override
			public boolean handleMessage(Message msg) {
				boolean[] coverageProbes = coverageProbes();
				// Reverses the packing done in run; a null background result arrives here as the
				// empty string, never as null.
				Object obj = ((Map)msg.getData().getSerializable("key")).get("key");
				onPostExecute(obj);
				coverageProbes[1] = true;
				// Returning false marks the message as not handled, so the Handler's own
				// handleMessage is also called after this.
				return false;
			}
		
		});
		coverageProbes()[2] = true;
	}

	public Thread getMyThread() {
		boolean[] coverageProbes = coverageProbes();
		Thread result = myThread;
		coverageProbes[0] = true;
		return result;
	}

	public void setMyThread(Thread myThread) {
		boolean[] coverageProbes = coverageProbes();
		this.myThread = myThread;
		coverageProbes[1] = true;
	}

	public Object[] getExecParams() {
		boolean[] coverageProbes = coverageProbes();
		Object[] result = execParams;
		coverageProbes[3] = true;
		return result;
	}

	public void setExecParams(Object[] execParams) {
		boolean[] coverageProbes = coverageProbes();
		this.execParams = execParams;
		coverageProbes[4] = true;
	}

	/**
	 * Does nothing by default; subclasses override it to receive the result on the Handler's
	 * thread.
	 */
	protected void onPostExecute(Object obj) {
		coverageProbes()[5] = true;
	}

	/**
	 * The default null result is turned into "" by run before delivery.
	 */
	protected Object doInBackground(Object... params) {
		coverageProbes()[6] = true;
		return null;
	}

	/**
	 * Base callback; the constructor passes an anonymous subclass whose handleMessage replaces
	 * this one.
	 */
	private class AsyncCallback implements Handler.Callback {
		private static transient boolean[] coverageData = null;
		{;final boolean[] coverageProbes = coverageProbes();
		coverageProbes[0] = true;
		}

		private static boolean[] coverageProbes() {
			boolean[] _cd = coverageData;
			if(_cd == null) {
				_cd = Offline.getProbes(6598449759091230414L, "com/ixlanex/app/http/MyAsyncTask$AsyncCallback", 3);
				coverageData = _cd;
			}
			return _cd;
		}

		@Override
		public boolean handleMessage(Message msg) {
			coverageProbes()[1] = true;
			return false;
		}
	
	}

	/**
	 * Each call starts a new thread and overwrites the stored params and thread, so Cancel reaches
	 * only the most recent one.
	 */
	public final void execute(final Object... params) {
		boolean[] coverageProbes = coverageProbes();
		setExecParams(params);
		Thread p = new Thread(new Runnable() {
			private static transient boolean[] coverageData = null;
			{;final boolean[] coverageProbes = coverageProbes();
			coverageProbes[0] = true;
			}
	
			private static boolean[] coverageProbes() {
				boolean[] _cd = coverageData;
				if(_cd == null) {
					_cd = Offline.getProbes(-4212682951093885314L, "com/ixlanex/app/http/MyAsyncTask$2", 4);
					coverageData = _cd;
				}
				return _cd;
			}
	
			@Override
			public void run() {
				boolean[] coverageProbes = coverageProbes();
				// Parameters are read back through the getter, not the captured params, so a later
				// setExecParams can change them.
				Object ret = doInBackground(getExecParams());
				Object strret;
				// Hashtable rejects null values, so a null result must be replaced before it is
				// put under "key".
				if(ret != null) {
					strret = ret;
					coverageProbes[1] = true;
				} else {
					strret = "";
					coverageProbes[2] = true;
				}
				Message msg = new Message();
				Hashtable ht = new Hashtable();
				ht.put("key", strret);
				Bundle bd = new Bundle();
				bd.putSerializable("key", ht);
				msg.setData(bd);
				// sendMessage only queues onto the Handler's thread; the worker finishes without
				// waiting for onPostExecute.
				myHandler.sendMessage(msg);
				coverageProbes[3] = true;
			}
		
		});
		setMyThread(p);
		p.start();
		coverageProbes[7] = true;
	}

	/**
	 * Interrupting only sets the thread's interrupt flag; doInBackground must check it or block
	 * interruptibly to stop early, and run still sends its message afterwards.
	 */
	public final synchronized void Cancel() {
		boolean[] coverageProbes = coverageProbes();
		// Before execute has been called no thread is stored, so nothing is interrupted.
		if(getMyThread() == null) {
			coverageProbes[8] = true;
		} else {
			// Both branches only record a probe; interrupt is called whether or not the flag is
			// already set.
			if(getMyThread().isInterrupted()) {
				coverageProbes[10] = true;
			} else {
				coverageProbes[9] = true;
			}
			getMyThread().interrupt();
			coverageProbes[11] = true;
		}
		coverageProbes[12] = true;
	}

	/**
	 * Fetches this class's 14 probe flags from the JaCoCo Offline runtime on first use and caches
	 * them in the static field.
	 */
	private static boolean[] coverageProbes() {
		boolean[] _cd = coverageData;
		if(_cd == null) {
			_cd = Offline.getProbes(-5923815998663506305L, "com/ixlanex/app/http/MyAsyncTask", 14);
			coverageData = _cd;
		}
		return _cd;
	}

}
