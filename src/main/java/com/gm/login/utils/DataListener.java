/*
 * Receives DataFetcher's result: the response text or an error message.
 */
package com.gm.login.utils;

public interface DataListener {

    void onSuccess(String s);

    void onError(String s);
}
