/*
 * Recreates SatelliteMenu.SavedState objects from a Parcel and allocates arrays of them, as
 * Android's Parcelable restore requires.
 */
package happy.view;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator<SatelliteMenu.SavedState> {
    @Override
    public SatelliteMenu.SavedState createFromParcel(Parcel parcl) {
        return new SatelliteMenu.SavedState(parcl);
    }

    @Override
    public SatelliteMenu.SavedState[] newArray(int size) {
        return new SatelliteMenu.SavedState[size];
    }
}
