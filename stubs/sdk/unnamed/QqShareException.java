/*
 * Stand-in for the QQ share SDK's error, under the decompiled name the app's share listeners
 * take (unnamed.QqShareException): a failed share's code, message and detail.
 */
package unnamed;

public class QqShareException extends Exception {
	public final int errorCode;
	public final String errorDetail;

	public QqShareException(int errorCode, String errorMessage, String errorDetail) {
		super(errorMessage);
		this.errorCode = errorCode;
		this.errorDetail = errorDetail;
	}
}
