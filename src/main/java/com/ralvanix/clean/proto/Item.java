package com.ralvanix.clean.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Item extends MessageNano {
  private static volatile Item[] cache;

  public int typeId;

  public int level;

  public int kind;

  public String label;

  public int count;

  /**
   * Shared zero-length array, created once under the lock on InternalNano.LAZY_INIT_LOCK and
   * handed to every caller.
   */
  public static Item[] emptyArray() {
    if (cache == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (cache == null) {
          cache = new Item[0];
        }
      }
    }
    return cache;
  }

  public Item() {
    clear();
  }

  /**
   * Resets every field to its default; cachedSize = -1 forces the cached size to be worked out
   * again.
   */
  public Item clear() {
    typeId = 0;
    level = 0;
    kind = 0;
    label = "";
    count = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (this.typeId != 0) {
      output.writeInt32(1, this.typeId);
    }
    if (this.level != 0) {
      output.writeInt32(2, this.level);
    }
    if (this.kind != 0) {
      output.writeInt32(3, this.kind);
    }
    // label defaults to "", and an empty label is left out of the output just like a zero number.
    if (!this.label.equals("")) {
      output.writeString(4, this.label);
    }
    if (this.count != 0) {
      output.writeInt32(5, this.count);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.typeId != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.typeId);
    }
    if (this.level != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.level);
    }
    if (this.kind != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.kind);
    }
    if (!this.label.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, this.label);
    }
    if (this.count != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(5, this.count);
    }
    return size;
  }

  @Override
  public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
    return readFields(input);
  }

  /**
   * The tags are field number times 8 plus wire type: 34 is field 4 as length-delimited, the rest
   * are varints.
   */
  public Item readFields(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      final int n = input.readTag();
      switch (n) {
        case 0:
          return this;
        default:
          // Unknown tags are skipped; if parseUnknownField returns false, reading stops and the
          // item keeps the fields set so far.
          if (WireFormatNano.parseUnknownField(input, n)) {
            break;
          }
          return this;
        case 8: {
          this.typeId = input.readInt32();
          break;
        }
        case 16: {
          this.level = input.readInt32();
          break;
        }
        case 24: {
          this.kind = input.readInt32();
          break;
        }
        case 34: {
          this.label = input.readString();
          break;
        }
        case 40: {
          this.count = input.readInt32();
          break;
        }
      }
    }
  }
}
