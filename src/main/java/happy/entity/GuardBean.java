/*
 * Wraps a list of VGuardBean records in BaseInfo. Each record holds a guard type, a purchase
 * duration, buy and renewal prices in coins, levels, sex, photo and name.
 */
package happy.entity;

import happy.entity.base.BaseInfo;

import java.io.Serializable;
import java.util.List;

//guard 基础
public class GuardBean extends BaseInfo<List<GuardBean.VGuardBean>> {

    /**
     * VGuardBean is an inner, non-static class, so each instance keeps a reference to its
     * enclosing GuardBean. Java serialization of a record also writes that outer object, which
     * must then be serializable too.
     */
    public class VGuardBean implements Serializable{
        public int GuardType;
        public int Endday;//购买时长
        public int idx;
        public int level;
        public String photo_web;
        public int userSex;
        public int buyCoin;//续费金币
        public int NbuyCoin;//购买金币
        public int mob_level;//用户等级
        public String myname;
    }
}
