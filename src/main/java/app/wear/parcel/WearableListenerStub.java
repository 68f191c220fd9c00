/*
 * Binder-side listener that reads each incoming wearable transaction according to its code. Data
 * events go to the BillingClientBuilder attached in dataListener and message events to the one in
 * messageListener. Each event is wrapped, together with its builder, in a K_2 task that runs on
 * that builder's executor. After clearListeners has detached both builders, data events have their
 * DataHolder closed at once and message events are dropped.
 */
package app.wear.parcel;

import android.content.IntentFilter;
import android.os.IBinder;
import android.os.Parcel;

import app.executor.DispatchingExecutor;
import app.util.BillingClientBuilder;
import dispatch.DataHolderRunner;
import library.MultiTypeWrapper;

import com.google.android.gms.common.api.internal.K_2;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.internal.wearable.t_2;

public final class WearableListenerStub extends com.google.android.gms.internal.play_billing.d_2 implements WearableListener {
    
    public final IntentFilter[] filters;
    public BillingClientBuilder dataListener;
    public BillingClientBuilder messageListener;

    public WearableListenerStub(IntentFilter[] filters) {
        super("com.google.android.gms.wearable.internal.IWearableListener", 1);
        this.filters = filters;
    }

    // Only data and message events are forwarded; other transactions are read and ignored.
    @Override
    public final boolean j3(int code, Parcel data, Parcel reply) {
        // Returns true for every code handled below, even the ones whose payload is only read and
        // dropped. Any other code, including 10 to 12, returns false.
        switch (code) {
            case 1: {
                DataHolder dataHolder = (DataHolder) t_2.a(data, DataHolder.CREATOR);
                t_2.b(data);
                // The field is copied into a local first, so the null check and the dispatch below
                // use the same reference.
                BillingClientBuilder d = dataListener;
                if (d != null) {
                    // When a listener exists, the DataHolder is not closed here; it goes into the
                    // task inside the DataHolderRunner.
                    DataHolderRunner runner = new DataHolderRunner(2, dataHolder);
                    K_2 k = new K_2(d, runner);
                    // d.executor is cast to DispatchingExecutor, so any other executor type makes
                    // this throw ClassCastException.
                    DispatchingExecutor executor = (DispatchingExecutor) d.executor;
                    executor.execute(k);
                } else {
                    // With no data listener, the holder is closed at once so its resources are not
                    // left open.
                    dataHolder.close();
                }
                break;
            }
            case 2: {
                IntStringPairBytesParcel pairParcel = (IntStringPairBytesParcel) t_2.a(data, IntStringPairBytesParcel.CREATOR);
                t_2.b(data);
                BillingClientBuilder d = messageListener;
                // Unlike case 1, this case has nothing to close, so a missing message listener
                // simply drops the parcel.
                if (d != null) {
                    MultiTypeWrapper wrapper = new MultiTypeWrapper(4, pairParcel);
                    K_2 k = new K_2(d, wrapper);
                    DispatchingExecutor executor2 = (DispatchingExecutor) d.executor;
                    executor2.execute(k);
                }
                break;
            }
            // Codes 3 to 9, 14, 15 and 17 read their payload off the Parcel and discard it without
            // notifying anyone.
            case 3: {
                StringIntStringFlagParcel flagParcel = (StringIntStringFlagParcel) t_2.a(data, StringIntStringFlagParcel.CREATOR);
                t_2.b(data);
                break;
            }
            case 4: {
                StringIntStringFlagParcel flagParcel = (StringIntStringFlagParcel) t_2.a(data, StringIntStringFlagParcel.CREATOR);
                t_2.b(data);
                break;
            }
            case 5: {
                data.createTypedArrayList(StringIntStringFlagParcel.CREATOR);
                t_2.b(data);
                break;
            }
            case 6: {
                StatusParcel statusParcel = (StatusParcel) t_2.a(data, StatusParcel.CREATOR);
                t_2.b(data);
                break;
            }
            case 7: {
                JsonParser jsonParser = (JsonParser) t_2.a(data, JsonParser.CREATOR);
                t_2.b(data);
                break;
            }
            case 8: {
                ParcelableItemList listener = (ParcelableItemList) t_2.a(data, ParcelableItemList.CREATOR);
                t_2.b(data);
                break;
            }
            case 9: {
                NodeParcel nodeParcel2 = (NodeParcel) t_2.a(data, NodeParcel.CREATOR);
                t_2.b(data);
                break;
            }
            case 13: {
                IntStringPairBytesParcel parcel4 = (IntStringPairBytesParcel) t_2.a(data, IntStringPairBytesParcel.CREATOR);
                IBinder b = data.readStrongBinder();
                if (b != null) {
                    b.queryLocalInterface("com.google.android.gms.wearable.internal.IRpcResponseCallback");
                }
                t_2.b(data);
                break;
            }
            case 14: {
                ChoiceAdapter adapter = (ChoiceAdapter) t_2.a(data, ChoiceAdapter.CREATOR);
                t_2.b(data);
                break;
            }
            case 15: {
                ChannelParcel channel3 = (ChannelParcel) t_2.a(data, ChannelParcel.CREATOR);
                t_2.b(data);
                break;
            }
            case 16: {
                StringDataHolderParcel parcel3 = (StringDataHolderParcel) t_2.a(data, StringDataHolderParcel.CREATOR);
                t_2.b(data);
                // Code 16 carries a DataHolder inside its parcel, so that holder is closed here
                // even though the event is not forwarded.
                parcel3.dataHolder.close();
                break;
            }
            case 17: {
                StringOnlyParcel stringParcel = (StringOnlyParcel) t_2.a(data, StringOnlyParcel.CREATOR);
                t_2.b(data);
                break;
            }
            default:
                return false;
        }
        return true;
    }

    /**
     * Detaches both builders by setting the dataListener and messageListener fields on each to
     * null, then drops this stub's own references. After this call, incoming data events close
     * their holder and message events are ignored.
     */
    public final void clearListeners() {
        BillingClientBuilder d = dataListener;
        if (d != null) {
            d.dataListener = null;
            d.messageListener = null;
        }
        dataListener = null;
        // The same builder may sit in both fields; clearing it twice only writes nulls again.
        d = messageListener;
        if (d != null) {
            d.dataListener = null;
            d.messageListener = null;
        }
        messageListener = null;
    }


}
