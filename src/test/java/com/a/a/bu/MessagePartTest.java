/*
 * Builds parts from a slice of an array, from a stream and from null data, and reads back the body
 * and metadata.
 */
package com.a.a.bu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** MessagePart holds a copy of bytes, or of a stream's bytes, with its metadata. */
@RunWith(RobolectricTestRunner.class)
public class MessagePartTest {
	private static byte[] read(InputStream in) throws Exception {
		// Reads the stream to its end in one call.
		return in.readAllBytes();
	}

	@Test
	public void holdsBytesOrAStreamsBytesWithMetadata() throws Exception {
		byte[] source = "hello kitchen".getBytes("UTF-8");
		MessagePart part = new MessagePart(source, 6, 7, "text/plain", "k.txt", "a note", "utf-8");
		// Changing the source after construction leaves the part's "kitchen" body as it was,
		// showing that offset 6, length 7 was copied.
		source[6] = 'X';
		assertArrayEquals("kitchen".getBytes("UTF-8"), read(part.openStream()));
		assertEquals(7, part.getLength());
		assertEquals("text/plain k.txt a note utf-8",
				part.getMimeType() + " " + part.getFileName() + " " + part.getDescription() + " " + part.getEncoding());

		// Byte 200 is read as int 200 and written back, so values above 127 survive the stream
		// constructor.
		MessagePart streamed = new MessagePart(new ByteArrayInputStream(new byte[] { 0, (byte) 200, 7 }),
				"application/octet-stream", "b.bin", null, "binary");
		assertArrayEquals(new byte[] { 0, (byte) 200, 7 }, streamed.getData());
		assertEquals("b.bin", streamed.getFileName());

		assertArrayEquals("null data gives a zero-filled body", new byte[3],
				new MessagePart(null, 0, 3, "x", "y", "z", "w").getData());
	}
}
