/*
 * Packs a status code, a StatusResult and a v_2 payload into a Parcel, and gets its CREATOR from
 * ParcelCreator(4).
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.bumptech.glide.f_2;
import com.google.android.gms.common.internal.v_2;

import creator.ParcelCreator;
import parcelable.BaseSafeParcelable;
import result.StatusResult;

public final class StatusParcel extends BaseSafeParcelable {
    public static final Parcelable.Creator<StatusParcel> CREATOR = new ParcelCreator(4);
    public final int statusCode;
    public final StatusResult status;
    public final v_2 payload;

    public StatusParcel(int statusCode, StatusResult status, v_2 payload) {
        this.statusCode = statusCode;
        this.status = status;
        this.payload = payload;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = f_2.C(20293, parcel);
        // Only statusCode is written as a raw int under id 1. status and payload go under ids 2
        // and 3 with the caller's flags, and the first call's return value closes the object in
        // the last call.
        f_2.E(parcel, 1, 4);
        parcel.writeInt(this.statusCode);
        f_2.v(parcel, 2, this.status, flags);
        f_2.v(parcel, 3, this.payload, flags);
        f_2.D(header, parcel);
    }
}
