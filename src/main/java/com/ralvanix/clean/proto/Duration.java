/*
 * Wraps a single long as a protobuf nano message: field 1 is an int64 varint, written only when
 * non-zero and read back from tag 8. Zero is both the cleared default and the value that an empty
 * message decodes to.
 */
package com.ralvanix.clean.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Duration extends MessageNano {
  public long value;

  public Duration() {
    clear();
  }

  public Duration clear() {
    value = 0L;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (this.value != 0L) {
      output.writeInt64(1, this.value);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.value != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(1, this.value);
    }
    return size;
  }

  @Override
  public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
    return readFields(input);
  }

  /**
   * Reads until readTag() returns 0. If tag 8 repeats, the last value is kept, and an unknown tag
   * that cannot be skipped ends reading early.
   */
  public Duration readFields(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      final int n = input.readTag();
      switch (n) {
        case 0:
          return this;
        default:
          if (WireFormatNano.parseUnknownField(input, n)) {
            break;
          }
          return this;
        case 8: {
          this.value = input.readInt64();
          break;
        }
      }
    }
  }
}
