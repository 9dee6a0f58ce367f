/*
 * Round-trips a ScanResult through protobuf nano to check the generated message classes. A result
 * with two items, one counter, a 64-bit start time and a true flag must read back field for field,
 * and the unset flag must read as false. A raw tag scan then shows which fields reach the wire, so
 * defaults are known to be skipped. A last check pins the exact bytes of an item that carries only
 * its style.
 */
package com.ralvanix.clean.proto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ConfigMessagesTest {
  /**
   * Every item gets style 4, so even an item whose other fields are at their defaults still has
   * one field to encode.
   */
  private static Item item(int position, int partner, int priority, String tag) {
    Item item = new Item();
    item.position = position;
    item.partner = partner;
    item.priority = priority;
    item.tag = tag;
    item.style = 4;
    return item;
  }

  @Test
  public void syncReplyReadsBackEqualAndSkipsDefaults() throws Exception {
    ScanResult sent = new ScanResult();
    sent.items = new Item[] {item(5, 2, 1, "fb-tag"), item(5, 3, 2, "admob-tag")};
    Counters counter = new Counters();
    counter.position = 4;
    counter.seconds = -30;
    sent.entries = new Counters[] {counter};
    // 1L << 40 does not fit in an int, so startTime must survive as a 64-bit value.
    sent.startTime = 1L << 40;
    sent.floating = true;

    byte[] bytes = MessageNano.toByteArray(sent);
    // getSerializedSize must agree with the number of bytes toByteArray writes.
    assertEquals(sent.getSerializedSize(), bytes.length);
    ScanResult got = MessageNano.mergeFrom(new ScanResult(), bytes);
    assertEquals(2, got.items.length);
    for (int i = 0; i < 2; i++) {
      Item a = sent.items[i], b = got.items[i];
      assertEquals(Arrays.asList(a.style, a.partner, a.priority, a.tag, a.position),
          Arrays.asList(b.style, b.partner, b.priority, b.tag, b.position));
    }
    assertEquals(1, got.entries.length);
    assertEquals(4, got.entries[0].position);
    assertEquals(-30, got.entries[0].seconds);
    assertEquals(1L << 40, got.startTime);
    assertEquals(true, got.floating);
    // enabled was never set and reads back false.
    assertEquals(false, got.enabled);

    // The real reader sees only the fields that were set: 2 items, 1 counter, startTime, floating.
    CodedInputByteBufferNano in = CodedInputByteBufferNano.newInstance(bytes);
    List<Integer> tags = new ArrayList<>();
    // readTag returns 0 at end of input, and skipField moves past each value, so only the tags are
    // collected.
    for (int tag; (tag = in.readTag()) != 0; in.skipField(tag)) {
      tags.add(tag);
    }
    // A tag is field number × 8 + wire type. 10 and 18 are fields 1 and 2 length-delimited (each
    // item, then the counter), 32 is field 4 varint (startTime) and 80 is field 10 varint
    // (floating). enabled, left false, writes nothing.
    assertEquals(Arrays.asList(10, 10, 18, 32, 80), tags);
    // An item with only its style set is just that one field: tag 8, value 4.
    assertArrayEquals(new byte[] {8, 4}, MessageNano.toByteArray(item(0, 0, 0, "")));
  }
}
