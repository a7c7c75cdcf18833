/*
 * Bundles several callbacks chosen by kind. As a mapper it reads a cursor into one long or into a
 * list of event payloads, as an observer it hands strings to TimeCalculationKt.handle, and as an
 * extractor it reports the installing package. The shared instances cover kinds 0 to 7, and apply
 * and onChanged each branch on kind on their own.
 */
package brivolio;

import android.content.Context;
import android.database.Cursor;
import android.util.Base64;

import androidx.lifecycle.Observer;

import app.trace.TraceFunction;

import logging.EventLogger;

import com.dordatro.mrt_app.ui.brivolio.register.RegisterBrivoLioActivity;
import com.google.firebase.FirebaseCommonRegistrar;

import payload.EventPayload;
import payload.EventPayloadImpl;

import priority.Priorities;

import java.util.ArrayList;

import eventstore.EventStore;

import util.TimeCalculationKt;

import versions.VersionComponent;

public final class TitleStatusObserver implements Observer, EventStore.Mapper, VersionComponent.Extractor, TraceFunction {
    public final int kind;

    @Override
    public Object apply(Object input) {
        switch(this.kind){
            case 3: {
                Cursor cursor = (Cursor)input;
                EventLogger logger = EventStore.LOGGER;
                // An empty cursor yields 0 rather than null.
                return cursor.moveToNext() ? cursor.getLong(0) : 0l;
            }
            default: {
                Cursor cursor = (Cursor)input;
                EventLogger logger = EventStore.LOGGER;
                ArrayList arrayList = new ArrayList();
                String string;
                // Each row becomes one payload, and the loop ends at the first failed moveToNext,
                // so an empty cursor gives an empty list.
                do {
                    if (!cursor.moveToNext()) break;
                    EventPayload.Builder builder = EventPayload.builder();
                    // Column 1 is the name, column 2 the priority number and column 3 the extras
                    // as Base64 text.
                    builder.setName(cursor.getString(1));
                    builder.setPriority(Priorities.valueOf(cursor.getInt(2)));
                    string = cursor.getString(3);
                    // A null column keeps extras null, and otherwise the text is decoded with
                    // Base64.DEFAULT flags.
                    byte[] extras = string == null ? null : Base64.decode(string, 0);
                    // This cast needs builder() to return an EventPayloadImpl.Builder, or a
                    // ClassCastException is thrown, and it lets extras be set on the field
                    // directly.
                    EventPayloadImpl.Builder payloadBuilder = (EventPayloadImpl.Builder) builder;
                    payloadBuilder.extras = extras;
                    arrayList.add(payloadBuilder.build());
                    continue;
                } while (true);
                return arrayList;
            }
        }
    }

    public boolean hasFeature(Object node) {
        io.flutter.view.a_2.h_2 semanticsNode = (io.flutter.view.a_2.h_2) node;
        int bridgeValue = io.flutter.view.a_2.z;
        return semanticsNode.h(19);
    }

    @Override
    public String extract(Object input) {
        final Context context = (Context) input;
        String s;
        // The installer name is null when none is recorded, and then an empty string is returned.
        String s2 = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        if (s2 != null) {
            s = FirebaseCommonRegistrar.a(s2);
        }
        else {
            s = "";
        }
        return s;
    }

    @Override
    public void onChanged(Object value) {
        // Both branches pass the string to TimeCalculationKt.handle and differ only in which
        // constant they read.
        switch (kind){
            case 0: {
                String s = (String) value;
                int requestCode = BrivoLioFragment2.REQUEST_CODE;
                TimeCalculationKt.handle(s);
                return;
            }

            default: {
                String s = (String) value;
                int defaultValue = RegisterBrivoLioActivity.DEFAULT_VALUE;
                TimeCalculationKt.handle(s);
                return;
            }
        }
    }

    public TitleStatusObserver(int kind){
        this.kind = kind;
    }

    public static final TitleStatusObserver zeroMapper = new TitleStatusObserver(0);
    public static final TitleStatusObserver oneMapper = new TitleStatusObserver(1);
    public static final TitleStatusObserver twoMapper = new TitleStatusObserver(2);
    public static final TitleStatusObserver threeMapper = new TitleStatusObserver(3);
    public static final TitleStatusObserver fourMapper = new TitleStatusObserver(4);
    public static final TitleStatusObserver fiveMapper = new TitleStatusObserver(5);
    public static final TitleStatusObserver sixMapper = new TitleStatusObserver(6);
    public static final TitleStatusObserver sevenMapper = new TitleStatusObserver(7);
}
