// Stands in for a connection configuration (part of the Wear data layer, a device link that is not here): its fields and safe-parcel layout.
package com.google.android.gms.wearable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import app.data.ItemListParcel;
import app.data.ItemListsParcel;
import app.parcel.SwitchingParcelCreator;
import base.AbstractParcelable;
import parcel.AppWorkScheduler;

public final class ConnectionConfiguration extends AbstractParcelable {

    public static final Parcelable.Creator<ConnectionConfiguration> CREATOR = new SwitchingParcelCreator(5);
    public final String name;
    public final String address;
    public final int type;
    public final int role;
    public final boolean enabled;
    public final boolean connected;
    public final String peerNodeId;
    public final boolean btlePriority;
    public final String nodeId;
    public final String packageName;
    public final int retryStrategy;
    public final List<String> allowedPackages;
    public final boolean migrating;
    public final boolean dataItemSyncEnabled;
    public final ItemListsParcel restrictions;
    public final boolean removeWhenUnbonded;
    public final ItemListParcel delayFilters;
    public final int maxRemoteSdk;

    public ConnectionConfiguration(String name, String address, int type, int role, boolean enabled, boolean connected, String peerNodeId, boolean btlePriority, String nodeId, String packageName, int retryStrategy, List<String> allowedPackages, boolean migrating, boolean dataItemSyncEnabled, ItemListsParcel restrictions, boolean removeWhenUnbonded, ItemListParcel delayFilters, int maxRemoteSdk) {
        this.name = name;
        this.address = address;
        this.type = type;
        this.role = role;
        this.enabled = enabled;
        this.connected = connected;
        this.peerNodeId = peerNodeId;
        this.btlePriority = btlePriority;
        this.nodeId = nodeId;
        this.packageName = packageName;
        this.retryStrategy = retryStrategy;
        this.allowedPackages = allowedPackages;
        this.migrating = migrating;
        this.dataItemSyncEnabled = dataItemSyncEnabled;
        this.restrictions = restrictions;
        this.removeWhenUnbonded = removeWhenUnbonded;
        this.delayFilters = delayFilters;
        this.maxRemoteSdk = maxRemoteSdk;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = AppWorkScheduler.beginHeader(20293, dest);
        AppWorkScheduler.writeString(dest, 2, name);
        AppWorkScheduler.writeString(dest, 3, address);
        AppWorkScheduler.writeIntField(dest, 4, type);
        AppWorkScheduler.writeIntField(dest, 5, role);
        AppWorkScheduler.writeBooleanField(dest, 6, enabled);
        AppWorkScheduler.writeBooleanField(dest, 7, connected);
        AppWorkScheduler.writeString(dest, 8, peerNodeId);
        AppWorkScheduler.writeBooleanField(dest, 9, btlePriority);
        AppWorkScheduler.writeString(dest, 10, nodeId);
        AppWorkScheduler.writeString(dest, 11, packageName);
        AppWorkScheduler.writeIntField(dest, 12, retryStrategy);
        AppWorkScheduler.writeStringList(dest, 13, allowedPackages);
        AppWorkScheduler.writeBooleanField(dest, 14, migrating);
        AppWorkScheduler.writeBooleanField(dest, 15, dataItemSyncEnabled);
        AppWorkScheduler.writeParcelable(dest, 16, restrictions, flags);
        AppWorkScheduler.writeBooleanField(dest, 17, removeWhenUnbonded);
        AppWorkScheduler.writeParcelable(dest, 18, delayFilters, flags);
        AppWorkScheduler.writeIntField(dest, 19, maxRemoteSdk);
        AppWorkScheduler.endHeader(start, dest);
    }
}
