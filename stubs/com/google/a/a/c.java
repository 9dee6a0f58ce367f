// Adapts the obfuscated name com.google.a.a.c (javanano's OutOfSpaceException): an IOException from writing.
package com.google.a.a;

import java.io.IOException;

public class c extends IOException {
  c(IOException cause) { super(cause); }
}
