/*
 * A plain holder for one image entry with an index string, image text, a numeric id, a name and a
 * type, printed in braces.
 */
package happy.entity;

public class ImageItem {
	public String idx;
	public String image;
	public int imageId;
	public String name;
	public String type;
	
	
	
	public String toString(){
		StringBuilder sb=new StringBuilder();
		sb.append("{idx="+idx);
		sb.append(", image="+image);
		sb.append(", imageId="+imageId);
		sb.append(", name="+name);
		sb.append(", type="+type+"}");
		return sb.toString();
	}

}
