/*
 * Runs AsyncRequests one at a time in enqueue order. enqueue registers the queue as each request's
 * listener, and each completion callback starts the next pending request on a single-thread
 * executor.
 */
package app.jobs;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class RequestQueue implements AsyncRequest.ResultListener {

    public final ArrayDeque<AsyncRequest> pending = new ArrayDeque<>();
    public final ThreadPoolExecutor executor;

    public AsyncRequest current = null;
    public final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();

    public RequestQueue()
    {
        // Core and maximum pool size of 1 means the executor itself also runs only one task at a
        // time.
        executor = new ThreadPoolExecutor(1,1,1, TimeUnit.SECONDS, workQueue);
    }

    @Override
    public void onComplete(AsyncRequest request)
    {
        current = null;
        runNext();
    }

    public final void runNext()
    {
        current = pending.poll();
        if (current != null) {
            current.execute(executor);
        }
    }

    public void enqueue(AsyncRequest request)
    {
        request.setListener(this);
        pending.add(request);
        // Work starts only when the queue is idle; otherwise the request waits until the running
        // one's onComplete calls runNext.
        if(current == null) {
            runNext();
        }
    }

}
