/*
 * Builds, once at class load, a fixed two-entry array of anonymous bk subclasses, each overriding
 * b.
 */
package com.google.android.gms.common;

final class bq
{
    static final i[] a;
    
    static {
        a = new i[] { new bk(i.a("")) {
                @Override
                protected byte[] b() {
                    // Calls i.a again on each invocation instead of reusing the value passed to
                    // the constructor.
                    return i.a("");
                }
            }, new bk(i.a("")) {
                @Override
                protected byte[] b() {
                    return i.a("");
                }
            } };
    }
}
