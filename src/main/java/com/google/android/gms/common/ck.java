package com.google.android.gms.common;

/*
 * Holds a fixed set of byte entries, each built from its string form.
 */
final class ck {
  static final i[] a;
  
  static {
    a = new i[] {
        new bk(i.a("")) {
          @Override
          protected byte[] b() {
            return i.a("");
          }
        },
        new bk(i.a("")) {
          @Override
          protected byte[] b() {
            return i.a("");
          }
        }
    };
  }
  
}
