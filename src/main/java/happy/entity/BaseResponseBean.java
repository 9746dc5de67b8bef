package happy.entity;

/*
 * 接口返回的通用结构 {"code":..,"msg":..,"data":..}
 */
public class BaseResponseBean<T> {

    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return "1".equals(code);
    }
}
