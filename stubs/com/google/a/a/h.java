// Adapts the obfuscated name com.google.a.a.h to protobuf-javanano's WireFormatNano.
package com.google.a.a;

import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class h {
  public static boolean a(a_2 in, int tag) {
    try { return WireFormatNano.parseUnknownField(in.i, tag); } catch (IOException e) { throw new a_2.Failure(e); }
  }
  public static int b(a_2 in, int tag) {
    try { return WireFormatNano.getRepeatedFieldArrayLength(in.i, tag); } catch (IOException e) { throw new a_2.Failure(e); }
  }
}
