/*
 * Holds one emoticon's description, file path, hot key and type.
 */
package happy.entity;

public class Face {
    public String sName;     //文字描述
    public String sFilePath; //表情路径
    public String sHotKey;   //热键
    public int nType;
}
