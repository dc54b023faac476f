package com.inuker.bluetooth.library.search;

/**
 * Stand-in for BluetoothKit's SearchRequest: how long an LE search runs (each pass times the
 * number of passes).
 */
public class SearchRequest {
    private final int duration;

    private SearchRequest(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    public static class Builder {
        private int duration;

        public Builder searchBluetoothLeDevice(int duration, int times) {
            this.duration += duration * times;
            return this;
        }

        public SearchRequest build() {
            return new SearchRequest(duration);
        }
    }
}
