package happy.entity.base;

/**
 * 结果 {"code":..,"msg":..,"data":T}
 */
public class BaseInfo<T> {
    public String code;
    public String msg;
    public T data;
}
