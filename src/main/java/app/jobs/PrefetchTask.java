/*
 * Clears the source's stored JSON in the background and returns no result.
 */
package app.jobs;

public class PrefetchTask extends AsyncRequest {

    public PrefetchTask(JsonSource source)
    {
        super(source);
    }

    @Override
    public String doInBackground(Object... o)
    {
        source.setJson(null);
        return null;
    }

}
