/*
 * Sends requests to the mobile server in arrival order on one worker thread. Callers add an
 * HttpRequest through enqueue, which appends it to AppConfig.pendingItems and notifies the worker.
 * The worker takes the head under the same lock and then posts it outside the lock. A successful
 * answer is parsed by MenuScreen into the request's listener menu. A failure clears the menu's
 * waiting state and shows a message.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Sends the pending requests (AppConfig.pendingItems) one at a time on one worker thread, and
 * renders each answer into its menu. A failed request ends the waiting and says so.
 */
final class RequestQueue implements Runnable {
	private static RequestQueue instance = null;

	/**
	 * The synchronized lazy creation ensures only one worker thread starts.
	 */
	static synchronized RequestQueue getInstance() {
		if (instance == null) {
			instance = new RequestQueue();
			new Thread(instance).start();
		}
		return instance;
	}

	final void enqueue(HttpRequest request) {
		synchronized (AppConfig.pendingItems) {
			AppConfig.pendingItems.addElement(request);
			// notify wakes the worker if it is waiting on the empty queue.
			AppConfig.pendingItems.notify();
		}
	}

	public final void run() {
		while (true) {
			HttpRequest request;
			try {
				synchronized (AppConfig.pendingItems) {
					// The loop re-checks after waking, because AppState.clear may have emptied the
					// vector in the meantime.
					while (AppConfig.pendingItems.isEmpty()) {
						AppConfig.pendingItems.wait();
					}
					request = (HttpRequest)AppConfig.pendingItems.elementAt(0);
					// The head is removed under the lock, so a concurrent clear cannot remove it a
					// second time.
					AppConfig.pendingItems.removeElementAt(0);
				}
			} catch (InterruptedException e) {
				return;
			}
			// The request is sent outside the lock, so enqueue is not blocked while the network
			// call runs.
			send(request);
		}
	}

	private void send(HttpRequest request) {
		HttpConnection connection = null;
		InputStream in = null;
		MenuCanvas menu = request.listener;
		try {
			connection = (HttpConnection)Connector.open("http://" + AppConfig.mobileHost + ":" + AppConfig.mobilePort + request.path);
			connection.setRequestMethod(request.method);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.openOutputStream();
			// The whole form body is written before the response code is read, which completes the
			// request.
			out.write(request.body().getBytes("UTF-8"));
			out.close();
			AppConfig.lastRequestTime = System.currentTimeMillis();
			// Any status other than 200 is turned into an exception and handled by the failure
			// branch below.
			if (connection.getResponseCode() != HttpConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode());
			}
			in = connection.openInputStream();
			// A successful parse clears the waiting state when MenuScreen sees the root end tag.
			new MenuScreen().read(in, menu);
		} catch (Exception e) {
			// The same flags that a successful answer clears are reset here, so the menu stops
			// waiting and the toolbar responds again.
			menu.requestRunning = false;
			menu.toolbar.active = false;
			menu.popupPanel.show("提示信息", "请求失败，请稍后再试！", (byte)0);
			menu.repaint();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (connection != null) {
					connection.close();
				}
			} catch (IOException ignored) {
			}
		}
	}
}
