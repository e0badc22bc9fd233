/*
 * Packs a list of strings and a label into a Parcel, and gets its CREATOR from ParcelCreator(3).
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.bumptech.glide.f_2;

import creator.ParcelCreator;
import parcelable.BaseSafeParcelable;

import java.util.ArrayList;
import java.util.List;

public final class StringListParcel extends BaseSafeParcelable {
    public static final Parcelable.Creator<StringListParcel> CREATOR = new ParcelCreator(3);
    public final List items;
    public final String label;

    public StringListParcel(String label, ArrayList items) {
        this.items = items;
        this.label = label;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = f_2.C(20293, parcel);
        // The list is written under id 1 and the label under id 2, the reverse of the
        // constructor's argument order.
        f_2.y(parcel, 1, this.items);
        f_2.w(parcel, 2, this.label);
        f_2.D(header, parcel);
    }
}
