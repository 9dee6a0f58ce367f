package com.ralvanix.clean.proto;

import com.google.a.a.a_2;
import com.google.a.a.b;
import com.google.a.a.c;
import com.google.a.a.f;
import com.google.a.a.h;

public final class TimedText extends f {
  public long seconds;

  public String message;

  public TimedText() {
    clear();
  }

  /**
   * Defaults: seconds 0 and an empty message, neither of which is written out.
   */
  public TimedText clear() {
    seconds = 0L;
    message = "";
    v = -1;
    return this;
  }

  @Override
  public void a(b output)
      throws c {
    if (this.seconds != 0L) {
      output.a(1, this.seconds);
    }
    if (!this.message.equals("")) {
      output.a(2, this.message);
    }
    super.a(output);
  }

  @Override
  protected int c() {
    int size = super.c();
    if (this.seconds != 0L) {
      size += b.b(1, this.seconds);
    }
    if (!this.message.equals("")) {
      size += b.b(2, this.message);
    }
    return size;
  }

  @Override
  public f b(a_2 input) {
    return readFields(input);
  }

  /**
   * Tag 8 is field 1 as a varint, tag 18 is field 2 as length-delimited.
   */
  public TimedText readFields(a_2 input) {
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
          this.seconds = input.c();
          break;
        }
        case 18: {
          this.message = input.f();
          break;
        }
      }
    }
  }
}
