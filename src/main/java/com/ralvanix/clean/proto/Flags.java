/*
 * Carries two booleans as a protobuf nano message, as varint fields 1 and 2. writeTo() writes only
 * the flags that are true and computeSerializedSize() counts the same ones, so a Flags with both
 * flags false serializes to zero bytes. AppInfo nests it as field 6 and creates it only when that
 * field is read.
 */
package com.ralvanix.clean.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Flags extends MessageNano {
  public boolean enabled;

  public boolean boostCharging;

  public Flags() {
    clear();
  }

  /**
   * Both flags start false, which is the value writeTo() leaves out; cachedSize = -1 discards any
   * size computed earlier.
   */
  public Flags clear() {
    enabled = false;
    boostCharging = false;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    // Each true flag costs two bytes, one for the tag and one for the value, so the whole message
    // is 0, 2 or 4 bytes long.
    if (this.enabled) {
      output.writeBool(1, this.enabled);
    }
    if (this.boostCharging) {
      output.writeBool(2, this.boostCharging);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.enabled) {
      size += CodedOutputByteBufferNano.computeBoolSize(1, this.enabled);
    }
    if (this.boostCharging) {
      size += CodedOutputByteBufferNano.computeBoolSize(2, this.boostCharging);
    }
    return size;
  }

  @Override
  public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
    return readFields(input);
  }

  /**
   * Tags 8 and 16 are fields 1 and 2 as varints; an unknown tag that parseUnknownField cannot skip
   * ends reading.
   */
  public Flags readFields(CodedInputByteBufferNano input) throws IOException {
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
          this.enabled = input.readBool();
          break;
        }
        case 16: {
          this.boostCharging = input.readBool();
          break;
        }
      }
    }
  }
}
