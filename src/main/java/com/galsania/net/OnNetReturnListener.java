/*
 * Callback that receives a NetEntity when a request returns.
 */
package com.galsania.net;

public interface OnNetReturnListener {

    void onDateReturn(NetEntity result);
}
