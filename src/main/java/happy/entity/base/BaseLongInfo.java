package happy.entity.base;

/**
 * 数值结果 {"code":..,"msg":..,"data":数值}
 */
public class BaseLongInfo extends BaseInfo<Long> {
}
