package happy.room;

public class NamedInt {
    public String name;
    public int value;

    public NamedInt(String name, int value) {
        this.name = name;
        this.value = value;
    }
}
