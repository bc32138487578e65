/*
 * Runs doInBackground on a new thread and passes its result to onPostExecute on the thread that
 * owns the Handler made in the constructor. execute stores the arguments, starts the worker and
 * keeps it for Cancel. The worker wraps the result in a Hashtable inside a Bundle, and the
 * callback unwraps it.
 */
package com.dormetix.app.http;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.Hashtable;

public abstract class MyAsyncTask {
	private Handler			myHandler	= null;
	private Thread			myThread	= null;
	private Object[]		execParams	= null;

	private class AsyncCallback implements Handler.Callback {
		@Override
		public boolean handleMessage(Message msg) {
			Bundle bnd = msg.getData();
			Hashtable<String, Object> hashTable = (Hashtable<String, Object>) bnd.getSerializable("key");

			Object result = hashTable.get("key");

			onPostExecute(result);
			return false;
		}
	}

	public MyAsyncTask() {
		// The Handler binds to the calling thread's Looper, so an instance must be created on a
		// thread that has one.
		myHandler = new Handler(new AsyncCallback());
	}

	public Thread getMyThread() {
		return myThread;
	}

	public void setMyThread(Thread myThread) {
		this.myThread = myThread;
	}

	public Object[] getExecParams() {
		return execParams;
	}

	public void setExecParams(Object[] execParams) {
		this.execParams = execParams;
	}

	protected void onPostExecute(Object res) {

	}

	protected Object doInBackground(Object... params) {
		return null;
	}

	public final void execute(final Object... params) {
		setExecParams(params);
		Thread th = new Thread(new Runnable() {
			@Override
			public void run() {
				// 后台执行请求
				Object result = doInBackground(getExecParams());
				// Hashtable rejects null values, so a null result becomes an empty string and
				// onPostExecute never gets null.
				if (result == null) {
					result = "";
				}
				// 请求结果返回
				Message msg = new Message();

				Hashtable<String, Object> hashTable = new Hashtable<String, Object>();
				hashTable.put("key", result);

				Bundle bundle = new Bundle();
				bundle.putSerializable("key", hashTable);
				msg.setData(bundle);

				myHandler.sendMessage(msg);// 发送结果
			}
		});
		setMyThread(th);
		th.start();
	}

	/**
	 * Only interrupts the worker; unless doInBackground reacts to the interrupt, its result is
	 * still posted.
	 */
	public final synchronized void Cancel() {
		if (getMyThread() != null) {
			getMyThread().interrupt();
		}
	}
}
