package com.tencent.cos.xml.transfer;

/** Stand-in for the Tencent COS Android SDK (not served here): the transfer settings (none are used). */
public class TransferConfig {
    public static class Builder {
        public TransferConfig build() {
            return new TransferConfig();
        }
    }
}
