/*
 * Compares the key and IV by content with assertArrayEquals, so it shows nothing about whether
 * KeyPair keeps or copies the arrays.
 */
package com.a.a.bt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A KeyPair gives back the key and IV it was made with; a ChannelBase keeps its time. */
@RunWith(RobolectricTestRunner.class)
public class KeyPairTest {
	@Test
	public void keyPairHoldsKeyAndIvAndChannelKeepsItsTime() {
		KeyPair pair = new KeyPair(new byte[] { 1, 2, 3 }, new byte[] { 9, 8 });
		assertArrayEquals(new byte[] { 1, 2, 3 }, pair.getKey());
		assertArrayEquals(new byte[] { 9, 8 }, pair.getIv());

		ChannelBase channel = new ChannelBase() { };
		// The value exceeds the int range, so a time kept as an int would fail the round trip.
		channel.setTime(1234567890123L);
		assertEquals(1234567890123L, channel.getTime());
	}
}
