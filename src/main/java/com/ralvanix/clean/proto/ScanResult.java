/*
 * Holds a scan's outcome as a protobuf nano message: two repeated nested messages, Item at field 1
 * and Counters at field 2, followed by boolean and long fields 3 to 11. writeTo() emits one
 * length-delimited entry per non-null array element, then the scalar fields that are not zero or
 * false; computeSerializedSize() mirrors that. readFields() appends incoming repeated entries to
 * the arrays already held and overwrites scalars, so reading into an object that was not cleared
 * keeps its earlier elements.
 */
package com.ralvanix.clean.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ScanResult extends MessageNano {
  /**
   * Not null after clear(), which sets it to the shared empty array. readFields() replaces it with
   * a new, longer array rather than writing into it, so the shared instance is not modified here.
   */
  public Item[] items;

  public Counters[] entries;

  public boolean enabled;

  public long startTime;

  public long endTime;

  public long totalBytes;

  public boolean finished;

  public long elapsed;

  public long timestamp;

  public boolean floating;

  public boolean cancelled;

  public ScanResult() {
    clear();
  }

  /**
   * Resets both repeated fields to the shared empty arrays from Item and Counters instead of null,
   * so writeTo() and readFields() start from length 0; the scalar fields return to 0 and false.
   */
  public ScanResult clear() {
    items = Item.emptyArray();
    entries = Counters.emptyArray();
    enabled = false;
    startTime = 0L;
    endTime = 0L;
    totalBytes = 0L;
    finished = false;
    elapsed = 0L;
    timestamp = 0L;
    floating = false;
    cancelled = false;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    // Each element becomes its own field-1 entry and null slots are skipped, so [a, null, b] reads
    // back as [a, b].
    if (this.items != null && this.items.length > 0) {
      for (int i = 0; i < this.items.length; i++) {
        final Item element = this.items[i];
        if (element != null) {
          output.writeMessage(1, element);
        }
      }
    }
    if (this.entries != null && this.entries.length > 0) {
      for (int i = 0; i < this.entries.length; i++) {
        final Counters element = this.entries[i];
        if (element != null) {
          output.writeMessage(2, element);
        }
      }
    }
    if (this.enabled) {
      output.writeBool(3, this.enabled);
    }
    // The long fields are int64 varints written only when non-zero: a startTime of 0 takes no
    // bytes, and a negative value takes ten bytes plus the tag.
    if (this.startTime != 0L) {
      output.writeInt64(4, this.startTime);
    }
    if (this.endTime != 0L) {
      output.writeInt64(5, this.endTime);
    }
    if (this.totalBytes != 0L) {
      output.writeInt64(6, this.totalBytes);
    }
    if (this.finished) {
      output.writeBool(7, this.finished);
    }
    if (this.elapsed != 0L) {
      output.writeInt64(8, this.elapsed);
    }
    if (this.timestamp != 0L) {
      output.writeInt64(9, this.timestamp);
    }
    if (this.floating) {
      output.writeBool(10, this.floating);
    }
    if (this.cancelled) {
      output.writeBool(11, this.cancelled);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Null elements are skipped here as well, keeping the size in step with what writeTo() writes.
    if (this.items != null && this.items.length > 0) {
      for (int i = 0; i < this.items.length; i++) {
        final Item element = this.items[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
    }
    if (this.entries != null && this.entries.length > 0) {
      for (int i = 0; i < this.entries.length; i++) {
        final Counters element = this.entries[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, element);
        }
      }
    }
    if (this.enabled) {
      size += CodedOutputByteBufferNano.computeBoolSize(3, this.enabled);
    }
    if (this.startTime != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(4, this.startTime);
    }
    if (this.endTime != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(5, this.endTime);
    }
    if (this.totalBytes != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(6, this.totalBytes);
    }
    if (this.finished) {
      size += CodedOutputByteBufferNano.computeBoolSize(7, this.finished);
    }
    if (this.elapsed != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(8, this.elapsed);
    }
    if (this.timestamp != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(9, this.timestamp);
    }
    if (this.floating) {
      size += CodedOutputByteBufferNano.computeBoolSize(10, this.floating);
    }
    if (this.cancelled) {
      size += CodedOutputByteBufferNano.computeBoolSize(11, this.cancelled);
    }
    return size;
  }

  @Override
  public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
    return readFields(input);
  }

  /**
   * Reads until readTag() returns 0. The repeated fields grow by appending. Every scalar here is a
   * varint, so its tag is the field number times 8; for example, cancelled at field 11 is 88. Each
   * scalar tag overwrites the previous value.
   */
  public ScanResult readFields(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      final int n = input.readTag();
      switch (n) {
        case 0:
          return this;
        default:
          // An unknown tag is skipped; a false result ends reading with the fields read so far.
          if (WireFormatNano.parseUnknownField(input, n)) {
            break;
          }
          return this;
        // Tag 10 begins a run of items. getRepeatedFieldArrayLength counts consecutive field 1
        // entries, and the new array appends them after any items already held, e.g. 2 held plus 3
        // counted gives 5 slots.
        case 10: {
          final int fieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          final int fieldIterationBegin = (this.items == null) ? 0 : this.items.length;
          final Item[] fieldNewArray = new Item[fieldArrayLength + fieldIterationBegin];
          if (fieldIterationBegin != 0) {
            System.arraycopy(this.items, 0, fieldNewArray, 0, fieldIterationBegin);
          }
          // Every element except the last is followed by readTag(), which consumes the next tag,
          // already counted as 10. The last element is read outside the loop so that the tag after
          // the run is left for the outer readTag(). For example, with 3 counted and none held,
          // indexes 0 and 1 are read in the loop and index 2 after it.
          for (int i = fieldIterationBegin; i < fieldNewArray.length - 1; i++) {
            fieldNewArray[i] = new Item();
            input.readMessage(fieldNewArray[i]);
            input.readTag();
          }
          fieldNewArray[fieldNewArray.length - 1] = new Item();
          input.readMessage(fieldNewArray[fieldNewArray.length - 1]);
          this.items = fieldNewArray;
          break;
        }
        // Field 2 follows the same pattern as case 10: count the run of tag-18 entries, copy the
        // existing Counters, then read the new ones; for example, 1 held plus 2 counted gives 3
        // slots.
        case 18: {
          final int fieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
          final int fieldIterationBegin = (this.entries == null) ? 0 : this.entries.length;
          final Counters[] fieldNewArray = new Counters[fieldArrayLength + fieldIterationBegin];
          if (fieldIterationBegin != 0) {
            System.arraycopy(this.entries, 0, fieldNewArray, 0, fieldIterationBegin);
          }
          for (int i = fieldIterationBegin; i < fieldNewArray.length - 1; i++) {
            fieldNewArray[i] = new Counters();
            input.readMessage(fieldNewArray[i]);
            input.readTag();
          }
          fieldNewArray[fieldNewArray.length - 1] = new Counters();
          input.readMessage(fieldNewArray[fieldNewArray.length - 1]);
          this.entries = fieldNewArray;
          break;
        }
        case 24: {
          this.enabled = input.readBool();
          break;
        }
        case 32: {
          this.startTime = input.readInt64();
          break;
        }
        case 40: {
          this.endTime = input.readInt64();
          break;
        }
        case 48: {
          this.totalBytes = input.readInt64();
          break;
        }
        case 56: {
          this.finished = input.readBool();
          break;
        }
        case 64: {
          this.elapsed = input.readInt64();
          break;
        }
        case 72: {
          this.timestamp = input.readInt64();
          break;
        }
        case 80: {
          this.floating = input.readBool();
          break;
        }
        case 88: {
          this.cancelled = input.readBool();
          break;
        }
      }
    }
  }
}
