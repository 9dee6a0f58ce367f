// Adapts the obfuscated name com.google.a.a.a (a_2) to protobuf-javanano's CodedInputByteBufferNano.
package com.google.a.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;

import java.io.IOException;

public final class a_2 {
  /** Carries a read IOException through the messages' readers, which declare none; f.mergeFrom unwraps it. */
  static final class Failure extends RuntimeException {
    Failure(IOException cause) { super(cause); }
  }
  final CodedInputByteBufferNano i;
  a_2(CodedInputByteBufferNano i) { this.i = i; }
  public int a() {
    try { return i.readTag(); } catch (IOException e) { throw new Failure(e); }
  }
  public long c() {
    try { return i.readInt64(); } catch (IOException e) { throw new Failure(e); }
  }
  public int d() {
    try { return i.readInt32(); } catch (IOException e) { throw new Failure(e); }
  }
  public boolean e() {
    try { return i.readBool(); } catch (IOException e) { throw new Failure(e); }
  }
  public String f() {
    try { return i.readString(); } catch (IOException e) { throw new Failure(e); }
  }
  public void a(f m) {
    try { i.readMessage(m); } catch (IOException e) { throw new Failure(e); }
  }
}
