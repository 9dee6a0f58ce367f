// Adapts the obfuscated name com.google.a.a.d to protobuf-javanano's InternalNano.
package com.google.a.a;

import com.google.protobuf.nano.InternalNano;

public final class d {
  public static final Object c = InternalNano.LAZY_INIT_LOCK;
}
