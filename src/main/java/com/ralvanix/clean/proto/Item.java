package com.ralvanix.clean.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Item extends MessageNano {
  private static volatile Item[] cache;

  public int style;

  public int partner;

  public int priority;

  public String tag;

  public int position;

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
    style = 0;
    partner = 0;
    priority = 0;
    tag = "";
    position = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (this.style != 0) {
      output.writeInt32(1, this.style);
    }
    if (this.partner != 0) {
      output.writeInt32(2, this.partner);
    }
    if (this.priority != 0) {
      output.writeInt32(3, this.priority);
    }
    // tag defaults to "", and an empty tag is left out of the output just like a zero number.
    if (!this.tag.equals("")) {
      output.writeString(4, this.tag);
    }
    if (this.position != 0) {
      output.writeInt32(5, this.position);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.style != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.style);
    }
    if (this.partner != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.partner);
    }
    if (this.priority != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.priority);
    }
    if (!this.tag.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, this.tag);
    }
    if (this.position != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(5, this.position);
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
          this.style = input.readInt32();
          break;
        }
        case 16: {
          this.partner = input.readInt32();
          break;
        }
        case 24: {
          this.priority = input.readInt32();
          break;
        }
        case 34: {
          this.tag = input.readString();
          break;
        }
        case 40: {
          this.position = input.readInt32();
          break;
        }
      }
    }
  }
}
