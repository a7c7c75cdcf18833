/*
 * Round-trips models through an android.os.Parcel and compares them by their equals. roundTrip
 * writes the value, rewinds with setDataPosition(0) so the creator reads from the start rather
 * than past the written data, and recycles the parcel afterwards. The member's CREATOR is fetched
 * by reflection as a public static field, which is why an unchecked cast is needed.
 */
package com.dordatro.mrt_app.ui.journey.model;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import android.os.Parcelable;
import com.dordatro.mrt_app.ui.brivolio.model.ResponseSearchMemberDetail;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Models handed between screens in intents come back whole. */
@RunWith(RobolectricTestRunner.class)
public class StationPickParcelTest {

    private static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        T back = creator.createFromParcel(parcel);
        parcel.recycle();
        return back;
    }

    @Test public void destinationKeepsUnsetFalseAndTrueFlags() {
        // Null optional fields and a false flag must come back as they were.
        DestinationModel station = new DestinationModel("Sukhumvit", "BL22", null, null, null, false);
        assertEquals(station, roundTrip(station, DestinationModel.CREATOR));
        // Set fields and a true flag must also survive the trip.
        DestinationModel landmark = new DestinationModel("Sukhumvit", "BL22", true, "Mall", "7", true);
        assertEquals(landmark, roundTrip(landmark, DestinationModel.CREATOR));
    }

    @SuppressWarnings("unchecked")
    @Test public void parcelizedMemberComesBack() throws Exception {
        ResponseSearchMemberDetail member = new ResponseSearchMemberDetail(null, "Somchai", "Dee", "R1", "1990", "123",
                "081", "E1", null, "9", null, "Khlong Toei", null, "Bangkok", "10110");
        // getField only finds a public field, and get(null) reads it as a static one.
        Parcelable.Creator<ResponseSearchMemberDetail> creator = (Parcelable.Creator<ResponseSearchMemberDetail>)
                ResponseSearchMemberDetail.class.getField("CREATOR").get(null);
        assertEquals(member, roundTrip(member, creator));
    }
}
