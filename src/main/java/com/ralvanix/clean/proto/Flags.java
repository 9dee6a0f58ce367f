package com.ralvanix.clean.proto;

import com.google.a.a.a_2;
import com.google.a.a.b;
import com.google.a.a.c;
import com.google.a.a.f;
import com.google.a.a.h;

public final class Flags extends f {
  public boolean enabled;

  public boolean visible;

  public Flags() {
    clear();
  }

  /**
   * Both flags start false, and false flags are never written.
   */
  public Flags clear() {
    enabled = false;
    visible = false;
    v = -1;
    return this;
  }

  @Override
  public void a(b output)
      throws c {
    if (this.enabled) {
      output.a(1, this.enabled);
    }
    if (this.visible) {
      output.a(2, this.visible);
    }
    super.a(output);
  }

  @Override
  protected int c() {
    int size = super.c();
    if (this.enabled) {
      size += b.b(1, this.enabled);
    }
    if (this.visible) {
      size += b.b(2, this.visible);
    }
    return size;
  }

  @Override
  public f b(a_2 input) {
    return readFields(input);
  }

  /**
   * Tags 8 and 16 are fields 1 and 2 as varints; an unknown tag that h.a cannot skip ends reading.
   */
  public Flags readFields(a_2 input) {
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
        case 8: {
          this.enabled = input.e();
          break;
        }
        case 16: {
          this.visible = input.e();
          break;
        }
      }
    }
  }
}
