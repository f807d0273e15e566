/*
 * Base for AsyncTask jobs that produce a String from a shared JsonSource. When a job finishes,
 * onPostExecute notifies the listener so that a queue such as RequestQueue can start the next job.
 * execute(executor) runs the task on the given pool.
 */
package app.jobs;

import android.os.AsyncTask;

import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

public abstract class AsyncRequest extends AsyncTask<Object,Void,String> {

    public final JsonSource source;
    public ResultListener listener;

    public AsyncRequest(JsonSource source)
    {
        this.source = source;
    }

    public void setListener(ResultListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onPostExecute(String s)
    {
        if(listener != null) {
            listener.onComplete(this);
        }
    }

    public void execute(ThreadPoolExecutor executor) {
        executeOnExecutor(executor);
    }

    public interface ResultListener {

        void onComplete(AsyncRequest request);

    }

    public interface JsonSource {

        JSONObject getJson();

        void setJson(JSONObject json);

    }

}
