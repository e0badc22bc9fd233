/*
 * Two mapping steps over Bundle results. One passes a Bundle through, but replaces a Bundle
 * holding a "google.messenger" key with null. The other unwraps a finished result or turns a
 * failure into an IOException with the message SERVICE_NOT_AVAILABLE. The two static instances are
 * the same stateless class under different names.
 */
package app.messenger;

import android.os.BaseBundle;
import android.os.Bundle;
import android.util.Log;

import b6.h;
import b6.i_2;

import g7.b_2;

import java.io.IOException;

public final class BundleResponseMapper
    implements b6.a_2, h
{
    public static final BundleResponseMapper bundleMapper = new BundleResponseMapper();
    public static final BundleResponseMapper resultMapper = new BundleResponseMapper();

    @Override
    public i_2 then(Object obj)
    {
        BaseBundle bundle = (Bundle)obj;
        int requestCount = RpcClient.requestCount;
        // A null bundle is passed on as null, just like a bundle carrying the messenger key.
        if (bundle != null && bundle.containsKey("google.messenger"))
        {
            return b_2.n(null);
        }
        return b_2.n(bundle);
    }

    @Override
    public Object then(i_2 task)
    {
        try
        {
            if (task.l())
            {
                return (Bundle)task.i();
            }
            // Level 3 is Log.DEBUG, so the failure is logged only when debug logging is enabled
            // for the "Rpc" tag.
            if (Log.isLoggable("Rpc", 3))
            {
                String s = String.valueOf(task.h());
                Log.d("Rpc", (new StringBuilder(s.length() + 22)).append("Error making request: ").append(s).toString());
            }
            // The value from h() is kept as the cause, and rethrow lets this checked exception
            // leave a method that declares none.
            throw new IOException("SERVICE_NOT_AVAILABLE", task.h());
        }
        catch (Throwable thrown)
        {
            throw rethrow(thrown);
        }
    }

    // throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
