/*
 * Packs a status code, a request code and an Intent into a Parcel through the f_2 calls, and gets
 * its CREATOR from ParcelCreator(2).
 */
package app.parcel;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.bumptech.glide.f_2;

import creator.ParcelCreator;
import parcelable.BaseSafeParcelable;

public final class IntentResultParcel extends BaseSafeParcelable {
    public static final Parcelable.Creator<IntentResultParcel> CREATOR = new ParcelCreator(2);
    public final int statusCode;
    public final Intent data;
    public final int requestCode;

    public IntentResultParcel(int statusCode, int requestCode, Intent data) {
        this.statusCode = statusCode;
        this.requestCode = requestCode;
        this.data = data;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Fields are written under numbered ids inside an object header
        int header = f_2.C(20293, parcel);
        // Field ids follow a fixed order: 1 for statusCode and 2 for requestCode, each followed by
        // its raw int, then the Intent under id 3 with the caller's flags. The first call's return
        // value goes to the last call.
        f_2.E(parcel, 1, 4);
        parcel.writeInt(this.statusCode);
        f_2.E(parcel, 2, 4);
        parcel.writeInt(this.requestCode);
        f_2.v(parcel, 3, this.data, flags);
        f_2.D(header, parcel);
    }
}
