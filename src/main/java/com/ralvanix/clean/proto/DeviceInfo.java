package com.ralvanix.clean.proto;

import com.google.a.a.a_2;
import com.google.a.a.b;
import com.google.a.a.c;
import com.google.a.a.f;
import com.google.a.a.h;

public final class DeviceInfo extends f {
  public String model;

  public String brand;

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

  public DeviceInfo() {
    clear();
  }

  /**
   * Every string resets to "" and sdkVersion to 0; the writer leaves these defaults out.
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
    v = -1;
    return this;
  }

  @Override
  public void a(b output)
      throws c {
    // Fields 1 to 21 are written in ascending order, and only those holding something other than
    // the default.
    if (!this.model.equals("")) {
      output.a(1, this.model);
    }
    if (!this.brand.equals("")) {
      output.a(2, this.brand);
    }
    if (this.sdkVersion != 0) {
      output.a(3, this.sdkVersion);
    }
    if (!this.osVersion.equals("")) {
      output.a(4, this.osVersion);
    }
    if (!this.imei.equals("")) {
      output.a(5, this.imei);
    }
    if (!this.macAddress.equals("")) {
      output.a(6, this.macAddress);
    }
    if (!this.serial.equals("")) {
      output.a(7, this.serial);
    }
    if (!this.cpuAbi.equals("")) {
      output.a(8, this.cpuAbi);
    }
    if (!this.screenSize.equals("")) {
      output.a(9, this.screenSize);
    }
    if (!this.language.equals("")) {
      output.a(10, this.language);
    }
    if (!this.timezone.equals("")) {
      output.a(11, this.timezone);
    }
    if (!this.country.equals("")) {
      output.a(12, this.country);
    }
    if (!this.carrier.equals("")) {
      output.a(13, this.carrier);
    }
    if (!this.network.equals("")) {
      output.a(14, this.network);
    }
    if (!this.resolution.equals("")) {
      output.a(15, this.resolution);
    }
    if (!this.density.equals("")) {
      output.a(16, this.density);
    }
    if (!this.manufacturer.equals("")) {
      output.a(17, this.manufacturer);
    }
    if (!this.buildTag.equals("")) {
      output.a(18, this.buildTag);
    }
    if (!this.kernel.equals("")) {
      output.a(19, this.kernel);
    }
    if (!this.bootloader.equals("")) {
      output.a(20, this.bootloader);
    }
    if (!this.fingerprint.equals("")) {
      output.a(21, this.fingerprint);
    }
    super.a(output);
  }

  @Override
  protected int c() {
    // Uses the same checks as a(), so the size stays equal to the bytes written.
    int size = super.c();
    if (!this.model.equals("")) {
      size += b.b(1, this.model);
    }
    if (!this.brand.equals("")) {
      size += b.b(2, this.brand);
    }
    if (this.sdkVersion != 0) {
      size += b.b(3, this.sdkVersion);
    }
    if (!this.osVersion.equals("")) {
      size += b.b(4, this.osVersion);
    }
    if (!this.imei.equals("")) {
      size += b.b(5, this.imei);
    }
    if (!this.macAddress.equals("")) {
      size += b.b(6, this.macAddress);
    }
    if (!this.serial.equals("")) {
      size += b.b(7, this.serial);
    }
    if (!this.cpuAbi.equals("")) {
      size += b.b(8, this.cpuAbi);
    }
    if (!this.screenSize.equals("")) {
      size += b.b(9, this.screenSize);
    }
    if (!this.language.equals("")) {
      size += b.b(10, this.language);
    }
    if (!this.timezone.equals("")) {
      size += b.b(11, this.timezone);
    }
    if (!this.country.equals("")) {
      size += b.b(12, this.country);
    }
    if (!this.carrier.equals("")) {
      size += b.b(13, this.carrier);
    }
    if (!this.network.equals("")) {
      size += b.b(14, this.network);
    }
    if (!this.resolution.equals("")) {
      size += b.b(15, this.resolution);
    }
    if (!this.density.equals("")) {
      size += b.b(16, this.density);
    }
    if (!this.manufacturer.equals("")) {
      size += b.b(17, this.manufacturer);
    }
    if (!this.buildTag.equals("")) {
      size += b.b(18, this.buildTag);
    }
    if (!this.kernel.equals("")) {
      size += b.b(19, this.kernel);
    }
    if (!this.bootloader.equals("")) {
      size += b.b(20, this.bootloader);
    }
    if (!this.fingerprint.equals("")) {
      size += b.b(21, this.fingerprint);
    }
    return size;
  }

  @Override
  public f b(a_2 input) {
    return readFields(input);
  }

  public DeviceInfo readFields(a_2 input) {
    while (true) {
      final int n = input.a();
      switch (n) {
        case 0:
          return this;
        default:
          // Unknown tags are skipped; a false result from h.a ends reading with the fields parsed
          // so far.
          if (h.a(input, n)) {
            break;
          }
          return this;
        // Strings are wire type 2, so the tag for field k is k times 8 plus 2, e.g. 10 for field 1
        // and 170 for field 21.
        case 10: {
          this.model = input.f();
          break;
        }
        case 18: {
          this.brand = input.f();
          break;
        }
        // 24 is field 3 as a varint, the only number field in this message.
        case 24: {
          this.sdkVersion = input.d();
          break;
        }
        case 34: {
          this.osVersion = input.f();
          break;
        }
        case 42: {
          this.imei = input.f();
          break;
        }
        case 50: {
          this.macAddress = input.f();
          break;
        }
        case 58: {
          this.serial = input.f();
          break;
        }
        case 66: {
          this.cpuAbi = input.f();
          break;
        }
        case 74: {
          this.screenSize = input.f();
          break;
        }
        case 82: {
          this.language = input.f();
          break;
        }
        case 90: {
          this.timezone = input.f();
          break;
        }
        case 98: {
          this.country = input.f();
          break;
        }
        case 106: {
          this.carrier = input.f();
          break;
        }
        case 114: {
          this.network = input.f();
          break;
        }
        case 122: {
          this.resolution = input.f();
          break;
        }
        // Field 16 and above have tags over 127, so these tags need two bytes as varints.
        case 130: {
          this.density = input.f();
          break;
        }
        case 138: {
          this.manufacturer = input.f();
          break;
        }
        case 146: {
          this.buildTag = input.f();
          break;
        }
        case 154: {
          this.kernel = input.f();
          break;
        }
        case 162: {
          this.bootloader = input.f();
          break;
        }
        case 170: {
          this.fingerprint = input.f();
          break;
        }
      }
    }
  }
}
