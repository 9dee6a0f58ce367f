// Adapts the obfuscated name com.google.a.a.b to protobuf-javanano's CodedOutputByteBufferNano.
package com.google.a.a;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class b {
  private final CodedOutputByteBufferNano o;
  b(CodedOutputByteBufferNano o) { this.o = o; }
  public void a(int n, String v) throws c {
    try { o.writeString(n, v); } catch (IOException e) { throw new c(e); }
  }
  public void a(int n, int v) throws c {
    try { o.writeInt32(n, v); } catch (IOException e) { throw new c(e); }
  }
  public void a(int n, long v) throws c {
    try { o.writeInt64(n, v); } catch (IOException e) { throw new c(e); }
  }
  public void a(int n, boolean v) throws c {
    try { o.writeBool(n, v); } catch (IOException e) { throw new c(e); }
  }
  public void a(int n, f v) throws c {
    try { o.writeMessage(n, v); } catch (IOException e) { throw new c(e); }
  }
  public static int b(int n, String v) { return CodedOutputByteBufferNano.computeStringSize(n, v); }
  public static int b(int n, int v) { return CodedOutputByteBufferNano.computeInt32Size(n, v); }
  public static int b(int n, long v) { return CodedOutputByteBufferNano.computeInt64Size(n, v); }
  public static int b(int n, boolean v) { return CodedOutputByteBufferNano.computeBoolSize(n, v); }
  public static int b(int n, f v) { return CodedOutputByteBufferNano.computeMessageSize(n, v); }
}
