// Adapts the obfuscated name com.google.a.a.f to protobuf-javanano's MessageNano (the messages' base).
package com.google.a.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public abstract class f extends MessageNano {
  protected volatile int v = -1;
  public void a(b output) throws c {}
  protected int c() { return 0; }
  public abstract f b(a_2 input);
  @Override
  public void writeTo(CodedOutputByteBufferNano o) throws IOException { a(new b(o)); }
  @Override
  protected int computeSerializedSize() { return c(); }
  @Override
  public MessageNano mergeFrom(CodedInputByteBufferNano in) throws IOException {
    try {
      return b(new a_2(in));
    } catch (a_2.Failure x) {
      throw (IOException) x.getCause();
    }
  }
  public static byte[] a(f m) { return toByteArray(m); }
  public static <T extends f> T a(T m, byte[] data) throws InvalidProtocolBufferNanoException {
    return mergeFrom(m, data);
  }
}
