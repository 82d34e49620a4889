/*
 * Single-method callback that delivers a string result together with an error type.
 */
package com.melvezo;

public interface StringCallback {
    public void onResult(String result, String errorType);
}
