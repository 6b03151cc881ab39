/*
 * Transposes a string matrix, e.g. one row of three into three rows of one; sizes come from the
 * first row.
 */
package dradelia.helper;

public class MatrixHelper {

	public static String[][] transpose(String[][] matrix) {
		String[][] transposed = new String[matrix[0].length][matrix.length];
		for (int i = 0; i < matrix.length; i++) {
			for (int j = 0; j < matrix[i].length; j++) {
				transposed[j][i] = matrix[i][j];
			}
		}
		return transposed;
	}

}
