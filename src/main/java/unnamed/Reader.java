/*
 * Turns an Image into PNG bytes without a compressor. The pixels become unfiltered 8-bit RGB rows,
 * which are wrapped in zlib stored blocks with an Adler-32 trailer and then placed in IHDR, IDAT
 * and IEND chunks, each with its CRC-32. The CRC table is built on first use and kept in a static
 * field.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

import javax.microedition.lcdui.Image;

/**
 * Encodes an image as PNG (8-bit RGB, no filter) with zlib stored blocks, so that it needs no
 * compressor; CRC32 and Adler32 are computed here.
 */
final class Reader {
	private static int[] crcTable = null;

	static byte[] read(Image image) {
		int width = image.getWidth();
		int height = image.getHeight();
		int[] row = new int[width];
		// Each row is one filter byte plus three bytes per pixel: 100 x 50 gives 50 * 301 = 15050
		// bytes.
		byte[] raw = new byte[height * (width * 3 + 1)];
		int p = 0;
		for (int y = 0; y < height; y++) {
			image.getRGB(row, 0, width, 0, y, width, 1);
			raw[p++] = 0;
			for (int x = 0; x < width; x++) {
				// Alpha is dropped; only the red, green and blue bytes of each ARGB pixel are
				// kept.
				raw[p++] = (byte)(row[x] >> 16);
				raw[p++] = (byte)(row[x] >> 8);
				raw[p++] = (byte)row[x];
			}
		}
		ByteArrayOutputStream zlib = new ByteArrayOutputStream();
		// 0x78 0x01 is a valid zlib header, because 0x7801 is divisible by 31 as the header check
		// requires.
		zlib.write(0x78);
		zlib.write(1);
		// Stored blocks hold at most 65535 bytes; the off == 0 test still writes one block when
		// raw is empty.
		for (int off = 0; off == 0 || off < raw.length; off += 65535) {
			int len = Math.min(65535, raw.length - off);
			// The final-block bit is set on the last block only, for example on the single block
			// of 15050 bytes.
			zlib.write(off + len >= raw.length ? 1 : 0);
			// LEN is written low byte first, followed by NLEN, its ones' complement, as stored
			// blocks require.
			zlib.write(len);
			zlib.write(len >> 8);
			zlib.write(~len);
			zlib.write(~len >> 8);
			zlib.write(raw, off, len);
		}
		int a = 1;
		int b = 0;
		for (int i = 0; i < raw.length; i++) {
			// Adler-32 over the uncompressed bytes, taken modulo 65521 at each step so the sums
			// never overflow.
			a = (a + (raw[i] & 0xff)) % 65521;
			b = (b + a) % 65521;
		}
		writeInt(zlib, (b << 16) | a);

		ByteArrayOutputStream png = new ByteArrayOutputStream();
		png.write(0x89);
		png.write('P');
		png.write('N');
		png.write('G');
		writeInt(png, 0x0d0a1a0a);
		ByteArrayOutputStream header = new ByteArrayOutputStream();
		writeInt(header, width);
		writeInt(header, height);
		// Bit depth 8, colour type 2 (RGB), and zero for compression, filter and interlace.
		header.write(8);
		header.write(2);
		header.write(0);
		header.write(0);
		header.write(0);
		chunk(png, "IHDR", header.toByteArray());
		chunk(png, "IDAT", zlib.toByteArray());
		chunk(png, "IEND", new byte[0]);
		return png.toByteArray();
	}

	/**
	 * The CRC covers the type and the data but not the length field, so both are copied into one
	 * array.
	 */
	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
		byte[] typed = new byte[data.length + 4];
		for (int i = 0; i < 4; i++) {
			typed[i] = (byte)type.charAt(i);
		}
		System.arraycopy(data, 0, typed, 4, data.length);
		writeInt(out, data.length);
		out.write(typed, 0, typed.length);
		writeInt(out, crc(typed));
	}

	private static int crc(byte[] data) {
		if (crcTable == null) {
			int[] table = new int[256];
			for (int n = 0; n < 256; n++) {
				int c = n;
				for (int k = 0; k < 8; k++) {
					// The reflected CRC-32 polynomial, used by PNG.
					c = (c & 1) != 0 ? 0xedb88320 ^ (c >>> 1) : c >>> 1;
				}
				table[n] = c;
			}
			crcTable = table;
		}
		int c = 0xffffffff;
		for (int i = 0; i < data.length; i++) {
			c = crcTable[(c ^ data[i]) & 0xff] ^ (c >>> 8);
		}
		return ~c;
	}

	private static void writeInt(ByteArrayOutputStream out, int v) {
		// Big-endian; ByteArrayOutputStream.write keeps only the low 8 bits of each value.
		out.write(v >>> 24);
		out.write(v >>> 16);
		out.write(v >>> 8);
		out.write(v);
	}
}
