/*
 * One face (emoticon) of the chat room's face tables: its code (HK), picture file (FP) and
 * name (FN or CN).
 */
package happy.entity;

public class FaceEntity {
	public String key;
	public String filePath;
	public String name;
}
