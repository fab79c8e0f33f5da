/*
 * Callback pair that DataFetcher uses to report a fetched body or an error message.
 */
package com.sytalio.forum.utils;

public interface DataListener {
    public void onSuccess(String data);

    public void onError(String error);
}
