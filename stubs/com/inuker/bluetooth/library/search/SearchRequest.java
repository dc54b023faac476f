package com.inuker.bluetooth.library.search;

/** Stand-in for Android-BluetoothKit's SearchRequest (library not served): rounds of LE scanning. */
public class SearchRequest {
    public final int duration;
    public final int times;

    private SearchRequest(int duration, int times) {
        this.duration = duration;
        this.times = times;
    }

    public static class Builder {
        private int duration;
        private int times;

        public Builder searchBluetoothLeDevice(int duration, int times) {
            // A second call replaces the rounds here; the library adds them.
            this.duration = duration;
            this.times = times;
            return this;
        }

        public SearchRequest build() {
            return new SearchRequest(duration, Math.max(1, times));
        }
    }
}
