/*
 * Rebuilds many parcelable value classes from a Parcel through one creator whose kind, fixed at
 * construction, picks both the class createFromParcel reads and the array type newArray makes.
 * Each read branch takes an end position from readHeader, loops reading an int field header,
 * switches on its low 16 bits, hands known ids to a MaterialColors reader and others to skipField,
 * then calls ensureAtEnd and passes the values to the target constructor. Absent fields keep 0,
 * false or null, a repeated id overwrites the earlier value, and kinds outside 0 to 28 fall to
 * each method's default branch.
 */
package app.wear.parcel;

import android.content.IntentFilter;
import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.wearable.ConnectionConfiguration;
import com.google.android.gms.wearable.Term;

import java.util.ArrayList;

import parcelreading.MaterialColors;

/**
 * Creator shared by several parcelables of this package; the kind passed in
 * selects which class is read from the parcel and which array type is built.
 */
public final class MultiParcelCreator implements Parcelable.Creator {
    /**
     * Branch selector read by both createFromParcel and newArray; because it is final and set only
     * in the constructor, one instance always builds the same class and the matching array type.
     */
    public final int mKind;

    /**
     * Stores the given value as the kind with no range check; for example 1 selects IntBoolParcel,
     * while 29, -1 or any other value outside 0 to 28 selects ByteArrayPairParcel.
     */
    public MultiParcelCreator(int salt) {
        this.mKind = salt;
    }

    /**
     * Dispatches on mKind to one of 30 branches (cases 0 to 28 plus default); each reads fields
     * from the current parcel position until that position reaches the end bound returned by
     * readHeader, then returns a new instance.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (mKind) {
            // Kind 0: field 2 is the int and field 3 a ParcelFileDescriptor built by the platform
            // CREATOR; with neither field present the result is PipeParcelable(0, null).
            case 0:
                // The value from readHeader is used only as an end bound: the loop below runs
                // while dataPosition is under it, and ensureAtEnd receives it afterwards.
                int system = MaterialColors.readHeader(parcel);
                int spec = 0;
                ParcelFileDescriptor file = null;
                // The loop depends on every reader and skipField moving dataPosition forward; a
                // call that left it in place would read the same header again and never finish.
                while (parcel.dataPosition() < system) {
                    int field = parcel.readInt();
                    // Casting to char keeps only the low 16 bits, so a header int of 0x00040002
                    // selects case 2, while the whole int is still passed on to the reader.
                    switch ((char)field) {
                        case (char)2:
                            spec = MaterialColors.readInt(field, parcel);
                            break;
                        case (char)3:
                            file = (ParcelFileDescriptor) MaterialColors.createParcelable(parcel, field, ParcelFileDescriptor.CREATOR);
                            break;
                        default:
                            // Unknown ids are skipped rather than rejected, so a parcel carrying
                            // extra fields still reads; only ids 2 and 3 are stored in this
                            // branch.
                            MaterialColors.skipField(field, parcel);
                            break;
                    }
                }
                // Reached only after the loop has stopped, that is once dataPosition is at or past
                // the end bound, and before the object is constructed.
                MaterialColors.ensureAtEnd(system, parcel);
                return new PipeParcelable(spec, file);
            // Kind 1, the reader for IntBoolParcel: field 2 as int and field 3 via readBoolean,
            // matching what IntBoolParcel.writeToParcel emits; a parcel holding only field 3 set
            // to true yields number 0 and flag true.
            case 1:
                int marker2 = MaterialColors.readHeader(parcel);
                int theme = 0;
                boolean enabled = false;
                while (parcel.dataPosition() < marker2) {
                    int field2 = parcel.readInt();
                    switch ((char)field2) {
                        case (char)2:
                            theme = MaterialColors.readInt(field2, parcel);
                            break;
                        case (char)3:
                            enabled = MaterialColors.readBoolean(field2, parcel);
                            break;
                        default:
                            MaterialColors.skipField(field2, parcel);
                            break;
                    }
                }
                MaterialColors.ensureAtEnd(marker2, parcel);
                return new IntBoolParcel(theme, enabled);
            // Kind 2 extends the kind-1 layout with field 4 as a second boolean; order in the
            // parcel does not matter, so fields arriving as 4, 2, 3 still land in the right
            // constructor slots.
            case 2:
                int marker3 = MaterialColors.readHeader(parcel);
                int theme2 = 0;
                boolean enabled2 = false;
                boolean restart = false;
                while (parcel.dataPosition() < marker3) {
                    int field3 = parcel.readInt();
                    switch ((char)field3) {
                        case (char)2:
                            theme2 = MaterialColors.readInt(field3, parcel);
                            break;
                        case (char)3:
                            enabled2 = MaterialColors.readBoolean(field3, parcel);
                            break;
                        case (char)4:
                            restart = MaterialColors.readBoolean(field3, parcel);
                            break;
                        default:
                            MaterialColors.skipField(field3, parcel);
                            break;
                    }
                }
                MaterialColors.ensureAtEnd(marker3, parcel);
                return new IntBoolBoolParcel(theme2, enabled2, restart);
            // Kind 3 reads the same int-at-2, boolean-at-3 layout as kind 1 but builds
            // IntFlagParcel, so the same bytes can be read as either class depending on which
            // kind's creator is used.
            case 3:
                int marker4 = MaterialColors.readHeader(parcel);
                int theme3 = 0;
                boolean enabled3 = false;
                while (parcel.dataPosition() < marker4) {
                    int field4 = parcel.readInt();
                    switch ((char)field4) {
                        case (char)2:
                            theme3 = MaterialColors.readInt(field4, parcel);
                            break;
                        case (char)3:
                            enabled3 = MaterialColors.readBoolean(field4, parcel);
                            break;
                        default:
                            MaterialColors.skipField(field4, parcel);
                            break;
                    }
                }
                MaterialColors.ensureAtEnd(marker4, parcel);
                return new IntFlagParcel(theme3, enabled3);
            // Kind 4: field 2 int and field 3 a string through createString; a missing string
            // stays null and reaches IntStringParcel as null.
            case 4:
                int marker5 = MaterialColors.readHeader(parcel);
                int theme4 = 0;
                String key = null;
                while (parcel.dataPosition() < marker5) {
                    int field5 = parcel.readInt();
                    switch ((char)field5) {
                        case (char)2:
                            theme4 = MaterialColors.readInt(field5, parcel);
                            break;
                        case (char)3:
                            key = MaterialColors.createString(field5, parcel);
                            break;
                        default:
                            MaterialColors.skipField(field5, parcel);
                            break;
                    }
                }
                MaterialColors.ensureAtEnd(marker5, parcel);
                return new IntStringParcel(theme4, key);
            // Kind 5: field 3 is a nested ConnectionConfiguration rebuilt by that class's own
            // CREATOR, so its inner layout is decided there, not in this switch.
            case 5:
                int marker6 = MaterialColors.readHeader(parcel);
                int theme5 = 0;
                ConnectionConfiguration config = null;
                while (parcel.dataPosition() < marker6) {
                    int field6 = parcel.readInt();
                    switch ((char)field6) {
                        case (char)2:
                            theme5 = MaterialColors.readInt(field6, parcel);
                            break;
                        case (char)3:
                            config = (ConnectionConfiguration) MaterialColors.createParcelable(parcel, field6, ConnectionConfiguration.CREATOR);
                            break;
                        default:
                            MaterialColors.skipField(field6, parcel);
                            break;
                    }
                }
                MaterialColors.ensureAtEnd(marker6, parcel);
                return new IntConnectionConfigParcel(theme5, config);
            // Kind 6: field 3 is an array of ConnectionConfiguration read with createTypedArray;
            // when the field is absent configs stays null rather than becoming an empty array.
            case 6:
                int marker7 = MaterialColors.readHeader(parcel);
                int theme6 = 0;
                ConnectionConfiguration[] configs = null;
                while (parcel.dataPosition() < marker7) {
                    int field7 = parcel.readInt();
                    switch ((char)field7) {
                        case (char)2:
                            theme6 = MaterialColors.readInt(field7, parcel);
                            break;
                        case (char)3:
                            configs = (ConnectionConfiguration[]) MaterialColors.createTypedArray(parcel, field7, ConnectionConfiguration.CREATOR);
                            break;
                        default:
                            MaterialColors.skipField(field7, parcel);
                            break;
                    }
                }
                MaterialColors.ensureAtEnd(marker7, parcel);
                return new IntConnectionConfigArrayParcel(theme6, configs);
            // Kind 7: field 3 is a list whose elements are built by
            // StringIntStringFlagParcel.CREATOR; the ArrayList is raw, so its element type is not
            // checked at compile time here.
            case 7:
                int marker8 = MaterialColors.readHeader(parcel);
                int theme7 = 0;
                ArrayList list = null;
                while (parcel.dataPosition() < marker8) {
                    int field8 = parcel.readInt();
                    switch ((char)field8) {
                        case (char)2:
                            theme7 = MaterialColors.readInt(field8, parcel);
                            break;
                        case (char)3:
                            list = MaterialColors.createTypedList(parcel, field8, StringIntStringFlagParcel.CREATOR);
                            break;
                        default:
                            MaterialColors.skipField(field8, parcel);
                            break;
                    }
                }
                MaterialColors.ensureAtEnd(marker8, parcel);
                return new IntItemListParcel(theme7, list);
            // Kind 8: field 3 is a nested ParcelableRecord; kind 26 reads the identical layout but
            // returns IntRecordWrapperParcel instead.
            case 8:
                int marker9 = MaterialColors.readHeader(parcel);
                int theme8 = 0;
                ParcelableRecord record = null;
                while (parcel.dataPosition() < marker9) {
                    int field9 = parcel.readInt();
                    switch ((char)field9) {
                        case (char)2:
                            theme8 = MaterialColors.readInt(field9, parcel);
                            break;
                        case (char)3:
                            record = (ParcelableRecord) MaterialColors.createParcelable(parcel, field9, ParcelableRecord.CREATOR);
                            break;
                        default:
                            MaterialColors.skipField(field9, parcel);
                            break;
                    }
                }
                MaterialColors.ensureAtEnd(marker9, parcel);
                return new IntRecordParcel(theme8, record);
            // Kind 9 shares the int-at-2, string-at-3 layout of kinds 4, 14 and 25; only the class
            // built, IntNameParcel, differs.
            case 9:
                int marker10 = MaterialColors.readHeader(parcel);
                int theme9 = 0;
                String key2 = null;
                while (parcel.dataPosition() < marker10) {
                    int field10 = parcel.readInt();
                    switch ((char)field10) {
                        case (char)2:
                            theme9 = MaterialColors.readInt(field10, parcel);
                            break;
                        case (char)3:
                            key2 = MaterialColors.createString(field10, parcel);
                            break;
                        default:
                            MaterialColors.skipField(field10, parcel);
                            break;
                    }
                }
                MaterialColors.ensureAtEnd(marker10, parcel);
                return new IntNameParcel(theme9, key2);
            // Kind 10 numbers its fields from 1: field 1 is the int and field 2 a nested
            // BytesParcelable, so a field 3 is skipped here, unlike in the kinds that start at 2.
            case 10:
                int marker11 = MaterialColors.readHeader(parcel);
                int theme10 = 0;
                BytesParcelable bytes = null;
                while (parcel.dataPosition() < marker11) {
                    int field11 = parcel.readInt();
                    switch ((char)field11) {
                        case (char)1:
                            theme10 = MaterialColors.readInt(field11, parcel);
                            break;
                        case (char)2:
                            bytes = (BytesParcelable) MaterialColors.createParcelable(parcel, field11, BytesParcelable.CREATOR);
                            break;
                        default:
                            MaterialColors.skipField(field11, parcel);
                            break;
                    }
                }
                MaterialColors.ensureAtEnd(marker11, parcel);
                return new IntItemParcel(theme10, bytes);
            // Kind 11: also numbered from 1, with field 2 a list of BytesParcelable elements,
            // where kind 10 reads a single one at the same id.
            case 11:
                int marker12 = MaterialColors.readHeader(parcel);
                int theme11 = 0;
                ArrayList shortcuts = null;
                while (parcel.dataPosition() < marker12) {
                    int field12 = parcel.readInt();
                    switch ((char)field12) {
                        case (char)1:
                            theme11 = MaterialColors.readInt(field12, parcel);
                            break;
                        case (char)2:
                            shortcuts = MaterialColors.createTypedList(parcel, field12, BytesParcelable.CREATOR);
                            break;
                        default:
                            MaterialColors.skipField(field12, parcel);
                            break;
                    }
                }
                MaterialColors.ensureAtEnd(marker12, parcel);
                return new IntItemListWrapperParcel(theme11, shortcuts);
            // Kind 12 repeats the kind-0 layout, int at 2 and ParcelFileDescriptor at 3, but
            // returns IntFdWrapperParcel.
            case 12:
                int marker13 = MaterialColors.readHeader(parcel);
                int theme12 = 0;
                ParcelFileDescriptor wrapper = null;
                while (parcel.dataPosition() < marker13) {
                    int field13 = parcel.readInt();
                    switch ((char)field13) {
                        case (char)2:
                            theme12 = MaterialColors.readInt(field13, parcel);
                            break;
                        case (char)3:
                            wrapper = (ParcelFileDescriptor) MaterialColors.createParcelable(parcel, field13, ParcelFileDescriptor.CREATOR);
                            break;
                        default:
                            MaterialColors.skipField(field13, parcel);
                            break;
                    }
                }
                MaterialColors.ensureAtEnd(marker13, parcel);
                return new IntFdWrapperParcel(theme12, wrapper);
            // Kind 13: field 3 is a single StringIntStringFlagParcel, the same element type that
            // kind 7 reads as a list.
            case 13:
                int marker14 = MaterialColors.readHeader(parcel);
                int theme13 = 0;
                StringIntStringFlagParcel entry = null;
                while (parcel.dataPosition() < marker14) {
                    int field14 = parcel.readInt();
                    switch ((char)field14) {
                        case (char)2:
                            theme13 = MaterialColors.readInt(field14, parcel);
                            break;
                        case (char)3:
                            entry = (StringIntStringFlagParcel) MaterialColors.createParcelable(parcel, field14, StringIntStringFlagParcel.CREATOR);
                            break;
                        default:
                            MaterialColors.skipField(field14, parcel);
                            break;
                    }
                }
                MaterialColors.ensureAtEnd(marker14, parcel);
                return new IntEntryParcel(theme13, entry);
            // Kind 14: int at 2 and string at 3, passed to IntLabelParcel in that order.
            case 14:
                int marker15 = MaterialColors.readHeader(parcel);
                int theme14 = 0;
                String label = null;
                while (parcel.dataPosition() < marker15) {
                    int field15 = parcel.readInt();
                    switch ((char)field15) {
                        case (char)2:
                            theme14 = MaterialColors.readInt(field15, parcel);
                            break;
                        case (char)3:
                            label = MaterialColors.createString(field15, parcel);
                            break;
                        default:
                            MaterialColors.skipField(field15, parcel);
                            break;
                    }
                }
                MaterialColors.ensureAtEnd(marker15, parcel);
                return new IntLabelParcel(theme14, label);
            // Kind 15: fields 1 and 2 are ints and field 3 a byte array, yet the byte array is
            // passed first; for fields 1=5, 2=7, 3={9} the call is ByteArrayIntPairParcel({9}, 5,
            // 7).
            case 15:
                int marker16 = MaterialColors.readHeader(parcel);
                int theme15 = 0;
                int count = 0;
                byte[] bytes2 = null;
                while (parcel.dataPosition() < marker16) {
                    int field16 = parcel.readInt();
                    switch ((char)field16) {
                        case (char)1:
                            theme15 = MaterialColors.readInt(field16, parcel);
                            break;
                        case (char)2:
                            count = MaterialColors.readInt(field16, parcel);
                            break;
                        case (char)3:
                            bytes2 = MaterialColors.createByteArray(field16, parcel);
                            break;
                        default:
                            MaterialColors.skipField(field16, parcel);
                            break;
                    }
                }
                MaterialColors.ensureAtEnd(marker16, parcel);
                return new ByteArrayIntPairParcel(bytes2, theme15, count);
            // Kind 16 puts the int and boolean at ids 1 and 2; a parcel written with ids 2 and 3,
            // as IntBoolParcel does, would have its int read as the boolean and its flag skipped,
            // leaving the int 0.
            case 16:
                int marker17 = MaterialColors.readHeader(parcel);
                int theme16 = 0;
                boolean enabled4 = false;
                while (parcel.dataPosition() < marker17) {
                    int field17 = parcel.readInt();
                    switch ((char)field17) {
                        case (char)1:
                            theme16 = MaterialColors.readInt(field17, parcel);
                            break;
                        case (char)2:
                            enabled4 = MaterialColors.readBoolean(field17, parcel);
                            break;
                        default:
                            MaterialColors.skipField(field17, parcel);
                            break;
                    }
                }
                MaterialColors.ensureAtEnd(marker17, parcel);
                return new IntFlagWrapperParcel(theme16, enabled4);
            // Kind 17: field 1 int and field 2 a list of wearable Term objects built by
            // Term.CREATOR.
            case 17:
                int marker18 = MaterialColors.readHeader(parcel);
                int theme17 = 0;
                ArrayList terms = null;
                while (parcel.dataPosition() < marker18) {
                    int field18 = parcel.readInt();
                    switch ((char)field18) {
                        case (char)1:
                            theme17 = MaterialColors.readInt(field18, parcel);
                            break;
                        case (char)2:
                            terms = MaterialColors.createTypedList(parcel, field18, Term.CREATOR);
                            break;
                        default:
                            MaterialColors.skipField(field18, parcel);
                            break;
                    }
                }
                MaterialColors.ensureAtEnd(marker18, parcel);
                return new IntTermListParcel(theme17, terms);
            // Kind 18: field 1 is a string and fields 2 and 3 ints; here ids 1, 2, 3 map straight
            // to constructor arguments 1, 2, 3.
            case 18:
                int marker19 = MaterialColors.readHeader(parcel);
                int theme18 = 0;
                String label2 = null;
                int count2 = 0;
                while (parcel.dataPosition() < marker19) {
                    int field19 = parcel.readInt();
                    switch ((char)field19) {
                        case (char)1:
                            label2 = MaterialColors.createString(field19, parcel);
                            break;
                        case (char)2:
                            theme18 = MaterialColors.readInt(field19, parcel);
                            break;
                        case (char)3:
                            count2 = MaterialColors.readInt(field19, parcel);
                            break;
                        default:
                            MaterialColors.skipField(field19, parcel);
                            break;
                    }
                }
                MaterialColors.ensureAtEnd(marker19, parcel);
                return new WebIconParcelable(label2, theme18, count2);
            // Kind 19 has no int: field 2 is an IBinder from readBinder, field 3 an IntentFilter
            // array, fields 4 and 5 strings, all passed to BinderFilterParcel in id order.
            case 19:
                int marker20 = MaterialColors.readHeader(parcel);
                IBinder binder = null;
                IntentFilter[] filters2 = null;
                String action = null;
                String category = null;
                while (parcel.dataPosition() < marker20) {
                    int field20 = parcel.readInt();
                    switch ((char)field20) {
                        case (char)2:
                            binder = MaterialColors.readBinder(field20, parcel);
                            break;
                        case (char)3:
                            filters2 = (IntentFilter[]) MaterialColors.createTypedArray(parcel, field20, IntentFilter.CREATOR);
                            break;
                        case (char)4:
                            action = MaterialColors.createString(field20, parcel);
                            break;
                        case (char)5:
                            category = MaterialColors.createString(field20, parcel);
                            break;
                        default:
                            MaterialColors.skipField(field20, parcel);
                            break;
                    }
                }
                MaterialColors.ensureAtEnd(marker20, parcel);
                return new BinderFilterParcel(binder, filters2, action, category);
            // Kind 20: constructor order differs from id order because field 5, a string, is
            // passed before field 4, the byte array; ids 2, 3, 4, 5 map to arguments 1, 2, 4, 3.
            case 20:
                int marker21 = MaterialColors.readHeader(parcel);
                int theme19 = 0;
                String host = null;
                String path = null;
                byte[] data = null;
                while (parcel.dataPosition() < marker21) {
                    int field21 = parcel.readInt();
                    switch ((char)field21) {
                        case (char)2:
                            theme19 = MaterialColors.readInt(field21, parcel);
                            break;
                        case (char)3:
                            host = MaterialColors.createString(field21, parcel);
                            break;
                        case (char)4:
                            data = MaterialColors.createByteArray(field21, parcel);
                            break;
                        case (char)5:
                            path = MaterialColors.createString(field21, parcel);
                            break;
                        default:
                            MaterialColors.skipField(field21, parcel);
                            break;
                    }
                }
                MaterialColors.ensureAtEnd(marker21, parcel);
                return new IntStringPairBytesParcel(theme19, host, path, data);
            // Kind 21: field 1 a string and field 2 a DataHolder from its library CREATOR, with no
            // int field.
            case 21:
                int marker22 = MaterialColors.readHeader(parcel);
                String id = null;
                DataHolder holder = null;
                while (parcel.dataPosition() < marker22) {
                    int field22 = parcel.readInt();
                    switch ((char)field22) {
                        case (char)1:
                            id = MaterialColors.createString(field22, parcel);
                            break;
                        case (char)2:
                            holder = (DataHolder) MaterialColors.createParcelable(parcel, field22, DataHolder.CREATOR);
                            break;
                        default:
                            MaterialColors.skipField(field22, parcel);
                            break;
                    }
                }
                MaterialColors.ensureAtEnd(marker22, parcel);
                return new StringDataHolderParcel(id, holder);
            // Kind 22: ids 2, 3, 4, 5 carry string, string, int, boolean, but the int is passed
            // second, so the ids map to constructor arguments 1, 3, 2, 4.
            case 22:
                int marker23 = MaterialColors.readHeader(parcel);
                String tag = null;
                int drawable = 0;
                String text = null;
                boolean checkable = false;
                while (parcel.dataPosition() < marker23) {
                    int field23 = parcel.readInt();
                    switch ((char)field23) {
                        case (char)2:
                            tag = MaterialColors.createString(field23, parcel);
                            break;
                        case (char)3:
                            text = MaterialColors.createString(field23, parcel);
                            break;
                        case (char)4:
                            drawable = MaterialColors.readInt(field23, parcel);
                            break;
                        case (char)5:
                            checkable = MaterialColors.readBoolean(field23, parcel);
                            break;
                        default:
                            MaterialColors.skipField(field23, parcel);
                            break;
                    }
                }
                MaterialColors.ensureAtEnd(marker23, parcel);
                return new StringIntStringFlagParcel(tag, drawable, text, checkable);
            // Kind 23: field 3 is a nested ParcelableEntry, handed together with the int to
            // IntEntryWrapperParcel.
            case 23:
                int marker24 = MaterialColors.readHeader(parcel);
                int theme20 = 0;
                ParcelableEntry input = null;
                while (parcel.dataPosition() < marker24) {
                    int field24 = parcel.readInt();
                    switch ((char)field24) {
                        case (char)2:
                            theme20 = MaterialColors.readInt(field24, parcel);
                            break;
                        case (char)3:
                            input = (ParcelableEntry) MaterialColors.createParcelable(parcel, field24, ParcelableEntry.CREATOR);
                            break;
                        default:
                            MaterialColors.skipField(field24, parcel);
                            break;
                    }
                }
                MaterialColors.ensureAtEnd(marker24, parcel);
                return new IntEntryWrapperParcel(theme20, input);
            // Kind 24 is the only branch reading a long, at id 4 via readLong, and passes it
            // first; ids 2, 3, 4 map to constructor arguments 2, 3, 1.
            case 24:
                int marker25 = MaterialColors.readHeader(parcel);
                long capacity = 0;
                String slot = null;
                String item = null;
                while (parcel.dataPosition() < marker25) {
                    int field25 = parcel.readInt();
                    switch ((char)field25) {
                        case (char)2:
                            slot = MaterialColors.createString(field25, parcel);
                            break;
                        case (char)3:
                            item = MaterialColors.createString(field25, parcel);
                            break;
                        case (char)4:
                            capacity = MaterialColors.readLong(field25, parcel);
                            break;
                        default:
                            MaterialColors.skipField(field25, parcel);
                            break;
                    }
                }
                MaterialColors.ensureAtEnd(marker25, parcel);
                return new LongStringPairParcel(capacity, slot, item);
            // Kind 25: int at 2 and string at 3, the fourth branch with this layout after kinds 4,
            // 9 and 14.
            case 25:
                int marker26 = MaterialColors.readHeader(parcel);
                int theme21 = 0;
                String key3 = null;
                while (parcel.dataPosition() < marker26) {
                    int field26 = parcel.readInt();
                    switch ((char)field26) {
                        case (char)2:
                            theme21 = MaterialColors.readInt(field26, parcel);
                            break;
                        case (char)3:
                            key3 = MaterialColors.createString(field26, parcel);
                            break;
                        default:
                            MaterialColors.skipField(field26, parcel);
                            break;
                    }
                }
                MaterialColors.ensureAtEnd(marker26, parcel);
                return new IntStringWrapperParcel(theme21, key3);
            // Kind 26 mirrors kind 8 field for field and differs only in returning
            // IntRecordWrapperParcel.
            case 26:
                int marker27 = MaterialColors.readHeader(parcel);
                int theme22 = 0;
                ParcelableRecord record2 = null;
                while (parcel.dataPosition() < marker27) {
                    int field27 = parcel.readInt();
                    switch ((char)field27) {
                        case (char)2:
                            theme22 = MaterialColors.readInt(field27, parcel);
                            break;
                        case (char)3:
                            record2 = (ParcelableRecord) MaterialColors.createParcelable(parcel, field27, ParcelableRecord.CREATOR);
                            break;
                        default:
                            MaterialColors.skipField(field27, parcel);
                            break;
                    }
                }
                MaterialColors.ensureAtEnd(marker27, parcel);
                return new IntRecordWrapperParcel(theme22, record2);
            // Kind 27 keeps just the int at id 2; every other id, 3 included, is skipped, so a
            // kind-1 parcel read here loses its boolean.
            case 27:
                int marker28 = MaterialColors.readHeader(parcel);
                int theme23 = 0;
                while (parcel.dataPosition() < marker28) {
                    int field28 = parcel.readInt();
                    switch ((char)field28) {
                        case (char)2:
                            theme23 = MaterialColors.readInt(field28, parcel);
                            break;
                        default:
                            MaterialColors.skipField(field28, parcel);
                            break;
                    }
                }
                MaterialColors.ensureAtEnd(marker28, parcel);
                return new IntOnlyParcel(theme23);
            // Kind 28 keeps a single string at id 1; when it is absent StringOnlyParcel receives
            // null.
            case 28:
                int marker29 = MaterialColors.readHeader(parcel);
                String token = null;
                while (parcel.dataPosition() < marker29) {
                    int field29 = parcel.readInt();
                    switch ((char)field29) {
                        case (char)1:
                            token = MaterialColors.createString(field29, parcel);
                            break;
                        default:
                            MaterialColors.skipField(field29, parcel);
                            break;
                    }
                }
                MaterialColors.ensureAtEnd(marker29, parcel);
                return new StringOnlyParcel(token);
            // Every kind outside 0 to 28 lands here; the layout matches kind 15 (ints at 1 and 2,
            // bytes at 3, bytes passed first) but the result is a ByteArrayPairParcel.
            default:
                int marker30 = MaterialColors.readHeader(parcel);
                int theme24 = 0;
                int count3 = 0;
                byte[] bytes3 = null;
                while (parcel.dataPosition() < marker30) {
                    int field30 = parcel.readInt();
                    switch ((char)field30) {
                        case (char)1:
                            theme24 = MaterialColors.readInt(field30, parcel);
                            break;
                        case (char)2:
                            count3 = MaterialColors.readInt(field30, parcel);
                            break;
                        case (char)3:
                            bytes3 = MaterialColors.createByteArray(field30, parcel);
                            break;
                        default:
                            MaterialColors.skipField(field30, parcel);
                            break;
                    }
                }
                MaterialColors.ensureAtEnd(marker30, parcel);
                return new ByteArrayPairParcel(bytes3, theme24, count3);
        }
    }

    /**
     * Builds an array of length size, every element null, whose element type is the class
     * createFromParcel builds for the same kind, so the two switches must gain a case together
     * when a kind is added; a negative size throws NegativeArraySizeException.
     */
    @Override
    public final Object[] newArray(int size) {
        switch (this.mKind) {
            case 0:
                return new PipeParcelable[size];
            case 1:
                return new IntBoolParcel[size];
            case 2:
                return new IntBoolBoolParcel[size];
            case 3:
                return new IntFlagParcel[size];
            case 4:
                return new IntStringParcel[size];
            case 5:
                return new IntConnectionConfigParcel[size];
            case 6:
                return new IntConnectionConfigArrayParcel[size];
            case 7:
                return new IntItemListParcel[size];
            case 8:
                return new IntRecordParcel[size];
            case 9:
                return new IntNameParcel[size];
            case 10:
                return new IntItemParcel[size];
            case 11:
                return new IntItemListWrapperParcel[size];
            case 12:
                return new IntFdWrapperParcel[size];
            case 13:
                return new IntEntryParcel[size];
            case 14:
                return new IntLabelParcel[size];
            case 15:
                return new ByteArrayIntPairParcel[size];
            case 16:
                return new IntFlagWrapperParcel[size];
            case 17:
                return new IntTermListParcel[size];
            case 18:
                return new WebIconParcelable[size];
            case 19:
                return new BinderFilterParcel[size];
            case 20:
                return new IntStringPairBytesParcel[size];
            case 21:
                return new StringDataHolderParcel[size];
            case 22:
                return new StringIntStringFlagParcel[size];
            case 23:
                return new IntEntryWrapperParcel[size];
            case 24:
                return new LongStringPairParcel[size];
            case 25:
                return new IntStringWrapperParcel[size];
            case 26:
                return new IntRecordWrapperParcel[size];
            case 27:
                return new IntOnlyParcel[size];
            case 28:
                return new StringOnlyParcel[size];
            // Same fallback as createFromParcel: any kind outside 0 to 28 gets ByteArrayPairParcel
            // arrays.
            default:
                return new ByteArrayPairParcel[size];
        }
    }
}
