package happy.entity;

/*socket接收*/
public class GuardBeanSocket {

    public int nGuardType;//type

    public int nIdx ;//index
}
