package com.ralvanix.clean.proto;

import com.google.a.a.a_2;
import com.google.a.a.b;
import com.google.a.a.c;
import com.google.a.a.f;
import com.google.a.a.h;

public final class ScanResult extends f {
  public Item[] items;

  public Counters[] entries;

  public boolean enabled;

  public long startTime;

  public long endTime;

  public long totalBytes;

  public boolean finished;

  public long elapsed;

  public long timestamp;

  public boolean hasError;

  public boolean cancelled;

  public ScanResult() {
    clear();
  }

  public ScanResult clear() {
    // Arrays start as the shared empty arrays, not null, so loops can read their length without a
    // null check.
    items = Item.emptyArray();
    entries = Counters.emptyArray();
    enabled = false;
    startTime = 0L;
    endTime = 0L;
    totalBytes = 0L;
    finished = false;
    elapsed = 0L;
    timestamp = 0L;
    hasError = false;
    cancelled = false;
    v = -1;
    return this;
  }

  @Override
  public void a(b output)
      throws c {
    // Repeated fields: each non-null element is written as its own field 1 entry; null slots are
    // dropped.
    if (this.items != null && this.items.length > 0) {
      for (int i = 0; i < this.items.length; i++) {
        final Item element = this.items[i];
        if (element != null) {
          output.a(1, element);
        }
      }
    }
    if (this.entries != null && this.entries.length > 0) {
      for (int i = 0; i < this.entries.length; i++) {
        final Counters element = this.entries[i];
        if (element != null) {
          output.a(2, element);
        }
      }
    }
    if (this.enabled) {
      output.a(3, this.enabled);
    }
    if (this.startTime != 0L) {
      output.a(4, this.startTime);
    }
    if (this.endTime != 0L) {
      output.a(5, this.endTime);
    }
    if (this.totalBytes != 0L) {
      output.a(6, this.totalBytes);
    }
    if (this.finished) {
      output.a(7, this.finished);
    }
    if (this.elapsed != 0L) {
      output.a(8, this.elapsed);
    }
    if (this.timestamp != 0L) {
      output.a(9, this.timestamp);
    }
    if (this.hasError) {
      output.a(10, this.hasError);
    }
    if (this.cancelled) {
      output.a(11, this.cancelled);
    }
    super.a(output);
  }

  @Override
  protected int c() {
    int size = super.c();
    // Null elements are skipped here as well, keeping the size in step with what a() writes.
    if (this.items != null && this.items.length > 0) {
      for (int i = 0; i < this.items.length; i++) {
        final Item element = this.items[i];
        if (element != null) {
          size += b.b(1, element);
        }
      }
    }
    if (this.entries != null && this.entries.length > 0) {
      for (int i = 0; i < this.entries.length; i++) {
        final Counters element = this.entries[i];
        if (element != null) {
          size += b.b(2, element);
        }
      }
    }
    if (this.enabled) {
      size += b.b(3, this.enabled);
    }
    if (this.startTime != 0L) {
      size += b.b(4, this.startTime);
    }
    if (this.endTime != 0L) {
      size += b.b(5, this.endTime);
    }
    if (this.totalBytes != 0L) {
      size += b.b(6, this.totalBytes);
    }
    if (this.finished) {
      size += b.b(7, this.finished);
    }
    if (this.elapsed != 0L) {
      size += b.b(8, this.elapsed);
    }
    if (this.timestamp != 0L) {
      size += b.b(9, this.timestamp);
    }
    if (this.hasError) {
      size += b.b(10, this.hasError);
    }
    if (this.cancelled) {
      size += b.b(11, this.cancelled);
    }
    return size;
  }

  @Override
  public f b(a_2 input) {
    return readFields(input);
  }

  public ScanResult readFields(a_2 input) {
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
        // Tag 10 begins a run of items. h.b counts consecutive field 1 entries, and the new array
        // appends them after any items already held, e.g. 2 held plus 3 counted gives 5 slots.
        case 10: {
          final int fieldArrayLength = h.b(input, 10);
          final int fieldIterationBegin = (this.items == null) ? 0 : this.items.length;
          final Item[] fieldNewArray = new Item[fieldArrayLength + fieldIterationBegin];
          if (fieldIterationBegin != 0) {
            System.arraycopy(this.items, 0, fieldNewArray, 0, fieldIterationBegin);
          }
          // Every item except the last is followed by reading the next tag, which the run count
          // says is another item; the last is read alone, so the main loop reads the tag that
          // follows the run.
          for (int i = fieldIterationBegin; i < fieldNewArray.length - 1; i++) {
            fieldNewArray[i] = new Item();
            input.a(fieldNewArray[i]);
            input.a();
          }
          fieldNewArray[fieldNewArray.length - 1] = new Item();
          input.a(fieldNewArray[fieldNewArray.length - 1]);
          this.items = fieldNewArray;
          break;
        }
        // Same append logic for entries under tag 18, field 2.
        case 18: {
          final int fieldArrayLength = h.b(input, 18);
          final int fieldIterationBegin = (this.entries == null) ? 0 : this.entries.length;
          final Counters[] fieldNewArray = new Counters[fieldArrayLength + fieldIterationBegin];
          if (fieldIterationBegin != 0) {
            System.arraycopy(this.entries, 0, fieldNewArray, 0, fieldIterationBegin);
          }
          for (int i = fieldIterationBegin; i < fieldNewArray.length - 1; i++) {
            fieldNewArray[i] = new Counters();
            input.a(fieldNewArray[i]);
            input.a();
          }
          fieldNewArray[fieldNewArray.length - 1] = new Counters();
          input.a(fieldNewArray[fieldNewArray.length - 1]);
          this.entries = fieldNewArray;
          break;
        }
        case 24: {
          this.enabled = input.e();
          break;
        }
        // Tags 32 to 88 are fields 4 to 11, all varints.
        case 32: {
          this.startTime = input.c();
          break;
        }
        case 40: {
          this.endTime = input.c();
          break;
        }
        case 48: {
          this.totalBytes = input.c();
          break;
        }
        case 56: {
          this.finished = input.e();
          break;
        }
        case 64: {
          this.elapsed = input.c();
          break;
        }
        case 72: {
          this.timestamp = input.c();
          break;
        }
        case 80: {
          this.hasError = input.e();
          break;
        }
        case 88: {
          this.cancelled = input.e();
          break;
        }
      }
    }
  }
}
