/*
 * Reads a MaxiCode from an image that holds only the symbol. It finds the box around all set
 * pixels, samples a 30-by-33 grid of modules with odd rows offset by half a module, and packs the
 * sampled modules into 144 six-bit codewords through the d9.a_2.a position table. The codeword
 * blocks go through the reader's single decoder field. The mode in the first codeword selects the
 * block sizes and how the text is assembled.
 */
package barcode.maxicode;

import codec.c_2;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Map;

import s8.d_2;
import s8.e_2;
import s8.g_2;
import s8.j_2;
import s8.l_2;
import s8.n_2;
import s8.o_2;
import s8.p_2;

import w8.b_2;

public final class MaxiCodeReader implements l_2 {

	private static final int MATRIX_WIDTH = 30;
	private static final int MATRIX_HEIGHT = 33;

	public static final p_2[] EMPTY_POINTS = new p_2[0];

	public final c_2 decoder = new c_2();

	/**
	 * Locates and decodes a MaxiCode in an image.
	 *
	 * @return the decoded result
	 * @throws j_2 if a MaxiCode cannot be found
	 * @throws g_2 if a MaxiCode cannot be decoded
	 * @throws d_2 if error correction fails
	 */
	@Override
	public n_2 a(s8.c_2 image, Map<e_2,?> hints)
			throws j_2, d_2, g_2 {
		// The symbol is located only by the extent of its set pixels, so any input without the
		// PURE_BARCODE hint is refused.
		if (hints == null || !hints.containsKey(e_2.PURE_BARCODE)) {
			throw j_2.c;
		}
		b_2 bits = image.a();
		int left = bits.a;
		int top = bits.b;
		// Right and bottom start at -1, so the first set pixel always moves them.
		int right = -1;
		int bottom = -1;
		for (int y = 0; y < bits.b; y++) {
			for (int x32 = 0; x32 < bits.c; x32++) {
				int theBits = bits.d[(y * bits.c) + x32];
				if (theBits != 0) {
					if (y < top) {
						top = y;
					}
					if (y > bottom) {
						bottom = y;
					}
					// Each int holds 32 pixel columns, so word 3 starts at column 96.
					int xOffset = x32 << 5;
					if (xOffset < left) {
						int bit = 0;
						// This finds the lowest set bit. For 0b1000, shifting left by 31, 30 and
						// 29 leaves zero, and bit 3 survives a shift of 28. The loop ends because
						// theBits is nonzero.
						while ((theBits << (31 - bit)) == 0) {
							bit++;
						}
						if ((xOffset + bit) < left) {
							left = xOffset + bit;
						}
					}
					if ((xOffset + 31) > right) {
						int bit = 31;
						// Scans down from bit 31 for the highest set bit, which becomes the
						// rightmost column candidate.
						while ((theBits >>> bit)==0) {
							bit--;
						}
						if ((xOffset + bit) > right) {
							right = xOffset + bit;
						}
					}
				}
			}
		}
		// With no set pixel, right stays below left and the result is null. Otherwise left 10 and
		// right 99 give a width of 90.
		int[] enclosingRectangle = (right < left || bottom < top)?null:new int[]{left,top,right - left + 1,bottom - top + 1};
		if(enclosingRectangle==null){
			throw j_2.c;
		}

		int left2 = enclosingRectangle[0];
		int top2 = enclosingRectangle[1];
		int width = enclosingRectangle[2];
		int height = enclosingRectangle[3];

		// Now just read off the bits
		int rowSize = (MATRIX_WIDTH + 31) / 32;
		// rowSize is (30 + 31) / 32 = 1, so one int holds each sampled row.
		int[] sampled = new int[rowSize * MATRIX_HEIGHT];
		for (int y = 0; y < MATRIX_HEIGHT; y++) {
			// Samples each row's centre. With height 165, row 0 reads top+2 and row 1 reads top+7.
			int iy = top2 + (y * height + height / 2) / MATRIX_HEIGHT;
			for (int x = 0; x < MATRIX_WIDTH; x++) {
				// Odd rows shift by half a module. With width 300, column 0 reads left+5 on even
				// rows and left+10 on odd rows.
				int ix = left2 + (x * width + width / 2 + (y & 0x01) * width / 2) / MATRIX_WIDTH;
				if (bits.b(ix, iy)) {
					int offset = y * rowSize + x / 32;
					sampled[offset] |= 1 << (x & 0x1f);
				}
			}
		}
		// collect the codeword bits from the sampled grid
		c_2 decoder = this.decoder;
		byte[] codewords = new byte[144];
		for (int y = 0; y < MATRIX_HEIGHT; y++) {
			int[] positions = d9.a_2.a[y];
			for (int x = 0; x < MATRIX_WIDTH; x++) {
				int position = positions[x];
				// negative positions mark modules that carry no codeword bit
				if (position >= 0 && ((sampled[y * rowSize + x / 32] >>> (x & 0x1f)) & 1) != 0) {
					// Positions fill codewords most significant bit first. Position 13 sets bit 4
					// (value 16) of codeword 2.
					int theByte = position / 6;
					int bit = position % 6;
					codewords[theByte] |= (byte) (1 << (5 - bit));
				}
			}
		}

		// The mode sits in the low four bits of codeword 0. Only modes 2 to 5 go on; any other
		// value throws g_2.a().
		decoder.a(codewords,0,10,10,0);
		int mode =(codewords[0]&0xf);
		byte[] data;
		switch (mode){
			case 2:
			case 3:
			case 4:
				// Both calls use the same range from codeword 20 and differ only in the last
				// argument, 1 or 2. Data holds 10 + 84 = 94 bytes here and 10 + 68 = 78 in mode 5.
				decoder.a(codewords, 20, 84, 40, 1);
				decoder.a(codewords, 20, 84, 40, 2);
				data = new byte[94];
				break;
			case 5:
				decoder.a(codewords, 20, 68, 56, 1);
				decoder.a(codewords, 20, 68, 56, 2);
				data = new byte[78];
				break;
			default:
				throw g_2.a();
		}
		// Data is codewords 0 to 9 followed by the run from codeword 20. Codewords 10 to 19 are
		// left out.
		System.arraycopy(codewords, 0, data, 0, 10);
		System.arraycopy(codewords, 20, data, 10, data.length-10);

		StringBuilder sb = new StringBuilder(144);
		switch (mode) {
			case 2:
			case 3:
				String postcode;
				if (mode == 2) {
					int postcodeNumeric = d9.b_2.a(data,new byte[]{
							33, 34, 35, 36,
							25, 26, 27, 28, 29, 30,
							19, 20, 21, 22, 23, 24,
							13, 14, 15, 16, 17, 18,
							7, 8, 9, 10, 11, 12,
							1, 2
					});
					int postcodeNumericLength = d9.b_2.a(data,new byte[]{
							39, 40, 41, 42,
							31, 32,
					});
					// The length value sets how many zeros pad the number, so a length of 5 turns
					// 1234 into "01234".
					DecimalFormat df = new DecimalFormat("0000000000".substring(0, postcodeNumericLength));
					postcode = df.format(postcodeNumeric);
				} else {
					char[] postcodeChars = new char[6];
					// Each character is indexed into the string d9.b_2.a[0] by a value built from
					// six listed positions.
					postcodeChars[0] = d9.b_2.a[0].charAt(d9.b_2.a(data,new byte[]{39, 40, 41, 42, 31, 32, }));
					postcodeChars[1] = d9.b_2.a[0].charAt(d9.b_2.a(data,new byte[]{33, 34, 35, 36, 25, 26, }));
					postcodeChars[2] = d9.b_2.a[0].charAt(d9.b_2.a(data,new byte[]{27, 28, 29, 30, 19, 20, }));
					postcodeChars[3] = d9.b_2.a[0].charAt(d9.b_2.a(data,new byte[]{21, 22, 23, 24, 13, 14, }));
					postcodeChars[4] = d9.b_2.a[0].charAt(d9.b_2.a(data,new byte[]{15, 16, 17, 18, 7, 8, }));
					postcodeChars[5] = d9.b_2.a[0].charAt(d9.b_2.a(data,new byte[]{9, 10, 11, 12, 1, 2, }));
					postcode = String.valueOf(postcodeChars);
				}
				// Country and service are padded to three digits, so 7 becomes "007".
				NumberFormat threeDigits = new DecimalFormat("000");
				String country = threeDigits.format(d9.b_2.a(data,new byte[]{53, 54, 43, 44, 45, 46, 47, 48, 37, 38, }));
				String service = threeDigits.format(d9.b_2.a(data,new byte[]{55, 56, 57, 58, 59, 60, 49, 50, 51, 52, }));
				sb.append(d9.b_2.b(data,10, 84));
				String sb2 = sb.toString();
				// If the text starts with the 7-character header, the fields go in at index 9;
				// otherwise they are prepended. Either way the fields are separated by the 0x1D
				// character.
				if (sb2.startsWith("[)>\u001E01\u001D")) {
					sb.insert(9, postcode + '\u001D' + country + '\u001D' + service + '\u001D');
				} else {
					sb.insert(0, postcode + '\u001D' + country + '\u001D' + service + '\u001D');
				}
				break;
			case 4:
				// Modes 4 and 5 take the text from byte 1 through the end of data, which is 93 or
				// 77 bytes.
				sb.append(d9.b_2.b(data,1, 93));
				break;
			case 5:
				sb.append(d9.b_2.b(data,1, 77));
				break;
		}
		String resultText=sb.toString();
		// The mode number is reported as the error-correction level.
		String ecLevel=String.valueOf(mode);
		n_2 result =new n_2(resultText,data,EMPTY_POINTS, s8.a_2.MAXICODE);
		if(ecLevel != null){
			result.b(o_2.ERROR_CORRECTION_LEVEL,ecLevel);
		}
		return result;
	}

	@Override
	public void reset() {
		// do nothing
	}
}
