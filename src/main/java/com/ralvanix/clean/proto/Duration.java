package com.ralvanix.clean.proto;

import com.google.a.a.a_2;
import com.google.a.a.b;
import com.google.a.a.c;
import com.google.a.a.f;
import com.google.a.a.h;

public final class Duration extends f {
  public long value;

  public Duration() {
    clear();
  }

  /**
   * A value of 0 is the default and is left out when writing, so it cannot be told apart from
   * unset.
   */
  public Duration clear() {
    value = 0L;
    v = -1;
    return this;
  }

  @Override
  public void a(b output)
      throws c {
    if (this.value != 0L) {
      output.a(1, this.value);
    }
    super.a(output);
  }

  @Override
  protected int c() {
    int size = super.c();
    if (this.value != 0L) {
      size += b.b(1, this.value);
    }
    return size;
  }

  @Override
  public f b(a_2 input) {
    return readFields(input);
  }

  /**
   * Tag 8 is field 1, read as a long varint.
   */
  public Duration readFields(a_2 input) {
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
          this.value = input.c();
          break;
        }
      }
    }
  }
}
