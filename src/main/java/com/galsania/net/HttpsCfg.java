/*
 * Groups a result callback with the enum of outcomes it reports.
 */
package com.galsania.net;

/**
 * 网络请求结果的公共定义
 */
public class HttpsCfg {

    /**
     * 操作结果回调
     */
    public interface OperationResult {
        void onResult(OperationResultType resultType);
    }

    /**
     * 操作结果，附带提示信息
     */
    public enum OperationResultType {
        SUCCESS, FAIL, FAIL_HAS_CACHE, PROGRESS;

        private String message;

        /**
         * Enum constants are single shared instances, so this message is seen by every user of the
         * constant until it is overwritten. Returning this allows SUCCESS.setMessage(text) inline.
         */
        public OperationResultType setMessage(String message) {
            this.message = message;
            return this;
        }

        public String getMessage() {
            return message;
        }
    }
}
