/*
 * Process-wide client that hands MessengerRequest objects to a RequestQueue and gives back a value
 * taken from the request's completion source. A single instance is built lazily from the
 * application context and a one-thread scheduled executor. enqueue is synchronized, so offering a
 * request and replacing a closed queue happen under one lock.
 */
package app.messenger;

import android.content.Context;
import android.util.Log;

import b6.r_2;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class MessengerIpcClient
{
    public static MessengerIpcClient instance;
    public final Context appContext;
    public final ScheduledExecutorService executor;
    public RequestQueue requestQueue;
    public int nextId = 1;

    public MessengerIpcClient(Context context, ScheduledExecutorService executor)
    {
        requestQueue = new RequestQueue(this);
        this.executor = executor;
        // Keeps the application context rather than the one passed in, so an Activity given to
        // getInstance is not held by the singleton.
        appContext = context.getApplicationContext();
    }

    public static synchronized MessengerIpcClient getInstance(Context context)
    {
        if (instance == null)
        {
            // The unconfigurable wrapper stops holders of the executor from casting it back and
            // changing its pool.
            instance = new MessengerIpcClient(context, Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1, new m5.a_2("MessengerIpcClient"))));
        }
        return instance;
    }

    public final synchronized r_2 enqueue(MessengerRequest request)
    {
        if (Log.isLoggable("MessengerIpcClient", 3))
        {
            String s = String.valueOf(request);
            Log.d("MessengerIpcClient", (new StringBuilder(s.length() + 9)).append("Queueing ").append(s).toString());
        }
        // a queue that no longer takes requests is replaced by a fresh one
        if (!requestQueue.offer(request))
        {
            (requestQueue = new RequestQueue(this)).offer(request);
        }
        // The value is read from the request itself, so callers get the same object whichever
        // queue accepted the request.
        return request.completionSource.a;
    }
}
