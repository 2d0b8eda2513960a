/*
 * Checks that a result sent through a copy of a ResultReceiver, rebuilt with CREATOR from a Parcel
 * the original wrote, reaches the original's onReceiveResult. Receiver only stores the last code
 * and bundle so the test can read them.
 */
package c.a.a.a;

import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ResultReceiverTest {
    static class Receiver extends ResultReceiver {
        int code;
        Bundle data;

        Receiver(Parcel parcel) {
            super(parcel);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            code = resultCode;
            data = resultData;
        }
    }

    @Test
    public void aResultSentThroughAParceledCopyReachesTheReceiver() throws Exception {
        // The constructor reads from a Parcel, so one holding just a null strong binder is written
        // and rewound to position 0 before it is read.
        Parcel empty = Parcel.obtain();
        empty.writeStrongBinder(null);
        empty.setDataPosition(0);
        Receiver receiver = new Receiver(empty);
        Parcel parcel = Parcel.obtain();
        receiver.writeToParcel(parcel, 0);
        // writeToParcel leaves the position at the end, so the parcel is rewound or
        // createFromParcel would read past the written data.
        parcel.setDataPosition(0);
        ResultReceiver copy = ResultReceiver.CREATOR.createFromParcel(parcel);
        Bundle result = new Bundle();
        result.putString("estado", "Paraná");
        // The assertions follow send directly with no looper step, so delivery to the original
        // receiver must be complete when send returns.
        copy.mReceiver.send(7, result);
        assertEquals(7, receiver.code);
        assertEquals("Paraná", receiver.data.getString("estado"));
    }
}
