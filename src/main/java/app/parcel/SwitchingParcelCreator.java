/*
 * Rebuilds Android Parcelable objects from a Parcel, with the integer kind fixed at construction
 * choosing which class is produced: kinds 0 to 27 each map to one class, and any other value maps
 * to ObjectParcelable. Every branch of createFromParcel runs the same loop. It takes an end
 * position from MaterialColors.readHeader, reads one tagged field at a time while the parcel
 * position is below that end, and switches on the low 16 bits of each tag. Unmatched tags go to a
 * skip helper, the end position is handed to checkEnd, and the collected values are passed to the
 * target constructor. newArray uses the same kind to allocate a typed array, so both switches must
 * map each kind to the same class.
 */
package app.parcel;

import app.dispatch.ActionIntentParcel;

import app.data.ItemListsParcel;
import app.data.ItemListParcel;
import app.data.UriIndexParcel;
import app.data.UriBundleParcel;

import app.display.LabelCountParcel;

import app.model.ActionParcel;

import app.info.ParcelableInfo;

import parcelreading.MaterialColors;

import app.wear.parcel.StringIntStringFlagParcel;
import app.wear.parcel.ParcelableItemList;
import app.wear.parcel.ParcelableEntry;
import app.wear.parcel.ParcelableRecord;
import app.wear.parcel.BytesParcelable;
import app.wear.parcel.IntListParcelable;
import app.wear.parcel.AppThemeParcelable;
import app.wear.parcel.BooleanPairParcelable;
import app.wear.parcel.ObjectParcelable;
import app.wear.parcel.ParcelableNamedFlag;
import app.wear.parcel.JsonParser;
import app.wear.parcel.ParcelableIndex;
import app.wear.parcel.ParcelableCount;
import app.wear.parcel.BaseActivity;
import app.wear.parcel.ParcelableIndexedName;
import app.wear.parcel.ChoiceAdapter;
import app.wear.parcel.ParcelableIntPair;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.wearable.AppTheme;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.ConnectionConfiguration;
import com.google.android.gms.wearable.Term;
import com.google.android.gms.wearable.internal.DataItemAssetParcelable;

import java.util.ArrayList;

/**
 * Creator shared by several parcelable types; {@code kind} selects which type is read or allocated.
 */
public final class SwitchingParcelCreator implements Parcelable.Creator {
    /**
     * Read by both createFromParcel and newArray, so an instance always builds and allocates one
     * class. Values 0 to 27 pick a specific class; any other value, negatives included, reaches
     * the default branches, which build ObjectParcelable.
     */
    public final int kind;

    /**
     * The constructor does no range check, so an unexpected kind is accepted here and only shows
     * up later as ObjectParcelable instances and arrays.
     */
    public SwitchingParcelCreator(int kind) {
        this.kind = kind;
    }

    /**
     * Fields may arrive in any order because each branch dispatches on the tag, not on position.
     * If an id appears twice, the later value overwrites the earlier one, since every case is a
     * plain assignment. Any id with no case leaves its variable at the initial value set just
     * before the loop.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Every case ends in a return, so no branch falls through into the next even though the
        // cases have no break.
        switch (kind) {
            case 0:
        // The defaults are what the constructor receives for missing fields. A body with no
        // fields, where the end position is already reached, yields a TripleStringParcel whose
        // three strings are null.
        String firstValue = null, secondValue = null, thirdValue = null;
        // The returned value is used as an absolute end position in the parcel, because the loop
        // compares it directly against dataPosition() rather than against a count of bytes read.
        int tripleEnd = MaterialColors.readHeader(parcel);
        while (parcel.dataPosition() < tripleEnd) {
            // The whole int is kept in c and passed to the helpers, while the switch uses only its
            // low 16 bits through the char cast. For example, c = 0x00080003 casts to 3 and
            // selects the third string.
            int c = parcel.readInt();
            switch ((char) c) {
                case 1:
                    // Field ids 1, 2 and 3 map in order to the first, second and third constructor
                    // arguments.
                    firstValue = MaterialColors.readString(c, parcel);
                    break;
                case 2:
                    secondValue = MaterialColors.readString(c, parcel);
                    break;
                case 3:
                    thirdValue = MaterialColors.readString(c, parcel);
                    break;
                default:
                    // The skip helper has to move the position past the unrecognised field; if it
                    // did not, the loop would read that field's payload as the next tag.
                    MaterialColors.skipUnknownField(c, parcel);
            }
        }
        // Reached once dataPosition() is no longer below tripleEnd, and given that same end value,
        // so the body's declared length and the bytes actually consumed can be compared.
        MaterialColors.checkEnd(tripleEnd, parcel);
        return new TripleStringParcel(firstValue, secondValue, thirdValue);
    
            // Field id 1 has no case here and is skipped. Ids 2 through 8 are strings, 9 is an
            // Intent, 10 a binder and 11 a boolean, matching the ten constructor arguments in
            // ascending id order.
            case 1:
        String ap0 = null, ap1 = null, ap2 = null, ap3 = null, ap4 = null, ap5 = null, ap6 = null;
        Intent ap7 = null;
        IBinder ap8 = null;
        boolean ap9 = false;
        int bodyEnd = MaterialColors.readHeader(parcel);
        while (parcel.dataPosition() < bodyEnd) {
            int c = parcel.readInt();
            switch ((char) c) {
                case 2:
                    ap0 = MaterialColors.readString(c, parcel);
                    break;
                case 3:
                    ap1 = MaterialColors.readString(c, parcel);
                    break;
                case 4:
                    ap2 = MaterialColors.readString(c, parcel);
                    break;
                case 5:
                    ap3 = MaterialColors.readString(c, parcel);
                    break;
                case 6:
                    ap4 = MaterialColors.readString(c, parcel);
                    break;
                case 7:
                    ap5 = MaterialColors.readString(c, parcel);
                    break;
                case 8:
                    ap6 = MaterialColors.readString(c, parcel);
                    break;
                case 9:
                    // readParcelable takes the parcel first and the tag second, the reverse of the
                    // other helpers, and also needs the element type's CREATOR. The result is cast
                    // because the helper's declared return type is wider.
                    ap7 = (Intent) MaterialColors.readParcelable(parcel, c, Intent.CREATOR);
                    break;
                case 10:
                    // A binder is read as a live object reference rather than as copied data, so
                    // ap8 stays null when id 10 is absent.
                    ap8 = MaterialColors.readStrongBinder(c, parcel);
                    break;
                case 11:
                    // ap9 starts as false, so a parcel without id 11 produces an
                    // ActionIntentParcel whose boolean is false.
                    ap9 = MaterialColors.readBoolean(c, parcel);
                    break;
                default:
                    MaterialColors.skipUnknownField(c, parcel);
            }
        }
        MaterialColors.checkEnd(bodyEnd, parcel);
        // The argument order ap0 to ap9 follows field ids 2 to 11, so adding a field means
        // extending both the switch and this call in step.
        return new ActionIntentParcel(ap0, ap1, ap2, ap3, ap4, ap5, ap6, ap7, ap8, ap9);
    
            // Ids run from 2 to 30, but 15 and 20 through 23 have no case and are passed to
            // skipUnknownField. This gives 24 recognised fields, which feed 24 constructor
            // arguments.
            case 2:
        int m10End = MaterialColors.readHeader(parcel);
        // Object and string fields default to null, the two ints to 0 and the boolean to false.
        // Together with m10UseTutorial and m10Timestamp on the next line, these are the values
        // used for any id the parcel omits.
        ActionIntentParcel m10Intent = null; IBinder m10CallerObject = null; IBinder m10ExpandedObject = null; IBinder m10FullImage = null; IBinder m10Frame = null; String m10Url = null; boolean m10Expanded = false; String m10TrackingUrl = null; IBinder m10AssetObject = null; int m10Orientation = 0; int m10Width = 0; String m10FullImage2 = null; ActionParcel m10Menu = null; String m10Preview = null; ParcelableInfo m10Info = null;
        IBinder m10Json = null; String m10Source = null; String m10Cutout = null; String m10CustomMark = null; IBinder m10Schedule = null; IBinder m10Packet = null; IBinder m10HttpFrame = null; boolean m10UseTutorial = false; long m10Timestamp = 0;
        while (parcel.dataPosition() < m10End) {
            int c = parcel.readInt();
            switch ((char) c) {
                case 2:
                    // A nested ActionIntentParcel is read through that class's own CREATOR, which
                    // is the same class kind 1 of this creator builds.
                    m10Intent = (ActionIntentParcel) MaterialColors.readParcelable(parcel, c, ActionIntentParcel.CREATOR);
                    break;
                case 3:
                    m10CallerObject = MaterialColors.readStrongBinder(c, parcel);
                    break;
                case 4:
                    m10ExpandedObject = MaterialColors.readStrongBinder(c, parcel);
                    break;
                case 5:
                    m10FullImage = MaterialColors.readStrongBinder(c, parcel);
                    break;
                case 6:
                    m10Frame = MaterialColors.readStrongBinder(c, parcel);
                    break;
                case 7:
                    m10Url = MaterialColors.readString(c, parcel);
                    break;
                case 8:
                    m10Expanded = MaterialColors.readBoolean(c, parcel);
                    break;
                case 9:
                    m10TrackingUrl = MaterialColors.readString(c, parcel);
                    break;
                case 10:
                    m10AssetObject = MaterialColors.readStrongBinder(c, parcel);
                    break;
                case 11:
                    // Ids 11 and 12 are plain ints that default to 0 when absent.
                    m10Orientation = MaterialColors.readInt(c, parcel);
                    break;
                case 12:
                    m10Width = MaterialColors.readInt(c, parcel);
                    break;
                case 13:
                    m10FullImage2 = MaterialColors.readString(c, parcel);
                    break;
                case 14:
                    // Ids 14 and 17 carry nested parcelables, each decoded by its own class's
                    // CREATOR before the loop moves on to the next tag.
                    m10Menu = (ActionParcel) MaterialColors.readParcelable(parcel, c, ActionParcel.CREATOR);
                    break;
                case 16:
                    m10Preview = MaterialColors.readString(c, parcel);
                    break;
                case 17:
                    m10Info = (ParcelableInfo) MaterialColors.readParcelable(parcel, c, ParcelableInfo.CREATOR);
                    break;
                case 18:
                    m10Json = MaterialColors.readStrongBinder(c, parcel);
                    break;
                case 19:
                    m10Source = MaterialColors.readString(c, parcel);
                    break;
                case 24:
                    m10Cutout = MaterialColors.readString(c, parcel);
                    break;
                case 25:
                    m10CustomMark = MaterialColors.readString(c, parcel);
                    break;
                case 26:
                    m10Schedule = MaterialColors.readStrongBinder(c, parcel);
                    break;
                case 27:
                    m10Packet = MaterialColors.readStrongBinder(c, parcel);
                    break;
                case 28:
                    m10HttpFrame = MaterialColors.readStrongBinder(c, parcel);
                    break;
                case 29:
                    m10UseTutorial = MaterialColors.readBoolean(c, parcel);
                    break;
                case 30:
                    // The only long in this branch; when id 30 is missing it stays 0.
                    m10Timestamp = MaterialColors.readLong(c, parcel);
                    break;
                default:
                    MaterialColors.skipUnknownField(c, parcel);
            }
        }
        MaterialColors.checkEnd(m10End, parcel);
        // The argument order matches ascending field id, from 2 up to 30, skipping the unhandled
        // ids.
        return new AdOverlayInfoParcel(m10Intent, m10CallerObject, m10ExpandedObject, m10FullImage, m10Frame, m10Url, m10Expanded, m10TrackingUrl,
                m10AssetObject, m10Orientation, m10Width, m10FullImage2, m10Menu, m10Preview, m10Info, m10Json, m10Source, m10Cutout, m10CustomMark, m10Schedule, m10Packet, m10HttpFrame, m10UseTutorial, m10Timestamp);
            // Four int fields with ids 1 to 4 feed the four AppTheme constructor arguments in the
            // same order; any missing one is 0.
            case 3:
        // Despite its name, assetStart holds the end position returned by readHeader and bounds
        // the loop like the end values in the other branches.
        int assetStart = MaterialColors.readHeader(parcel);
        int accent = 0, primary = 0, primaryDark = 0, secondary = 0;
        while (parcel.dataPosition() < assetStart) {
            int c = parcel.readInt();
            switch ((char) c) {
                case 1:
                    accent = MaterialColors.readInt(c, parcel);
                    break;
                case 2:
                    primary = MaterialColors.readInt(c, parcel);
                    break;
                case 3:
                    primaryDark = MaterialColors.readInt(c, parcel);
                    break;
                case 4:
                    secondary = MaterialColors.readInt(c, parcel);
                    break;
                default:
                    MaterialColors.skipUnknownField(c, parcel);
            }
        }
        MaterialColors.checkEnd(assetStart, parcel);
        return new AppTheme(accent, primary, primaryDark, secondary);
            // Ids 2 to 5 hold a byte array, a string, a ParcelFileDescriptor and a Uri. Id 1 has
            // no case, and all four values may be null when their ids are absent.
            case 4:
        byte[] data = null; String digest = null; ParcelFileDescriptor file = null; Uri uri = null;
        int posEnd = MaterialColors.readHeader(parcel);
        while (parcel.dataPosition() < posEnd) {
            int c = parcel.readInt();
            switch ((char) c) {
                case 2:
                    data = MaterialColors.readByteArray(c, parcel);
                    break;
                case 3:
                    digest = MaterialColors.readString(c, parcel);
                    break;
                case 4:
                    // A file descriptor is rebuilt through ParcelFileDescriptor.CREATOR like any
                    // other nested parcelable, and the resulting object is handed to Asset.
                    file = (ParcelFileDescriptor) MaterialColors.readParcelable(parcel, c, ParcelFileDescriptor.CREATOR);
                    break;
                case 5:
                    uri = (Uri) MaterialColors.readParcelable(parcel, c, Uri.CREATOR);
                    break;
                default:
                    MaterialColors.skipUnknownField(c, parcel);
            }
        }
        MaterialColors.checkEnd(posEnd, parcel);
        return new Asset(data, digest, file, uri);
            // This is the longest flat branch, with ids 2 to 19 all handled. The variable names do
            // not follow id order, so the mapping has to be read from the case labels.
            case 5:
        int k1Start = MaterialColors.readHeader(parcel);
        String dev0 = null, dev1 = null, dev2 = null, dev3 = null, dev4 = null;
        ArrayList dev6 = null;
        ItemListsParcel dev7 = null;
        ItemListParcel dev8 = null;
        int dev9a = 0, dev9b = 0, dev9c = 0, dev5 = 0;
        // f3 and f4 default to true, while every other flag defaults to false. A parcel that omits
        // ids 15 and 17 therefore still produces a ConnectionConfiguration with those two flags
        // set.
        boolean f0 = false, f1 = false, f2 = false, f3 = true, f4 = true, f5 = false;
        while (parcel.dataPosition() < k1Start) {
            int c = parcel.readInt();
            switch ((char) c) {
                case 2:
                    dev0 = MaterialColors.readString(c, parcel);
                    break;
                case 3:
                    dev1 = MaterialColors.readString(c, parcel);
                    break;
                case 4:
                    dev9a = MaterialColors.readInt(c, parcel);
                    break;
                case 5:
                    dev9b = MaterialColors.readInt(c, parcel);
                    break;
                case 6:
                    // Id 6 fills f5 and id 7 fills f0; each flag's position in the constructor
                    // follows its id, not its name.
                    f5 = MaterialColors.readBoolean(c, parcel);
                    break;
                case 7:
                    f0 = MaterialColors.readBoolean(c, parcel);
                    break;
                case 8:
                    dev2 = MaterialColors.readString(c, parcel);
                    break;
                case 9:
                    f1 = MaterialColors.readBoolean(c, parcel);
                    break;
                case 10:
                    dev3 = MaterialColors.readString(c, parcel);
                    break;
                case 11:
                    dev4 = MaterialColors.readString(c, parcel);
                    break;
                case 12:
                    dev9c = MaterialColors.readInt(c, parcel);
                    break;
                case 13:
                    // readStringList fills the raw ArrayList dev6, which stays null when id 13 is
                    // absent rather than becoming an empty list.
                    dev6 = MaterialColors.readStringList(c, parcel);
                    break;
                case 14:
                    f2 = MaterialColors.readBoolean(c, parcel);
                    break;
                case 15:
                    f3 = MaterialColors.readBoolean(c, parcel);
                    break;
                case 16:
                    // Ids 16 and 18 carry ItemListsParcel and ItemListParcel, the classes built by
                    // kinds 7 and 6.
                    dev7 = (ItemListsParcel) MaterialColors.readParcelable(parcel, c, ItemListsParcel.CREATOR);
                    break;
                case 17:
                    f4 = MaterialColors.readBoolean(c, parcel);
                    break;
                case 18:
                    dev8 = (ItemListParcel) MaterialColors.readParcelable(parcel, c, ItemListParcel.CREATOR);
                    break;
                case 19:
                    dev5 = MaterialColors.readInt(c, parcel);
                    break;
                default:
                    MaterialColors.skipUnknownField(c, parcel);
            }
        }
        MaterialColors.checkEnd(k1Start, parcel);
        // The arguments follow ascending field id: dev0 and dev1 (ids 2, 3), dev9a and dev9b (4,
        // 5), f5 (6), f0 (7), and so on up to dev5 (19).
        return new ConnectionConfiguration(dev0, dev1, dev9a, dev9b, f5, f0, dev2, f1, dev3, dev4, dev9c, dev6, f2, f3, dev7, f4, dev8, dev5);
            // A single field, id 1, holds a typed list of UriIndexParcel, the class kind 8 builds.
            // If the id is missing, the ItemListParcel receives null.
            case 6:
        int e2Start = MaterialColors.readHeader(parcel);
        ArrayList e2Items = null;
        while (parcel.dataPosition() < e2Start) {
            int c = parcel.readInt();
            switch ((char) c) {
                case 1:
                    e2Items = MaterialColors.readTypedList(parcel, c, UriIndexParcel.CREATOR);
                    break;
                default:
                    MaterialColors.skipUnknownField(c, parcel);
            }
        }
        MaterialColors.checkEnd(e2Start, parcel);
        return new ItemListParcel(e2Items);
            // Id 1 is a typed list of UriIndexParcel, and ids 2 and 3 are string lists. The three
            // lists are read independently, so their lengths are not tied to each other here.
            case 7:
        int m9Start = MaterialColors.readHeader(parcel);
        ArrayList m9Items = null, m9Names = null, m9Tags = null;
        while (parcel.dataPosition() < m9Start) {
            int c = parcel.readInt();
            switch ((char) c) {
                case 1:
                    m9Items = MaterialColors.readTypedList(parcel, c, UriIndexParcel.CREATOR);
                    break;
                case 2:
                    m9Names = MaterialColors.readStringList(c, parcel);
                    break;
                case 3:
                    m9Tags = MaterialColors.readStringList(c, parcel);
                    break;
                default:
                    MaterialColors.skipUnknownField(c, parcel);
            }
        }
        MaterialColors.checkEnd(m9Start, parcel);
        return new ItemListsParcel(m9Items, m9Names, m9Tags);
            // Id 1 is a Uri and id 2 an int. The int defaults to 0 and the Uri to null.
            case 8:
        int indexValue = 0; Uri indexUri = null;
        int backupEnd = MaterialColors.readHeader(parcel);
        while (parcel.dataPosition() < backupEnd) {
            int c = parcel.readInt();
            switch ((char) c) {
                case 1:
                    indexUri = (Uri) MaterialColors.readParcelable(parcel, c, Uri.CREATOR);
                    break;
                case 2:
                    indexValue = MaterialColors.readInt(c, parcel);
                    break;
                default:
                    MaterialColors.skipUnknownField(c, parcel);
            }
        }
        MaterialColors.checkEnd(backupEnd, parcel);
        // The Uri from id 1 comes first and the int from id 2 second, matching the read order.
        return new UriIndexParcel(indexUri, indexValue);
            // Ids 2, 4, 5 and 6 hold a Uri, a Bundle, a byte array and a long. Id 3 has no case
            // and is skipped.
            case 9:
        int m7Start = MaterialColors.readHeader(parcel);
        Uri m7Uri = null; Bundle m7Extras = null; byte[] m7Payload = null; long m7Id = 0;
        while (parcel.dataPosition() < m7Start) {
            int c = parcel.readInt();
            switch ((char) c) {
                case 2:
                    m7Uri = (Uri) MaterialColors.readParcelable(parcel, c, Uri.CREATOR);
                    break;
                case 4:
                    // readBundle is given the tag like the other helpers, and the Bundle stays
                    // null when id 4 is absent.
                    m7Extras = MaterialColors.readBundle(c, parcel);
                    break;
                case 5:
                    m7Payload = MaterialColors.readByteArray(c, parcel);
                    break;
                case 6:
                    m7Id = MaterialColors.readLong(c, parcel);
                    break;
                default:
                    MaterialColors.skipUnknownField(c, parcel);
            }
        }
        MaterialColors.checkEnd(m7Start, parcel);
        return new UriBundleParcel(m7Uri, m7Extras, m7Payload, m7Id);
            // Here constructor order differs from id order. Term receives term0 (id 1), term1 (id
            // 6), term2 (id 2), term3 (id 4), term4 (id 5) and term5 (id 3), so both int fields
            // come first even though id 6 arrives last.
            case 10:
        int term0 = 0, term1 = 0;
        String term2 = null, term3 = null, term4 = null;
        boolean term5 = false;
        int hpEnd = MaterialColors.readHeader(parcel);
        while (parcel.dataPosition() < hpEnd) {
            int c = parcel.readInt();
            switch ((char) c) {
                case 1:
                    term0 = MaterialColors.readInt(c, parcel);
                    break;
                case 2:
                    term2 = MaterialColors.readString(c, parcel);
                    break;
                case 3:
                    term5 = MaterialColors.readBoolean(c, parcel);
                    break;
                case 4:
                    term3 = MaterialColors.readString(c, parcel);
                    break;
                case 5:
                    term4 = MaterialColors.readString(c, parcel);
                    break;
                case 6:
                    term1 = MaterialColors.readInt(c, parcel);
                    break;
                default:
                    MaterialColors.skipUnknownField(c, parcel);
            }
        }
        MaterialColors.checkEnd(hpEnd, parcel);
        return new Term(term0, term1, term2, term3, term4, term5);
            // Id 1 is the text and id 2 the count. The constructor takes them in that order, with
            // count defaulting to 0.
            case 11:
        int labelStart = MaterialColors.readHeader(parcel);
        int labelCount = 0; String labelText = null;
        while (parcel.dataPosition() < labelStart) {
            int c = parcel.readInt();
            switch ((char) c) {
                case 1:
                    labelText = MaterialColors.readString(c, parcel);
                    break;
                case 2:
                    labelCount = MaterialColors.readInt(c, parcel);
                    break;
                default:
                    MaterialColors.skipUnknownField(c, parcel);
            }
        }
        MaterialColors.checkEnd(labelStart, parcel);
        return new LabelCountParcel(labelText, labelCount);
            // Id 2 is a string and id 3 a typed list of StringIntStringFlagParcel. Id 1 is not
            // handled.
            case 12:
        int itemListStart = MaterialColors.readHeader(parcel);
        String uriString = null; ArrayList records = null;
        while (parcel.dataPosition() < itemListStart) {
            int c = parcel.readInt();
            switch ((char) c) {
                case 2:
                    uriString = MaterialColors.readString(c, parcel);
                    break;
                case 3:
                    records = MaterialColors.readTypedList(parcel, c, StringIntStringFlagParcel.CREATOR);
                    break;
                default:
                    MaterialColors.skipUnknownField(c, parcel);
            }
        }
        MaterialColors.checkEnd(itemListStart, parcel);
        return new ParcelableItemList(uriString, records);
            // Id 2 is a nested ParcelableEntry, the class kind 14 builds, and ids 3 to 5 are three
            // ints passed after it in id order.
            case 13:
        int endPos = MaterialColors.readHeader(parcel);
        ParcelableEntry obj = null; int f6 = 0, f7 = 0, f8 = 0;
        while (parcel.dataPosition() < endPos) {
            int c = parcel.readInt();
            switch ((char) c) {
                case 2:
                    obj = (ParcelableEntry) MaterialColors.readParcelable(parcel, c, ParcelableEntry.CREATOR);
                    break;
                case 3:
                    f6 = MaterialColors.readInt(c, parcel);
                    break;
                case 4:
                    f7 = MaterialColors.readInt(c, parcel);
                    break;
                case 5:
                    f8 = MaterialColors.readInt(c, parcel);
                    break;
                default:
                    MaterialColors.skipUnknownField(c, parcel);
            }
        }
        MaterialColors.checkEnd(endPos, parcel);
        return new JsonParser(obj, f6, f7, f8);
            // Three strings at ids 2, 3 and 4, passed in that order; all three are null if the
            // body is empty.
            case 14:
        int mEnd = MaterialColors.readHeader(parcel);
        String mName = null, mStatus = null, mMessage = null;
        while (parcel.dataPosition() < mEnd) {
            int c = parcel.readInt();
            switch ((char) c) {
                case 2:
                    mName = MaterialColors.readString(c, parcel);
                    break;
                case 3:
                    mStatus = MaterialColors.readString(c, parcel);
                    break;
                case 4:
                    mMessage = MaterialColors.readString(c, parcel);
                    break;
                default:
                    MaterialColors.skipUnknownField(c, parcel);
            }
        }
        MaterialColors.checkEnd(mEnd, parcel);
        return new ParcelableEntry(mName, mStatus, mMessage);
            // Kinds 15, 17 and 18 share a layout: one int at id 2 and nothing at id 1. They differ
            // only in the class constructed, so each yields 0 from an empty body.
            case 15:
        int mIndexEnd = MaterialColors.readHeader(parcel);
        int mIndexValue = 0;
        while (parcel.dataPosition() < mIndexEnd) {
            int c = parcel.readInt();
            switch ((char) c) {
                case 2:
                    mIndexValue = MaterialColors.readInt(c, parcel);
                    break;
                default:
                    MaterialColors.skipUnknownField(c, parcel);
            }
        }
        MaterialColors.checkEnd(mIndexEnd, parcel);
        return new ParcelableIndex(mIndexValue);
            // Id 1 is the name and id 2 the flag; an empty body gives a null name and false.
            case 16:
        int mFlagEnd = MaterialColors.readHeader(parcel);
        String mFlagName = null;
        boolean mFlagValue = false;
        while (parcel.dataPosition() < mFlagEnd) {
            int c = parcel.readInt();
            switch ((char) c) {
                case 1:
                    mFlagName = MaterialColors.readString(c, parcel);
                    break;
                case 2:
                    mFlagValue = MaterialColors.readBoolean(c, parcel);
                    break;
                default:
                    MaterialColors.skipUnknownField(c, parcel);
            }
        }
        MaterialColors.checkEnd(mFlagEnd, parcel);
        return new ParcelableNamedFlag(mFlagName, mFlagValue);
            case 17:
        int mCountEnd = MaterialColors.readHeader(parcel);
        int mCountValue = 0;
        while (parcel.dataPosition() < mCountEnd) {
            int c = parcel.readInt();
            switch ((char) c) {
                case 2:
                    mCountValue = MaterialColors.readInt(c, parcel);
                    break;
                default:
                    MaterialColors.skipUnknownField(c, parcel);
            }
        }
        MaterialColors.checkEnd(mCountEnd, parcel);
        return new ParcelableCount(mCountValue);
            case 18:
        int mActivityEnd = MaterialColors.readHeader(parcel);
        int mActivityValue = 0;
        while (parcel.dataPosition() < mActivityEnd) {
            int c = parcel.readInt();
            switch ((char) c) {
                case 2:
                    mActivityValue = MaterialColors.readInt(c, parcel);
                    break;
                default:
                    MaterialColors.skipUnknownField(c, parcel);
            }
        }
        MaterialColors.checkEnd(mActivityEnd, parcel);
        return new BaseActivity(mActivityValue);
            // Id 1 is an int code and id 2 a string. The constructor takes the code first, and the
            // code is 0 when id 1 is missing.
            case 19:
        String mIndexedValue = null;
        int mIndexedCode = 0;
        int prefixNext = MaterialColors.readHeader(parcel);
        while (parcel.dataPosition() < prefixNext) {
            int c = parcel.readInt();
            switch ((char) c) {
                case 1:
                    mIndexedCode = MaterialColors.readInt(c, parcel);
                    break;
                case 2:
                    mIndexedValue = MaterialColors.readString(c, parcel);
                    break;
                default:
                    MaterialColors.skipUnknownField(c, parcel);
            }
        }
        MaterialColors.checkEnd(prefixNext, parcel);
        return new ParcelableIndexedName(mIndexedCode, mIndexedValue);
            // Ids 1 to 7 are an int, four booleans, a typed list of ParcelableNamedFlag (the class
            // of kind 16) and a string. Id 8 is a long that may be absent.
            case 20:
        int m5Start = MaterialColors.readHeader(parcel);
        // m5Updated is a boxed Long rather than a long so that an absent value stays
        // distinguishable from a stored 0.
        int m5Group = 0; boolean m5ShowTitle = false, m5ShowSubtitle = false, m5ShowIcon = false, m5ShowBadge = false; ArrayList m5Subtitle = null; String m5Id = null; Long m5Updated = null;
        while (parcel.dataPosition() < m5Start) {
            int c = parcel.readInt();
            switch ((char) c) {
                case 1:
                    m5Group = MaterialColors.readInt(c, parcel);
                    break;
                case 2:
                    m5ShowTitle = MaterialColors.readBoolean(c, parcel);
                    break;
                case 3:
                    m5ShowSubtitle = MaterialColors.readBoolean(c, parcel);
                    break;
                case 4:
                    m5ShowIcon = MaterialColors.readBoolean(c, parcel);
                    break;
                case 5:
                    m5ShowBadge = MaterialColors.readBoolean(c, parcel);
                    break;
                case 6:
                    m5Subtitle = MaterialColors.readTypedList(parcel, c, ParcelableNamedFlag.CREATOR);
                    break;
                case 7:
                    m5Id = MaterialColors.readString(c, parcel);
                    break;
                case 8:
                    // Nullable long: a zero-sized field means null.
                    int m5Size = MaterialColors.readSize(c, parcel);
                    if (m5Size == 0) {
                        // The explicit null assignment matters when id 8 appears twice: a later
                        // zero-sized occurrence clears a value read earlier.
                        m5Updated = null;
                    } else {
                        // The 8 passed here is the byte width of the long that parcel.readLong
                        // consumes on the next line.
                        MaterialColors.checkFixedSize(parcel, m5Size, 8);
                        m5Updated = parcel.readLong();
                    }
                    break;
                default:
                    MaterialColors.skipUnknownField(c, parcel);
            }
        }
        MaterialColors.checkEnd(m5Start, parcel);
        return new ChoiceAdapter(m5Group, m5ShowTitle, m5ShowSubtitle, m5ShowIcon, m5ShowBadge, m5Subtitle, m5Id, m5Updated);
            // Two strings at ids 2 and 3 feed DataItemAssetParcelable in that order. Id 1 is
            // skipped.
            case 21:
        int assetParcelStart = MaterialColors.readHeader(parcel);
        String assetParcelId = null, assetParcelKey = null;
        while (parcel.dataPosition() < assetParcelStart) {
            int c = parcel.readInt();
            switch ((char) c) {
                case 2:
                    assetParcelId = MaterialColors.readString(c, parcel);
                    break;
                case 3:
                    assetParcelKey = MaterialColors.readString(c, parcel);
                    break;
                default:
                    MaterialColors.skipUnknownField(c, parcel);
            }
        }
        MaterialColors.checkEnd(assetParcelStart, parcel);
        return new DataItemAssetParcelable(assetParcelId, assetParcelKey);
            // Same layout as kind 9 (Uri at id 2, Bundle at id 4, byte array at id 5) but without
            // the long at id 6. An id 6 field here goes to skipUnknownField.
            case 22:
        int r12Start = MaterialColors.readHeader(parcel);
        Uri r12Uri = null; Bundle r12Bundle = null; byte[] r12Bytes = null;
        while (parcel.dataPosition() < r12Start) {
            int c = parcel.readInt();
            switch ((char) c) {
                case 2:
                    r12Uri = (Uri) MaterialColors.readParcelable(parcel, c, Uri.CREATOR);
                    break;
                case 4:
                    r12Bundle = MaterialColors.readBundle(c, parcel);
                    break;
                case 5:
                    r12Bytes = MaterialColors.readByteArray(c, parcel);
                    break;
                default:
                    MaterialColors.skipUnknownField(c, parcel);
            }
        }
        MaterialColors.checkEnd(r12Start, parcel);
        return new ParcelableRecord(r12Uri, r12Bundle, r12Bytes);
            // Two ints at ids 2 and 3, both defaulting to 0, passed in id order.
            case 23:
        int mIntPairEnd = MaterialColors.readHeader(parcel);
        int mIntPairFirst = 0, mIntPairSecond = 0;
        while (parcel.dataPosition() < mIntPairEnd) {
            int c = parcel.readInt();
            switch ((char) c) {
                case 2:
                    mIntPairFirst = MaterialColors.readInt(c, parcel);
                    break;
                case 3:
                    mIntPairSecond = MaterialColors.readInt(c, parcel);
                    break;
                default:
                    MaterialColors.skipUnknownField(c, parcel);
            }
        }
        MaterialColors.checkEnd(mIntPairEnd, parcel);
        return new ParcelableIntPair(mIntPairFirst, mIntPairSecond);
            // One byte array at id 1. The resulting BytesParcelable receives null if the field is
            // absent.
            case 24:
        int m6Start = MaterialColors.readHeader(parcel);
        byte[] m6Data = null;
        while (parcel.dataPosition() < m6Start) {
            int c = parcel.readInt();
            switch ((char) c) {
                case 1:
                    m6Data = MaterialColors.readByteArray(c, parcel);
                    break;
                default:
                    MaterialColors.skipUnknownField(c, parcel);
            }
        }
        MaterialColors.checkEnd(m6Start, parcel);
        return new BytesParcelable(m6Data);
            // Id 2 is an int and id 3 a typed list of ParcelableItemList, the class kind 12
            // builds.
            case 25:
        int listEnd = MaterialColors.readHeader(parcel);
        int listCount = 0; ArrayList listGroups = null;
        while (parcel.dataPosition() < listEnd) {
            int c = parcel.readInt();
            switch ((char) c) {
                case 2:
                    listCount = MaterialColors.readInt(c, parcel);
                    break;
                case 3:
                    listGroups = MaterialColors.readTypedList(parcel, c, ParcelableItemList.CREATOR);
                    break;
                default:
                    MaterialColors.skipUnknownField(c, parcel);
            }
        }
        MaterialColors.checkEnd(listEnd, parcel);
        return new IntListParcelable(listCount, listGroups);
            // Id 2 is an int and id 3 a nested AppTheme, the class kind 3 builds. The constructor
            // takes the int first, matching id order.
            case 26:
        int fragmentStart = MaterialColors.readHeader(parcel);
        AppTheme f1a = null; int f1b = 0;
        while (parcel.dataPosition() < fragmentStart) {
            int c = parcel.readInt();
            switch ((char) c) {
                case 2:
                    f1b = MaterialColors.readInt(c, parcel);
                    break;
                case 3:
                    f1a = (AppTheme) MaterialColors.readParcelable(parcel, c, AppTheme.CREATOR);
                    break;
                default:
                    MaterialColors.skipUnknownField(c, parcel);
            }
        }
        MaterialColors.checkEnd(fragmentStart, parcel);
        return new AppThemeParcelable(f1b, f1a);
            // Id 1 is an int and id 2 a boolean, passed in that order.
            case 27:
        int v97Start = MaterialColors.readHeader(parcel);
        int v97Code = 0; boolean v97Flag = false;
        while (parcel.dataPosition() < v97Start) {
            int c = parcel.readInt();
            switch ((char) c) {
                case 1:
                    v97Code = MaterialColors.readInt(c, parcel);
                    break;
                case 2:
                    v97Flag = MaterialColors.readBoolean(c, parcel);
                    break;
                default:
                    MaterialColors.skipUnknownField(c, parcel);
            }
        }
        MaterialColors.checkEnd(v97Start, parcel);
        return new BooleanPairParcelable(v97Code, v97Flag);
            // This branch is reached by any kind outside 0 to 27. It reads an int at id 2 and a
            // nested ParcelableItemList at id 3, and passes the int first.
            default:
        int fallbackEnd = MaterialColors.readHeader(parcel);
        ParcelableItemList fallbackPayload = null; int fallbackFlag = 0;
        while (parcel.dataPosition() < fallbackEnd) {
            int c = parcel.readInt();
            switch ((char) c) {
                case 2:
                    fallbackFlag = MaterialColors.readInt(c, parcel);
                    break;
                case 3:
                    fallbackPayload = (ParcelableItemList) MaterialColors.readParcelable(parcel, c, ParcelableItemList.CREATOR);
                    break;
                default:
                    MaterialColors.skipUnknownField(c, parcel);
            }
        }
        MaterialColors.checkEnd(fallbackEnd, parcel);
        return new ObjectParcelable(fallbackFlag, fallbackPayload);
        }
    }

    /**
     * newArray only allocates, so every slot of the returned array is null. A negative length
     * makes Java throw NegativeArraySizeException.
     */
    @Override
    public final Object[] newArray(int length) {
        // Each case has to name the same class that the matching case of createFromParcel
        // constructs, so that a Parcel's typed array reads stay consistent with the objects they
        // hold.
        switch (kind) {
            case 0:
                return new TripleStringParcel[length];
            case 1:
                return new ActionIntentParcel[length];
            case 2:
                return new AdOverlayInfoParcel[length];
            case 3:
                return new AppTheme[length];
            case 4:
                return new Asset[length];
            case 5:
                return new ConnectionConfiguration[length];
            case 6:
                return new ItemListParcel[length];
            case 7:
                return new ItemListsParcel[length];
            case 8:
                return new UriIndexParcel[length];
            case 9:
                return new UriBundleParcel[length];
            case 10:
                return new Term[length];
            case 11:
                return new LabelCountParcel[length];
            case 12:
                return new ParcelableItemList[length];
            case 13:
                return new JsonParser[length];
            case 14:
                return new ParcelableEntry[length];
            case 15:
                return new ParcelableIndex[length];
            case 16:
                return new ParcelableNamedFlag[length];
            case 17:
                return new ParcelableCount[length];
            case 18:
                return new BaseActivity[length];
            case 19:
                return new ParcelableIndexedName[length];
            case 20:
                return new ChoiceAdapter[length];
            case 21:
                return new DataItemAssetParcelable[length];
            case 22:
                return new ParcelableRecord[length];
            case 23:
                return new ParcelableIntPair[length];
            case 24:
                return new BytesParcelable[length];
            case 25:
                return new IntListParcelable[length];
            case 26:
                return new AppThemeParcelable[length];
            case 27:
                return new BooleanPairParcelable[length];
            // Like createFromParcel's default branch, this covers every kind outside 0 to 27, so
            // those instances allocate ObjectParcelable arrays.
            default:
                return new ObjectParcelable[length];
        }
    }
}
