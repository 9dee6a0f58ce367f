package com.ralvanix.clean.proto;

import com.google.a.a.a_2;
import com.google.a.a.b;
import com.google.a.a.c;
import com.google.a.a.d;
import com.google.a.a.f;
import com.google.a.a.h;

public final class Counters extends f {
  /**
   * Shared zero-length array, built once under the lock on d.c so every caller gets the same
   * instance.
   */
  private static volatile Counters[] cache;

  public int firstValue;

  public int secondValue;

  public int thirdValue;

  public int fourthValue;

  /**
   * Double-checked lazy init: the volatile read lets later callers skip the lock once the array
   * exists.
   */
  public static Counters[] emptyArray() {
    if (cache == null) {
      synchronized (d.c) {
        if (cache == null) {
          cache = new Counters[0];
        }
      }
    }
    return cache;
  }

  public Counters() {
    clear();
  }

  /**
   * Zero is the default for every field, and v = -1 drops any cached size so it is computed again.
   */
  public Counters clear() {
    firstValue = 0;
    secondValue = 0;
    thirdValue = 0;
    fourthValue = 0;
    v = -1;
    return this;
  }

  @Override
  public void a(b output)
      throws c {
    // Zero values are not written, so a field set to 0 reads back the same as one never set.
    if (this.firstValue != 0) {
      output.a(1, this.firstValue);
    }
    if (this.secondValue != 0) {
      output.a(2, this.secondValue);
    }
    if (this.thirdValue != 0) {
      output.a(3, this.thirdValue);
    }
    if (this.fourthValue != 0) {
      output.a(4, this.fourthValue);
    }
    super.a(output);
  }

  @Override
  protected int c() {
    // Must skip the same zero fields as the writer, or the computed size would not match the bytes
    // written.
    int size = super.c();
    if (this.firstValue != 0) {
      size += b.b(1, this.firstValue);
    }
    if (this.secondValue != 0) {
      size += b.b(2, this.secondValue);
    }
    if (this.thirdValue != 0) {
      size += b.b(3, this.thirdValue);
    }
    if (this.fourthValue != 0) {
      size += b.b(4, this.fourthValue);
    }
    return size;
  }

  @Override
  public f b(a_2 input) {
    return readFields(input);
  }

  public Counters readFields(a_2 input) {
    while (true) {
      // Each tag is field number times 8 plus wire type, e.g. 8 is field 1 as a varint; 0 means
      // end of input.
      final int n = input.a();
      switch (n) {
        case 0:
          return this;
        default:
          // Unknown tags are skipped; a false return from h.a stops reading and keeps the fields
          // read so far.
          if (h.a(input, n)) {
            break;
          }
          return this;
        case 8: {
          this.firstValue = input.d();
          break;
        }
        case 16: {
          this.secondValue = input.d();
          break;
        }
        case 24: {
          this.thirdValue = input.d();
          break;
        }
        case 32: {
          this.fourthValue = input.d();
          break;
        }
      }
    }
  }
}
