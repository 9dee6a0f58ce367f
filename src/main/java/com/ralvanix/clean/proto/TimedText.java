/*
 * Pairs a long count of seconds (field 1, an int64 varint) with a text message (field 2, a
 * length-delimited string) as a protobuf nano message. Each is written only when it is non-zero or
 * non-empty, and readFields() restores them from tags 8 and 18.
 */
package com.ralvanix.clean.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TimedText extends MessageNano {
  public long seconds;

  public String message;

  public TimedText() {
    clear();
  }

  public TimedText clear() {
    seconds = 0L;
    // Set to empty, not null: writeTo() and computeSerializedSize() call equals() on message, so a
    // null value there throws NullPointerException.
    message = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (this.seconds != 0L) {
      output.writeInt64(1, this.seconds);
    }
    if (!this.message.equals("")) {
      output.writeString(2, this.message);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.seconds != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(1, this.seconds);
    }
    if (!this.message.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
    }
    return size;
  }

  @Override
  public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
    return readFields(input);
  }

  /**
   * Reads until readTag() returns 0. A repeated tag keeps its last value, and an unknown tag that
   * cannot be skipped stops reading.
   */
  public TimedText readFields(CodedInputByteBufferNano input) throws IOException {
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
          this.seconds = input.readInt64();
          break;
        }
        case 18: {
          this.message = input.readString();
          break;
        }
      }
    }
  }
}
