/*
 * Forwards messages to Logger, using a fixed tag unless the caller passes one.
 */
package unnamed;

public class ResponseLogger {

	public static void logInfo(String msg){
		Logger.info("COM.EXAMPLE", msg);
	}
	public static void logTagged(String tag,String msg){
		Logger.info(tag, msg);
	}
	public static void logError(String msg){
		Logger.error("COM.EXAMPLE", msg);
	}
}
