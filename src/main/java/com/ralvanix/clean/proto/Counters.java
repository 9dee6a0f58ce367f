/*
 * Holds four int32 counters as a protobuf nano message, written as varint fields 1 to 4, each only
 * when it is non-zero. computeSerializedSize() mirrors writeTo() field for field so that the size
 * matches the bytes written, and readFields() maps tags 8, 16, 24 and 32 back to the fields.
 * emptyArray() supplies the shared zero-length array that ScanResult.clear() uses as the default
 * for its entries.
 */
package com.ralvanix.clean.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Counters extends MessageNano {
  /**
   * Shared zero-length array, built once under the lock on InternalNano.LAZY_INIT_LOCK so every
   * caller gets the same instance.
   */
  private static volatile Counters[] cache;

  public int position;

  public int seconds;

  public int thirdValue;

  public int fourthValue;

  /**
   * Uses double-checked locking: the unlocked null check skips the lock once the array exists, and
   * the volatile field makes the stored array visible to other threads.
   */
  public static Counters[] emptyArray() {
    if (cache == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (cache == null) {
          cache = new Counters[0];
        }
      }
    }
    return cache;
  }

  public Counters() {
    clear();
  }

  /**
   * Zero is the default for every field, and cachedSize = -1 drops any cached size so it is
   * computed again.
   */
  public Counters clear() {
    position = 0;
    seconds = 0;
    thirdValue = 0;
    fourthValue = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    // A field equal to 0 is not written, so a zero counter and a missing one read back the same.
    if (this.position != 0) {
      output.writeInt32(1, this.position);
    }
    if (this.seconds != 0) {
      output.writeInt32(2, this.seconds);
    }
    if (this.thirdValue != 0) {
      output.writeInt32(3, this.thirdValue);
    }
    if (this.fourthValue != 0) {
      output.writeInt32(4, this.fourthValue);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.position != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.position);
    }
    if (this.seconds != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.seconds);
    }
    if (this.thirdValue != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.thirdValue);
    }
    if (this.fourthValue != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(4, this.fourthValue);
    }
    return size;
  }

  @Override
  public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
    return readFields(input);
  }

  /**
   * Reads until readTag() returns 0 at the end of the input; when a tag repeats, the later value
   * overwrites the earlier one.
   */
  public Counters readFields(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      final int n = input.readTag();
      switch (n) {
        case 0:
          return this;
        default:
          // Unknown tags are skipped; a false return from parseUnknownField stops reading and keeps
          // the fields read so far.
          if (WireFormatNano.parseUnknownField(input, n)) {
            break;
          }
          return this;
        case 8: {
          this.position = input.readInt32();
          break;
        }
        case 16: {
          this.seconds = input.readInt32();
          break;
        }
        case 24: {
          this.thirdValue = input.readInt32();
          break;
        }
        case 32: {
          this.fourthValue = input.readInt32();
          break;
        }
      }
    }
  }
}
