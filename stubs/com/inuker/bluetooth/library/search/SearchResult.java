package com.inuker.bluetooth.library.search;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for Android-BluetoothKit's SearchResult (library not served): one advertisement heard,
 * with the device's name ("NULL" when it has none), address, signal and scan record.
 */
public class SearchResult implements Parcelable {
    /**
     * The library's SearchResult holds a BluetoothDevice; this stub keeps only the name and
     * address as strings, so code expecting a device object gets none.
     */
    public final String name;
    public final String address;
    public final int rssi;
    public final byte[] scanRecord;

    public SearchResult(String name, String address, int rssi, byte[] scanRecord) {
        this.name = name;
        this.address = address;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    public String getName() {
        return name == null ? "NULL" : name;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SearchResult && ((SearchResult) o).address.equals(address);
    }

    @Override
    public int hashCode() {
        return address.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
        dest.writeInt(rssi);
        dest.writeByteArray(scanRecord);
    }

    public static final Creator<SearchResult> CREATOR = new Creator<SearchResult>() {
        @Override
        public SearchResult createFromParcel(Parcel in) {
            return new SearchResult(in.readString(), in.readString(), in.readInt(), in.createByteArray());
        }

        @Override
        public SearchResult[] newArray(int size) {
            return new SearchResult[size];
        }
    };
}
