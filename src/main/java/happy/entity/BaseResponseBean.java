package happy.entity;

import happy.entity.base.BaseInfo;

/*
 * 接口返回的通用结构 {"code":..,"msg":..,"data":..}
 */
public class BaseResponseBean<T> extends BaseInfo<T> {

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
