package com.ralvanix.clean.proto;

import com.google.a.a.a_2;
import com.google.a.a.b;
import com.google.a.a.c;
import com.google.a.a.f;
import com.google.a.a.h;

public final class AppInfo extends f {
  public String packageName;

  public String versionName;

  public String label;

  public String path;

  public DeviceInfo detail;

  public Flags flags;

  public String signature;

  public int uid;

  public int pid;

  public String processName;

  public boolean isSystem;

  public long size;

  public boolean isDebug;

  public boolean isRunning;

  public AppInfo() {
    clear();
  }

  public AppInfo clear() {
    // Strings default to "" rather than null, so the equals("") checks when writing never see
    // null.
    packageName = "";
    versionName = "";
    label = "";
    path = "";
    // Nested messages stay null until set or read, and null ones are left out of the output.
    detail = null;
    flags = null;
    signature = "";
    uid = 0;
    pid = 0;
    processName = "";
    isSystem = false;
    size = 0L;
    isDebug = false;
    isRunning = false;
    v = -1;
    return this;
  }

  @Override
  public void a(b output)
      throws c {
    // Empty strings, zero numbers and false flags are not written; the reader restores these
    // defaults through clear().
    if (!this.packageName.equals("")) {
      output.a(1, this.packageName);
    }
    if (!this.versionName.equals("")) {
      output.a(2, this.versionName);
    }
    if (!this.label.equals("")) {
      output.a(3, this.label);
    }
    if (!this.path.equals("")) {
      output.a(4, this.path);
    }
    // Nested messages are written whole under fields 5 and 6, each with its own size.
    if (this.detail != null) {
      output.a(5, this.detail);
    }
    if (this.flags != null) {
      output.a(6, this.flags);
    }
    if (!this.signature.equals("")) {
      output.a(7, this.signature);
    }
    if (this.uid != 0) {
      output.a(8, this.uid);
    }
    if (this.pid != 0) {
      output.a(9, this.pid);
    }
    if (!this.processName.equals("")) {
      output.a(10, this.processName);
    }
    if (this.isSystem) {
      output.a(11, this.isSystem);
    }
    if (this.size != 0L) {
      output.a(12, this.size);
    }
    if (this.isDebug) {
      output.a(13, this.isDebug);
    }
    if (this.isRunning) {
      output.a(14, this.isRunning);
    }
    super.a(output);
  }

  @Override
  protected int c() {
    // Each check must match the writer, so the size equals the bytes a() produces.
    int size = super.c();
    if (!this.packageName.equals("")) {
      size += b.b(1, this.packageName);
    }
    if (!this.versionName.equals("")) {
      size += b.b(2, this.versionName);
    }
    if (!this.label.equals("")) {
      size += b.b(3, this.label);
    }
    if (!this.path.equals("")) {
      size += b.b(4, this.path);
    }
    if (this.detail != null) {
      size += b.b(5, this.detail);
    }
    if (this.flags != null) {
      size += b.b(6, this.flags);
    }
    if (!this.signature.equals("")) {
      size += b.b(7, this.signature);
    }
    if (this.uid != 0) {
      size += b.b(8, this.uid);
    }
    if (this.pid != 0) {
      size += b.b(9, this.pid);
    }
    if (!this.processName.equals("")) {
      size += b.b(10, this.processName);
    }
    if (this.isSystem) {
      size += b.b(11, this.isSystem);
    }
    if (this.size != 0L) {
      size += b.b(12, this.size);
    }
    if (this.isDebug) {
      size += b.b(13, this.isDebug);
    }
    if (this.isRunning) {
      size += b.b(14, this.isRunning);
    }
    return size;
  }

  @Override
  public f b(a_2 input) {
    return readFields(input);
  }

  public AppInfo readFields(a_2 input) {
    while (true) {
      final int n = input.a();
      switch (n) {
        case 0:
          return this;
        default:
          if (h.a(input, n)) {
            break;
          }
          return this;
        case 10: {
          this.packageName = input.f();
          break;
        }
        case 18: {
          this.versionName = input.f();
          break;
        }
        case 26: {
          this.label = input.f();
          break;
        }
        case 34: {
          this.path = input.f();
          break;
        }
        // Tag 42 is field 5 with wire type 2. An existing detail is reused, so repeated
        // occurrences merge into one object instead of replacing it.
        case 42: {
          if (this.detail == null) {
            this.detail = new DeviceInfo();
          }
          input.a(this.detail);
          break;
        }
        // Tag 50 is field 6; like detail, a present flags object is merged into, not replaced.
        case 50: {
          if (this.flags == null) {
            this.flags = new Flags();
          }
          input.a(this.flags);
          break;
        }
        case 58: {
          this.signature = input.f();
          break;
        }
        case 64: {
          this.uid = input.d();
          break;
        }
        case 72: {
          this.pid = input.d();
          break;
        }
        case 82: {
          this.processName = input.f();
          break;
        }
        case 88: {
          this.isSystem = input.e();
          break;
        }
        // Tag 96 is field 12, read as a long varint into size.
        case 96: {
          this.size = input.c();
          break;
        }
        case 104: {
          this.isDebug = input.e();
          break;
        }
        case 112: {
          this.isRunning = input.e();
          break;
        }
      }
    }
  }
}
