/*
 * Holds a device description as a protobuf nano message with twenty string fields and one int32,
 * numbered 1 to 21 in declaration order. writeTo() writes each field only when it is not empty or
 * zero, computeSerializedSize() adds up the same fields, and readFields() restores them from their
 * tags. AppInfo carries an instance as its field 5 and reads it through readMessage(), which
 * limits the input to that entry's length before readFields() here runs.
 */
package com.ralvanix.clean.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeviceInfo extends MessageNano {
  public String model;

  public String brand;

  /**
   * The only numeric field: field 3, written as an int32 varint and omitted when it is 0.
   */
  public int sdkVersion;

  public String osVersion;

  public String imei;

  public String macAddress;

  public String serial;

  public String cpuAbi;

  public String screenSize;

  public String language;

  public String timezone;

  public String country;

  public String carrier;

  public String network;

  public String resolution;

  public String density;

  public String manufacturer;

  public String buildTag;

  public String kernel;

  public String bootloader;

  public String fingerprint;

  /**
   * Starts from clear(), so every string is non-null before writeTo() or readFields() is used.
   */
  public DeviceInfo() {
    clear();
  }

  /**
   * Every string is reset to empty rather than null. writeTo() and computeSerializedSize() call
   * equals() on each string without a null check, so a null string field makes them throw
   * NullPointerException.
   */
  public DeviceInfo clear() {
    model = "";
    brand = "";
    sdkVersion = 0;
    osVersion = "";
    imei = "";
    macAddress = "";
    serial = "";
    cpuAbi = "";
    screenSize = "";
    language = "";
    timezone = "";
    country = "";
    carrier = "";
    network = "";
    resolution = "";
    density = "";
    manufacturer = "";
    buildTag = "";
    kernel = "";
    bootloader = "";
    fingerprint = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    // Fields are written in field-number order from 1 to 21. Each string goes out as its tag, its
    // byte length and its UTF-8 bytes, and is skipped when empty.
    if (!this.model.equals("")) {
      output.writeString(1, this.model);
    }
    if (!this.brand.equals("")) {
      output.writeString(2, this.brand);
    }
    if (this.sdkVersion != 0) {
      output.writeInt32(3, this.sdkVersion);
    }
    if (!this.osVersion.equals("")) {
      output.writeString(4, this.osVersion);
    }
    // Each field stands alone: leaving one empty drops only its tag and bytes, so any subset of
    // the 21 fields can appear in the output.
    if (!this.imei.equals("")) {
      output.writeString(5, this.imei);
    }
    if (!this.macAddress.equals("")) {
      output.writeString(6, this.macAddress);
    }
    if (!this.serial.equals("")) {
      output.writeString(7, this.serial);
    }
    if (!this.cpuAbi.equals("")) {
      output.writeString(8, this.cpuAbi);
    }
    if (!this.screenSize.equals("")) {
      output.writeString(9, this.screenSize);
    }
    if (!this.language.equals("")) {
      output.writeString(10, this.language);
    }
    if (!this.timezone.equals("")) {
      output.writeString(11, this.timezone);
    }
    if (!this.country.equals("")) {
      output.writeString(12, this.country);
    }
    if (!this.carrier.equals("")) {
      output.writeString(13, this.carrier);
    }
    if (!this.network.equals("")) {
      output.writeString(14, this.network);
    }
    if (!this.resolution.equals("")) {
      output.writeString(15, this.resolution);
    }
    // From field 16 on, the tag value (16*8+2 = 130 here) is above 127, so the tag takes two
    // varint bytes instead of one; computeStringSize() counts that extra byte as well.
    if (!this.density.equals("")) {
      output.writeString(16, this.density);
    }
    if (!this.manufacturer.equals("")) {
      output.writeString(17, this.manufacturer);
    }
    if (!this.buildTag.equals("")) {
      output.writeString(18, this.buildTag);
    }
    if (!this.kernel.equals("")) {
      output.writeString(19, this.kernel);
    }
    if (!this.bootloader.equals("")) {
      output.writeString(20, this.bootloader);
    }
    if (!this.fingerprint.equals("")) {
      output.writeString(21, this.fingerprint);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    // Uses the same checks as writeTo(), so the size stays equal to the bytes written.
    int size = super.computeSerializedSize();
    if (!this.model.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.model);
    }
    if (!this.brand.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.brand);
    }
    if (this.sdkVersion != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.sdkVersion);
    }
    if (!this.osVersion.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, this.osVersion);
    }
    if (!this.imei.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(5, this.imei);
    }
    if (!this.macAddress.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(6, this.macAddress);
    }
    if (!this.serial.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(7, this.serial);
    }
    if (!this.cpuAbi.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(8, this.cpuAbi);
    }
    if (!this.screenSize.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(9, this.screenSize);
    }
    if (!this.language.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(10, this.language);
    }
    if (!this.timezone.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(11, this.timezone);
    }
    if (!this.country.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(12, this.country);
    }
    if (!this.carrier.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(13, this.carrier);
    }
    if (!this.network.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(14, this.network);
    }
    if (!this.resolution.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(15, this.resolution);
    }
    if (!this.density.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(16, this.density);
    }
    if (!this.manufacturer.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(17, this.manufacturer);
    }
    if (!this.buildTag.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(18, this.buildTag);
    }
    if (!this.kernel.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(19, this.kernel);
    }
    if (!this.bootloader.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(20, this.bootloader);
    }
    if (!this.fingerprint.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(21, this.fingerprint);
    }
    return size;
  }

  @Override
  public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
    return readFields(input);
  }

  /**
   * Reads tags until readTag() returns 0. For the string fields each case is the field number
   * times 8 plus wire type 2; for example, field 6 gives 50. sdkVersion uses wire type 0, giving
   * 24. A field repeated in the input keeps its last value.
   */
  public DeviceInfo readFields(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      final int n = input.readTag();
      switch (n) {
        case 0:
          return this;
        default:
          // Unknown tags are skipped; a false result from parseUnknownField ends reading with the
          // fields parsed so far.
          if (WireFormatNano.parseUnknownField(input, n)) {
            break;
          }
          return this;
        case 10: {
          // readString() reads a byte length and then that many UTF-8 bytes; a later tag-10 entry
          // replaces the model read earlier.
          this.model = input.readString();
          break;
        }
        case 18: {
          this.brand = input.readString();
          break;
        }
        // readInt32() accepts the varint exactly as writeInt32() produced it, including the
        // ten-byte form used for a negative value.
        case 24: {
          this.sdkVersion = input.readInt32();
          break;
        }
        case 34: {
          this.osVersion = input.readString();
          break;
        }
        case 42: {
          this.imei = input.readString();
          break;
        }
        case 50: {
          this.macAddress = input.readString();
          break;
        }
        case 58: {
          this.serial = input.readString();
          break;
        }
        case 66: {
          this.cpuAbi = input.readString();
          break;
        }
        case 74: {
          this.screenSize = input.readString();
          break;
        }
        case 82: {
          this.language = input.readString();
          break;
        }
        case 90: {
          this.timezone = input.readString();
          break;
        }
        case 98: {
          this.country = input.readString();
          break;
        }
        case 106: {
          this.carrier = input.readString();
          break;
        }
        case 114: {
          this.network = input.readString();
          break;
        }
        case 122: {
          this.resolution = input.readString();
          break;
        }
        // Tags from 130 up arrive as two-byte varints; readTag() returns the decoded number, so
        // the cases compare against the full value.
        case 130: {
          this.density = input.readString();
          break;
        }
        case 138: {
          this.manufacturer = input.readString();
          break;
        }
        case 146: {
          this.buildTag = input.readString();
          break;
        }
        case 154: {
          this.kernel = input.readString();
          break;
        }
        case 162: {
          this.bootloader = input.readString();
          break;
        }
        case 170: {
          this.fingerprint = input.readString();
          break;
        }
      }
    }
  }
}
