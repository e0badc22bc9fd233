/*
 * Hands a binder, a descriptor string and an int code straight to r_2 and adds nothing else.
 */
package app.parcel;

import android.os.IBinder;

import com.google.android.gms.internal.play_billing.r_2;

public final class ParcelBinderProxy extends r_2 {
    public ParcelBinderProxy(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }
}
