package happy.entity.base;

/**
 * 数值结果 {"code":..,"msg":..,"data":数值}
 */
public class BaseLongInfo {
    public String code;
    public String msg;
    public Long data;
}
