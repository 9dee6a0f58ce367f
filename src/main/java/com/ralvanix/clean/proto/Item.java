package com.ralvanix.clean.proto;

import com.google.a.a.a_2;
import com.google.a.a.b;
import com.google.a.a.c;
import com.google.a.a.d;
import com.google.a.a.f;
import com.google.a.a.h;

public final class Item extends f {
  private static volatile Item[] cache;

  public int typeId;

  public int level;

  public int kind;

  public String label;

  public int count;

  /**
   * Shared zero-length array, created once under the lock on d.c and handed to every caller.
   */
  public static Item[] emptyArray() {
    if (cache == null) {
      synchronized (d.c) {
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
   * Resets every field to its default; v = -1 forces the cached size to be worked out again.
   */
  public Item clear() {
    typeId = 0;
    level = 0;
    kind = 0;
    label = "";
    count = 0;
    v = -1;
    return this;
  }

  @Override
  public void a(b output)
      throws c {
    if (this.typeId != 0) {
      output.a(1, this.typeId);
    }
    if (this.level != 0) {
      output.a(2, this.level);
    }
    if (this.kind != 0) {
      output.a(3, this.kind);
    }
    // label defaults to "", and an empty label is left out of the output just like a zero number.
    if (!this.label.equals("")) {
      output.a(4, this.label);
    }
    if (this.count != 0) {
      output.a(5, this.count);
    }
    super.a(output);
  }

  @Override
  protected int c() {
    int size = super.c();
    if (this.typeId != 0) {
      size += b.b(1, this.typeId);
    }
    if (this.level != 0) {
      size += b.b(2, this.level);
    }
    if (this.kind != 0) {
      size += b.b(3, this.kind);
    }
    if (!this.label.equals("")) {
      size += b.b(4, this.label);
    }
    if (this.count != 0) {
      size += b.b(5, this.count);
    }
    return size;
  }

  @Override
  public f b(a_2 input) {
    return readFields(input);
  }

  /**
   * The tags are field number times 8 plus wire type: 34 is field 4 as length-delimited, the rest
   * are varints.
   */
  public Item readFields(a_2 input) {
    while (true) {
      final int n = input.a();
      switch (n) {
        case 0:
          return this;
        default:
          // Unknown tags are skipped; if h.a returns false, reading stops and the item keeps the
          // fields set so far.
          if (h.a(input, n)) {
            break;
          }
          return this;
        case 8: {
          this.typeId = input.d();
          break;
        }
        case 16: {
          this.level = input.d();
          break;
        }
        case 24: {
          this.kind = input.d();
          break;
        }
        case 34: {
          this.label = input.f();
          break;
        }
        case 40: {
          this.count = input.d();
          break;
        }
      }
    }
  }
}
