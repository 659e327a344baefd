/*
 * Process-wide broadcast of status codes: a listener joins once through register, and postData
 * hands the code and any data to each listener in registration order, on the caller's thread.
 */
package event;

import com.tordenex.mingo.tools.ViewChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局状态通知: post/postData 把状态码 (和数据) 交给所有已注册的监听
 */
public class StatusReporter {
    private static final List<ViewChangeListener> listeners = new ArrayList<>();

    public static synchronized void register(ViewChangeListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public static synchronized void unregister(ViewChangeListener listener) {
        listeners.remove(listener);
    }

    public static void post(int code) {
        // With no data, listeners receive a zero-length array, not null.
        postData(code);
    }

    public static void postData(int code, Object... data) {
        List<ViewChangeListener> copy;
        synchronized (StatusReporter.class) {
            // Snapshot taken under the lock so listeners can register or unregister during
            // delivery without breaking the loop, and callbacks run outside the lock.
            copy = new ArrayList<>(listeners);
        }
        for (ViewChangeListener listener : copy) {
            listener.onViewChange(code, data);
        }
    }
}
