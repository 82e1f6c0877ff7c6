/*
 * Shared string constants for requests: three request names and five element keys (user name, room
 * id, and the latest, oldest and record ids), so every caller uses the same spelling.
 */
package cn.ralrator.live.constant;

public class CowboyRequestDocument {
	
	public static final String REQUEST_NAME_INDEX = "index";
	
	public static final String REQUEST_NAME_GET_VERIFICATION_CODE = "getVerificationCode";
	
	public static final String REQUEST_NAME_ROOM_OPINION = "roomIndex";

	
	public static final String REQUEST_ELEMENT_USERNAME = "userName";
	
	public static final String REQUEST_ELEMENT_ROOM_ID = "roomId";
	
	public static final String REQUEST_ELEMENT_LATEST_ID = "latestId";
	
	public static final String REQUEST_ELEMENT_OLDEST_ID = "oldestId";
	
	public static final String REQUEST_ELEMENT_RECORD_ID = "recordId";
}
