/*
 * Maps each animation name to the integer code returned by getType.
 */
package happy.ui.animation.utils;

public enum ANIMATION_TYPE {
    titanic(1),
    apache(2),
    cake(3),
    cheaperKiss(4),
    cruise(5),
    golden(6),
    kiss(7),
    porsche(8),
    seesea(9),
    Spacecraft(10),
    Satellite(11),
    Cupid(12),
    angel(13),
    bomb(14),
    xueren(15),
    rose(16),
    boxawards(17),
    bike(18),
    kite(19),
    blast(20),
    zoulu(21),
    anniversary(22),
    approach2(24), // 触景生情2
    approach3(25), // 触景生情3
    approach4(26), // 触景生情4
    approach5(27), // 触景生情5

    approach6(29); // 触景生情最终

    /**
     * Codes are not contiguous (23 and 28 are absent), so ordinal() does not match the type code.
     */
    private final int type;

    public int getType() {
        return type;
    }

    ANIMATION_TYPE(int type) {
        this.type = type;
    }
}
