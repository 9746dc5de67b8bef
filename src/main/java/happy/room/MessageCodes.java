/*
 * Integer command codes. Each name's suffix is the decimal group number added to the base; for
 * example, CODE_OFFSET_33 is 0xfe000000 plus 0x21.
 */
package happy.room;

/**
 * 命令码：0xfe000000 + 命令组号
 */
public interface MessageCodes {
    int CODE_OFFSET_1 = 0xfe000001;
    int CODE_OFFSET_2 = 0xfe000002;

    int CODE_OFFSET_16 = 0xfe000010;
    int CODE_OFFSET_32 = 0xfe000020;
    int CODE_OFFSET_33 = 0xfe000021;
    int CODE_OFFSET_34 = 0xfe000022;
    int CODE_OFFSET_35 = 0xfe000023;
    int CODE_OFFSET_48 = 0xfe000030;
    int CODE_OFFSET_49 = 0xfe000031;
    int CODE_OFFSET_50 = 0xfe000032;
    int CODE_OFFSET_51 = 0xfe000033;
    int CODE_OFFSET_52 = 0xfe000034;
    int CODE_OFFSET_53 = 0xfe000035;
    int CODE_OFFSET_64 = 0xfe000040;
    int CODE_OFFSET_65 = 0xfe000041;
    int CODE_OFFSET_66 = 0xfe000042;

    /**
     * 0x49 is 73 in decimal. The numbering skips from 66 to 73.
     */
    int CODE_OFFSET_73 = 0xfe000049;

    int CODE_OFFSET_80 = 0xfe000050;

    int CODE_OFFSET_96 = 0xfe000060;
}
