// Stand-in for Mobvista MSDK's Frame (a group of campaigns); the stand-in never loads frames.
package com.mobvista.msdk.out;

public class Frame {
}
