/*
 * Plain holder of an id, a resource value, a title and an image name.
 */
package happy.entity;

public class ColourBarEntity {
    public int id;
    public int resources;
    public String title;
    public String imageName;
}
