/*
 * Holds one app's record as a protobuf nano message and converts it to and from the protobuf wire
 * format. writeTo() emits only fields that differ from the defaults set by clear(), and
 * computeSerializedSize() sizes exactly those same fields. readFields() fills the fields back in
 * by tag number until the input ends. Field 5 nests a DeviceInfo and field 6 nests a Flags, and
 * each of those serializes itself the same way. Reading never resets fields missing from the
 * input, so a reused object keeps its old values for them unless clear() is called first.
 */
package com.ralvanix.clean.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AppInfo extends MessageNano {
  public String packageName;

  public String versionName;

  public String label;

  public String path;

  /**
   * Null until it is set or a field-5 entry is read; writeTo() and computeSerializedSize() both
   * skip it while it is null.
   */
  public DeviceInfo detail;

  public Flags flags;

  public String signature;

  public int facebookShows;

  public int admobShows;

  public String processName;

  public boolean isSystem;

  public long size;

  public boolean floating;

  public boolean isRunning;

  public AppInfo() {
    clear();
  }

  /**
   * Resets every field to the value writeTo() treats as absent: empty strings, zero, false, and
   * null for the two nested messages. Setting cachedSize = -1 marks any stored size as stale so
   * that it is computed again.
   */
  public AppInfo clear() {
    packageName = "";
    versionName = "";
    label = "";
    path = "";
    detail = null;
    flags = null;
    signature = "";
    facebookShows = 0;
    admobShows = 0;
    processName = "";
    isSystem = false;
    size = 0L;
    floating = false;
    isRunning = false;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    // A field is written only when it differs from its clear() default, so an empty string, 0 or
    // false cannot be told apart from a missing field once on the wire.
    if (!this.packageName.equals("")) {
      output.writeString(1, this.packageName);
    }
    if (!this.versionName.equals("")) {
      output.writeString(2, this.versionName);
    }
    if (!this.label.equals("")) {
      output.writeString(3, this.label);
    }
    if (!this.path.equals("")) {
      output.writeString(4, this.path);
    }
    if (this.detail != null) {
      output.writeMessage(5, this.detail);
    }
    if (this.flags != null) {
      output.writeMessage(6, this.flags);
    }
    if (!this.signature.equals("")) {
      output.writeString(7, this.signature);
    }
    // int32 values are written as varints; under the standard protobuf encoding a negative count
    // such as -1 takes ten bytes plus the tag.
    if (this.facebookShows != 0) {
      output.writeInt32(8, this.facebookShows);
    }
    if (this.admobShows != 0) {
      output.writeInt32(9, this.admobShows);
    }
    if (!this.processName.equals("")) {
      output.writeString(10, this.processName);
    }
    if (this.isSystem) {
      output.writeBool(11, this.isSystem);
    }
    if (this.size != 0L) {
      output.writeInt64(12, this.size);
    }
    if (this.floating) {
      output.writeBool(13, this.floating);
    }
    if (this.isRunning) {
      output.writeBool(14, this.isRunning);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    // Each check must match the writer, so the size equals the bytes writeTo() produces.
    int size = super.computeSerializedSize();
    if (!this.packageName.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.packageName);
    }
    if (!this.versionName.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.versionName);
    }
    if (!this.label.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.label);
    }
    if (!this.path.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, this.path);
    }
    if (this.detail != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(5, this.detail);
    }
    if (this.flags != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(6, this.flags);
    }
    if (!this.signature.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(7, this.signature);
    }
    if (this.facebookShows != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(8, this.facebookShows);
    }
    if (this.admobShows != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(9, this.admobShows);
    }
    if (!this.processName.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(10, this.processName);
    }
    if (this.isSystem) {
      size += CodedOutputByteBufferNano.computeBoolSize(11, this.isSystem);
    }
    if (this.size != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(12, this.size);
    }
    if (this.floating) {
      size += CodedOutputByteBufferNano.computeBoolSize(13, this.floating);
    }
    if (this.isRunning) {
      size += CodedOutputByteBufferNano.computeBoolSize(14, this.isRunning);
    }
    return size;
  }

  @Override
  public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
    return readFields(input);
  }

  /**
   * Reads tags until readTag() returns 0 at the end of the input. Each case value is the field
   * number times 8 plus the wire type; for example, field 5 as a length-delimited message gives
   * 5*8+2 = 42. A scalar field seen twice keeps the later value, while the nested messages merge.
   */
  public AppInfo readFields(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      final int n = input.readTag();
      switch (n) {
        case 0:
          return this;
        default:
          // Unknown tags are skipped; a false result stops reading and returns the fields read so
          // far.
          if (WireFormatNano.parseUnknownField(input, n)) {
            break;
          }
          return this;
        case 10: {
          this.packageName = input.readString();
          break;
        }
        case 18: {
          this.versionName = input.readString();
          break;
        }
        case 26: {
          this.label = input.readString();
          break;
        }
        case 34: {
          this.path = input.readString();
          break;
        }
        case 42: {
          // A second field-5 entry merges into the existing DeviceInfo instead of replacing it, so
          // only the fields present in the later entry overwrite earlier ones.
          if (this.detail == null) {
            this.detail = new DeviceInfo();
          }
          input.readMessage(this.detail);
          break;
        }
        case 50: {
          if (this.flags == null) {
            this.flags = new Flags();
          }
          input.readMessage(this.flags);
          break;
        }
        case 58: {
          this.signature = input.readString();
          break;
        }
        case 64: {
          this.facebookShows = input.readInt32();
          break;
        }
        case 72: {
          this.admobShows = input.readInt32();
          break;
        }
        case 82: {
          this.processName = input.readString();
          break;
        }
        // Tag 88 is field 11 with varint wire type 0 (11*8+0).
        case 88: {
          this.isSystem = input.readBool();
          break;
        }
        case 96: {
          this.size = input.readInt64();
          break;
        }
        case 104: {
          this.floating = input.readBool();
          break;
        }
        case 112: {
          this.isRunning = input.readBool();
          break;
        }
      }
    }
  }
}
