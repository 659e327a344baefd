package network;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Runs the CommonModel request tasks: holds the OkHttp clients (plain and upload), the calls in
 * flight, and for each tag the request time of the newest request submitted with it.
 */
public class CallQueue {
    private static CallQueue instance;

    private final OkHttpClient client;
    private final OkHttpClient uploadClient;
    private final List<Call> calls = new ArrayList<>();
    private final Map<String, Long> latest = new HashMap<>();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static synchronized CallQueue getInstance() {
        if (instance == null) {
            instance = new CallQueue();
        }
        return instance;
    }

    private CallQueue() {
        client = new OkHttpClient.Builder()
                .addInterceptor(new RequestInterceptor())
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
        //上传文件: 读写超时更长
        uploadClient = client.newBuilder()
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    public OkHttpClient getClient() {
        return client;
    }

    public OkHttpClient getUploadClient() {
        return uploadClient;
    }

    /**
     * Records the task as the newest of its tag (when it has one) and runs it off the main thread.
     */
    public void execute(String tag, long requestTime, Runnable task) {
        if (tag != null && !"".equals(tag)) {
            synchronized (this) {
                latest.put(tag, requestTime);
            }
        }
        executor.execute(task);
    }

    public synchronized boolean isLatest(String tag, long requestTime) {
        Long newest = latest.get(tag);
        return newest == null || newest == requestTime;
    }

    public synchronized void addCall(Call call) {
        calls.add(call);
    }

    public synchronized void removeCall(Call call) {
        calls.remove(call);
    }
}
