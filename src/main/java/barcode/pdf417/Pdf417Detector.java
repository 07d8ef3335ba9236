package barcode.pdf417;

import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.zxing.common.BitMatrix;

/**
 * <p>Locates the start and stop patterns of PDF417 codes in a bit matrix.</p>
 */
public final class Pdf417Detector {
	// Positions in the eight vertices that the start pattern's four corners fill
	public static final int[] LEFT_INDEX_ORDER = {0, 4, 1, 5};
	// Positions in the eight vertices that the stop pattern's four corners fill
	public static final int[] RIGHT_INDEX_ORDER = {6, 2, 7, 3};
	/**
	 * Module widths of the start pattern, alternating bar and space and beginning with a bar; they
	 * sum to 17.
	 */
	public static final int[] START_PATTERN = {8, 1, 1, 1, 1, 1, 1, 3};
	/**
	 * Module widths of the stop pattern, in the same bar-first order; they sum to 18.
	 */
	public static final int[] STOP_PATTERN = {7, 1, 1, 3, 1, 1, 1, 2, 1};

	/**
	 * Detects the vertices of PDF417 codes in an image.
	 *
	 * @param multiple if true, then the image is searched for multiple codes. If false, then at most one code will
	 * be found and returned
	 * @param image barcode image to search
	 * @return the eight vertices of each code found
	 */
	public static List<ResultPoint[]> detectRows(boolean multiple, BitMatrix image) {
		ArrayList barcodeCoordinates = new ArrayList<>();
		boolean foundBarcodeInRow = false;
		int row = 0;
		int column = 0;
		while (row < image.getHeight()) {
			int height = image.getHeight();
			int width = image.getWidth();
			ResultPoint[] vertices = new ResultPoint[8];

			// findVertices returns either all four corners or none, so one non-null corner means
			// the pattern was found.
			ResultPoint[] startVertices = findVertices(image, height, width, row, column, START_PATTERN);
			for (int i = 0; i < LEFT_INDEX_ORDER.length; i++) {
				vertices[LEFT_INDEX_ORDER[i]] = startVertices[i];
			}
			int stopRow;
			// vertices[4] is the start pattern's top-right corner, so the stop search begins right
			// of the start pattern, at its top row.
			if (vertices[4] != null) {
				column = (int) vertices[4].getX();
				stopRow = (int) vertices[4].getY();
			} else {
				stopRow = row;
			}
			ResultPoint[] stopVertices = findVertices(image, height, width, stopRow, column, STOP_PATTERN);
			for (int i = 0; i < RIGHT_INDEX_ORDER.length; i++) {
				vertices[RIGHT_INDEX_ORDER[i]] = stopVertices[i];
			}

			// vertices[0] is the start's top-left and vertices[3] the stop's bottom-right, so this
			// means neither pattern was found from here.
			if (vertices[0] == null && vertices[3] == null) {
				if (!foundBarcodeInRow) {
					break;
				}
				// Continue below the bottom-most barcode found so far, from the left edge
				foundBarcodeInRow = false;
				// vertices[1] and vertices[3] are bottom corners, so row lands on the lowest
				// bottom edge found so far, plus 5.
				for (ResultPoint[] barcodeCoordinate : (ArrayList<ResultPoint[]>) barcodeCoordinates) {
					if (barcodeCoordinate[1] != null) {
						row = (int) Math.max(row, barcodeCoordinate[1].getY());
					}
					if (barcodeCoordinate[3] != null) {
						row = Math.max(row, (int) barcodeCoordinate[3].getY());
					}
				}
				row += 5;
				column = 0;
				continue;
			}
			barcodeCoordinates.add(vertices);
			if (!multiple) {
				break;
			}
			// if we didn't find a right row indicator, continue from the left one
			float nextRow;
			// vertices[2] is the stop's top-right. Here at least one pattern was found, so if the
			// stop is missing, vertices[4] is set.
			if (vertices[2] != null) {
				column = (int) vertices[2].getX();
				nextRow = vertices[2].getY();
			} else {
				column = (int) vertices[4].getX();
				nextRow = vertices[4].getY();
			}
			row = (int) nextRow;
			foundBarcodeInRow = true;
		}

		return barcodeCoordinates;
	}

	/**
	 * Searches downwards from the given row for the pattern and follows it to its last row.
	 *
	 * @return the top left, top right, bottom left and bottom right corners of the pattern,
	 * all null if it spans fewer than ten rows
	 */
	public static ResultPoint[] findVertices(BitMatrix matrix, int height, int width, int startRow, int startColumn,
									   int[] pattern) {
		ResultPoint[] result = new ResultPoint[4];
		int[] counters = new int[pattern.length];
		boolean found;
		while (true) {
			// Rows are sampled 5 apart until the pattern appears or the image ends.
			if (startRow >= height) {
				found = false;
				break;
			}
			int[] loc = findGuardPattern(matrix, startColumn, startRow, width, false, pattern, counters);
			if (loc != null) {
				// Walks back up while the pattern still matches, so the top corners sit on its
				// first row.
				while (startRow > 0) {
					int[] previousRowLoc = findGuardPattern(matrix, startColumn, --startRow, width, false, pattern, counters);
					if (previousRowLoc != null) {
						loc = previousRowLoc;
					} else {
						startRow++;
						break;
					}
				}
				result[0] = new ResultPoint(loc[0], startRow);
				result[1] = new ResultPoint(loc[1], startRow);
				found = true;
				break;
			}
			startRow += 5;
		}

		int stopRow = startRow + 1;
		if (found) {
			int[] previousRowLoc = {(int) result[0].getX(), (int) result[1].getX()};
			int skippedRowCount = 0;
			// Maximum number of skipped rows allowed before we stop following the pattern.
			final int MAX_SKIPPED_ROWS = 25;
			for (; stopRow < height; stopRow++) {
				int[] loc = findGuardPattern(matrix, previousRowLoc[0], stopRow, width, false, pattern, counters);

				// A row extends the pattern only if both edges are within 4 pixels of the last
				// matched row; the search starts at the last left edge.
				if (loc != null && Math.abs(previousRowLoc[0] - loc[0]) < 5 && Math.abs(previousRowLoc[1] - loc[1]) < 5) {
					previousRowLoc = loc;
					skippedRowCount = 0;
				} else {
					// The 27th miss in a row ends the trace, since the count is checked before it
					// is raised.
					if (skippedRowCount > MAX_SKIPPED_ROWS) {
						break;
					}
					skippedRowCount++;
				}
			}
			// Steps back over the trailing misses to the last matched row. For example, a last
			// match at 100 and misses on rows 101 to 127 break at 127 with a count of 26, and 127
			// - 27 = 100.
			stopRow -= skippedRowCount + 1;
			result[2] = new ResultPoint(previousRowLoc[0], stopRow);
			result[3] = new ResultPoint(previousRowLoc[1], stopRow);
		}
		// Also clears the result when nothing was found, since stopRow is then only one row past
		// startRow.
		if (stopRow - startRow < 10) {
			Arrays.fill(result, null);
		}
		return result;
	}

	/**
	 * @param matrix barcode image to search
	 * @param column x coordinate to start at
	 * @param row row to search
	 * @param width maximum width of window
	 * @param whiteFirst if true, barcode to recognize starts with white
	 * @param pattern expected pattern
	 * @param counters array of pattern.length counters to use as scratch space
	 * @return the start and end x of the pattern in the row, or null if none found
	 */
	public static int[] findGuardPattern(BitMatrix matrix, int column, int row, int width, boolean whiteFirst,
										 int[] pattern, int[] counters) {
		int x = column;

		for (int i = 0; i < counters.length; i++) {
			counters[i] = 0;
		}

		// Step left over up to three dark pixels
		int skip = 0;
		// Backs up to at most three dark pixels to the left, never past column 0, so a bar that
		// starts just left of column is caught whole.
		while (matrix.get(x, row) && x > 0 && skip < 3) {
			++skip;
			--x;
		}

		boolean isWhite = whiteFirst;
		int counterPosition = 0;
		int patternStart = x;
		while (x < width) {
			if (matrix.get(x, row) != isWhite) {
				counters[counterPosition]++;
			} else {
				// All runs are filled. On a mismatch the window slides on by one bar-space pair,
				// so the next candidate still starts with a bar.
				if (counterPosition == pattern.length - 1) {
					if (patternMatchVariance(counters, pattern, 0.8f) < 0.42f) {
						// The end returned here is the first pixel after the last run.
						return new int[]{patternStart, x};
					}
					patternStart += counters[0] + counters[1];
					System.arraycopy(counters, 2, counters, 0, counterPosition - 1);
					counters[counterPosition - 1] = 0;
					counters[counterPosition] = 0;
					counterPosition--;
				} else {
					counterPosition++;
				}
				counters[counterPosition] = 1;
				isWhite = !isWhite;
			}
			x++;
		}
		// A pattern that runs to the right edge is still tested. Its end is the last pixel.
		if (counterPosition == pattern.length - 1) {
			if (patternMatchVariance(counters, pattern, 0.8f) < 0.42f) {
				return new int[]{patternStart, x - 1};
			}
		}
		return null;
	}

	/**
	 * Determines how closely a set of observed counts of runs of black/white
	 * values matches a given target pattern. This is reported as the ratio of
	 * the total variance from the expected pattern proportions across all
	 * pattern elements, to the length of the pattern.
	 *
	 * @param counters observed counters
	 * @param pattern expected pattern
	 * @param maxIndividualVariance The most any counter can differ before we give up
	 * @return ratio of total variance between counters and pattern compared to total pattern size
	 */
	public static float patternMatchVariance(int[] counters,
											 int[] pattern,
											 float maxIndividualVariance) {
		int numCounters = counters.length;
		int total = 0;
		int patternLength = 0;
		for (int i = 0; i < numCounters; i++) {
			total += counters[i];
			patternLength += pattern[i];
		}
		if (total < patternLength) {
			// If we don't even have one pixel per unit of bar width, assume this
			// is too small to reliably match, so fail:
			return Float.POSITIVE_INFINITY;
		}
		// For example, 34 pixels over the 17-module start pattern gives 2 pixels per module. The
		// bar of width 8 is then expected at 16 pixels, and each run may differ by at most 0.8 * 2
		// = 1.6.
		float unitBarWidth = (float) total / (float) patternLength;
		maxIndividualVariance *= unitBarWidth;

		float totalVariance = 0.0f;
		for (int x = 0; x < numCounters; x++) {
			int counter = counters[x];
			float scaledPattern = pattern[x] * unitBarWidth;
			float variance = counter > scaledPattern ? counter - scaledPattern : scaledPattern - counter;
			if (variance > maxIndividualVariance) {
				return Float.POSITIVE_INFINITY;
			}
			totalVariance += variance;
		}
		// The total deviation is divided by the pixel count. findGuardPattern accepts values below
		// 0.42.
		return totalVariance / total;
	}
}
