/*
 * Public-field icon entry: four strings and the integer imageId. toString prints every field
 * inside braces.
 */
package happy.entity;

public class UserIcon {
	public String idx;//头像编号
	public String image;//表情图片名
	public int imageId;//顺序
	public String name;//表情名
	public String type;//VIP等级
	
	@Override
	public String toString() {
		return "{idx=" + idx
		               + ", image=" + image
		               + ", imageId=" + imageId
		               + ", name=" + name
		               + ", type=" + type
		               + "}";
	}
}
