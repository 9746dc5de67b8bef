/*
 * Holds fixed values shared across the app: many named integer codes, an empty XML log document,
 * server address strings, the channel code, the build's version code and the names of the
 * downloaded config files. Every member is static, so callers read them straight from the class.
 * The four file-name methods are the only members with code, and each just returns a string
 * literal.
 */
package happy.constants;

/**
 * No constructor is declared, so Java supplies a public no-argument one, but an instance would
 * carry nothing because the class has no instance fields or instance methods.
 */
public class AppConstants {
    /**
     * These small codes are written in decimal, and each value is the number in its name: 0, 11
     * and 22.
     */
    public static final int CODE_0 = 0;
    public static final int CODE_11 = 11;
    public static final int CODE_22 = 22;

    /**
     * From here on most codes are written in hexadecimal, and each literal equals the decimal
     * number in its name. For example, 0x400 is 4×256 = 1024 and 0x401 is 1025. Keep the two in
     * step when adding one: a CODE_1027 would be 0x403.
     */
    public static final int CODE_1024 = 0x400;
    public static final int CODE_1025 = 0x401;
    public static final int CODE_1026 = 0x402;

    /**
     * This run starts at 0x408 = 1024 + 8 = 1032 and steps by one up to 0x40f = 1039. There are no
     * constants for 1027 to 1031.
     */
    public static final int CODE_1032 = 0x408;
    public static final int CODE_1033 = 0x409;
    public static final int CODE_1034 = 0x40a;
    public static final int CODE_1035 = 0x40b;
    public static final int CODE_1036 = 0x40c;
    public static final int CODE_1037 = 0x40d;
    public static final int CODE_1038 = 0x40e;
    public static final int CODE_1039 = 0x40f;

    /**
     * Codes 1124 to 1184 are mostly consecutive but have gaps. After 0x473 (1139) the next value
     * is 0x475 (1141), and 1140 and 1142 to 1149 are among those with no constant. Tracing the
     * last one: 0x4a0 = 4×256 + 10×16 = 1184.
     */
    public static final int CODE_1124 = 0x464;
    public static final int CODE_1125 = 0x465;
    public static final int CODE_1126 = 0x466;
    public static final int CODE_1127 = 0x467;
    public static final int CODE_1128 = 0x468;
    public static final int CODE_1129 = 0x469;
    public static final int CODE_1130 = 0x46a;
    public static final int CODE_1131 = 0x46b;
    public static final int CODE_1132 = 0x46c;
    public static final int CODE_1133 = 0x46d;
    public static final int CODE_1134 = 0x46e;
    public static final int CODE_1135 = 0x46f;
    public static final int CODE_1136 = 0x470;
    public static final int CODE_1137 = 0x471;
    public static final int CODE_1138 = 0x472;
    public static final int CODE_1139 = 0x473;
    public static final int CODE_1141 = 0x475;
    public static final int CODE_1150 = 0x47e;
    public static final int CODE_1151 = 0x47f;
    public static final int CODE_1153 = 0x481;
    public static final int CODE_1157 = 0x485;
    public static final int CODE_1162 = 0x48a;
    public static final int CODE_1165 = 0x48d;
    public static final int CODE_1166 = 0x48e;
    public static final int CODE_1167 = 0x48f;
    public static final int CODE_1168 = 0x490;
    public static final int CODE_1169 = 0x491;
    public static final int CODE_1170 = 0x492;
    public static final int CODE_1171 = 0x493;
    public static final int CODE_1174 = 0x496;
    public static final int CODE_1175 = 0x497;
    public static final int CODE_1176 = 0x498;
    public static final int CODE_1177 = 0x499;
    public static final int CODE_1178 = 0x49a;
    public static final int CODE_1179 = 0x49b;
    public static final int CODE_1180 = 0x49c;
    public static final int CODE_1184 = 0x4a0;

    /**
     * These are six consecutive codes, 0x4b3 = 1203 through 0x4b8 = 1208.
     */
    public static final int CODE_1203 = 0x4b3;
    public static final int CODE_1204 = 0x4b4;
    public static final int CODE_1205 = 0x4b5;
    public static final int CODE_1206 = 0x4b6;
    public static final int CODE_1207 = 0x4b7;
    public static final int CODE_1208 = 0x4b8;

    /**
     * Codes 1224 to 1245, skipping 1236, 1237 and 1239, so the value after 0x4d3 (1235) is 0x4d6
     * (1238).
     */
    public static final int CODE_1224 = 0x4c8;
    public static final int CODE_1225 = 0x4c9;
    public static final int CODE_1226 = 0x4ca;
    public static final int CODE_1227 = 0x4cb;
    public static final int CODE_1228 = 0x4cc;
    public static final int CODE_1229 = 0x4cd;
    public static final int CODE_1230 = 0x4ce;
    public static final int CODE_1231 = 0x4cf;
    public static final int CODE_1232 = 0x4d0;
    public static final int CODE_1233 = 0x4d1;
    public static final int CODE_1234 = 0x4d2;
    public static final int CODE_1235 = 0x4d3;
    public static final int CODE_1238 = 0x4d6;
    public static final int CODE_1240 = 0x4d8;
    public static final int CODE_1241 = 0x4d9;
    public static final int CODE_1242 = 0x4da;
    public static final int CODE_1243 = 0x4db;
    public static final int CODE_1244 = 0x4dc;
    public static final int CODE_1245 = 0x4dd;

    /**
     * This is an unbroken run of fifty values, from 0x4e3 = 1251 to 0x514 = 5×256 + 16 + 4 = 1300.
     */
    public static final int CODE_1251 = 0x4e3;
    public static final int CODE_1252 = 0x4e4;
    public static final int CODE_1253 = 0x4e5;
    public static final int CODE_1254 = 0x4e6;
    public static final int CODE_1255 = 0x4e7;
    public static final int CODE_1256 = 0x4e8;
    public static final int CODE_1257 = 0x4e9;
    public static final int CODE_1258 = 0x4ea;
    public static final int CODE_1259 = 0x4eb;
    public static final int CODE_1260 = 0x4ec;
    public static final int CODE_1261 = 0x4ed;
    public static final int CODE_1262 = 0x4ee;
    public static final int CODE_1263 = 0x4ef;
    public static final int CODE_1264 = 0x4f0;
    public static final int CODE_1265 = 0x4f1;
    public static final int CODE_1266 = 0x4f2;
    public static final int CODE_1267 = 0x4f3;
    public static final int CODE_1268 = 0x4f4;
    public static final int CODE_1269 = 0x4f5;
    public static final int CODE_1270 = 0x4f6;
    public static final int CODE_1271 = 0x4f7;
    public static final int CODE_1272 = 0x4f8;
    public static final int CODE_1273 = 0x4f9;
    public static final int CODE_1274 = 0x4fa;
    public static final int CODE_1275 = 0x4fb;
    public static final int CODE_1276 = 0x4fc;
    public static final int CODE_1277 = 0x4fd;
    public static final int CODE_1278 = 0x4fe;
    public static final int CODE_1279 = 0x4ff;
    public static final int CODE_1280 = 0x500;
    public static final int CODE_1281 = 0x501;
    public static final int CODE_1282 = 0x502;
    public static final int CODE_1283 = 0x503;
    public static final int CODE_1284 = 0x504;
    public static final int CODE_1285 = 0x505;
    public static final int CODE_1286 = 0x506;
    public static final int CODE_1287 = 0x507;
    public static final int CODE_1288 = 0x508;
    public static final int CODE_1289 = 0x509;
    public static final int CODE_1290 = 0x50a;
    public static final int CODE_1291 = 0x50b;
    public static final int CODE_1292 = 0x50c;
    public static final int CODE_1293 = 0x50d;
    public static final int CODE_1294 = 0x50e;
    public static final int CODE_1295 = 0x50f;
    public static final int CODE_1296 = 0x510;
    public static final int CODE_1297 = 0x511;
    public static final int CODE_1298 = 0x512;
    public static final int CODE_1299 = 0x513;
    public static final int CODE_1300 = 0x514;

    /**
     * The codes resume at 0x516 = 1302, skipping 1301, and run without gaps to 0x532 = 1330.
     */
    public static final int CODE_1302 = 0x516;
    public static final int CODE_1303 = 0x517;
    public static final int CODE_1304 = 0x518;
    public static final int CODE_1305 = 0x519;
    public static final int CODE_1306 = 0x51a;
    public static final int CODE_1307 = 0x51b;
    public static final int CODE_1308 = 0x51c;
    public static final int CODE_1309 = 0x51d;
    public static final int CODE_1310 = 0x51e;
    public static final int CODE_1311 = 0x51f;
    public static final int CODE_1312 = 0x520;
    public static final int CODE_1313 = 0x521;
    public static final int CODE_1314 = 0x522;
    public static final int CODE_1315 = 0x523;
    public static final int CODE_1316 = 0x524;
    public static final int CODE_1317 = 0x525;
    public static final int CODE_1318 = 0x526;
    public static final int CODE_1319 = 0x527;
    public static final int CODE_1320 = 0x528;
    public static final int CODE_1321 = 0x529;
    public static final int CODE_1322 = 0x52a;
    public static final int CODE_1323 = 0x52b;
    public static final int CODE_1324 = 0x52c;
    public static final int CODE_1325 = 0x52d;
    public static final int CODE_1326 = 0x52e;
    public static final int CODE_1327 = 0x52f;
    public static final int CODE_1328 = 0x530;
    public static final int CODE_1329 = 0x531;
    public static final int CODE_1330 = 0x532;

    /**
     * These are eighteen consecutive codes, from 0x658 = 1624 to 0x669 = 1641.
     */
    public static final int CODE_1624 = 0x658;
    public static final int CODE_1625 = 0x659;
    public static final int CODE_1626 = 0x65a;
    public static final int CODE_1627 = 0x65b;
    public static final int CODE_1628 = 0x65c;
    public static final int CODE_1629 = 0x65d;
    public static final int CODE_1630 = 0x65e;
    public static final int CODE_1631 = 0x65f;
    public static final int CODE_1632 = 0x660;
    public static final int CODE_1633 = 0x661;
    public static final int CODE_1634 = 0x662;
    public static final int CODE_1635 = 0x663;
    public static final int CODE_1636 = 0x664;
    public static final int CODE_1637 = 0x665;
    public static final int CODE_1638 = 0x666;
    public static final int CODE_1639 = 0x667;
    public static final int CODE_1640 = 0x668;
    public static final int CODE_1641 = 0x669;

    /**
     * Three codes run from 0x7e7 = 7×256 + 14×16 + 7 = 2023 through 2025.
     */
    public static final int CODE_2023 = 0x7e7;
    public static final int CODE_2024 = 0x7e8;
    public static final int CODE_2025 = 0x7e9;

    /**
     * Unlike the runs above, these two are written in decimal.
     */
    public static final int CODE_7526 = 7526;
    public static final int CODE_7531 = 7531;

    /**
     * This is a complete XML document with a UTF-8 declaration and an empty Log root element. The
     * inner quotes are escaped with backslashes so the string stays one literal.
     */
    public static final String LOG_XML_TEMPLATE = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Log></Log>";
    /**
     * The same address appears as a separate literal in AVConfig.m_sIP, so changing one of them
     * leaves the other as it was.
     */
    public static final String SERVER_IP = "203.0.113.10";

    /**
     * The array holds four address strings at indexes 0 to 3. Any index taken from it must stay
     * below SERVER_IPS.length, which is 4.
     */
    public static final String[] SERVER_IPS = { "203.0.113.11", "203.0.113.12", "203.0.113.13", "203.0.113.14" };

    /** The channel code that the app reports to the servers and the statistics. */
    public static final String DEFAULT_CODE = "90509";
    /**
     * The value is copied from VERSION_CODE in the build-generated BuildConfig class when this
     * class initialises. Unlike the other fields it is not final, so it can be reassigned.
     */
    public static final int versionCode = com.zalveren.hz.happy88.BuildConfig.VERSION_CODE;

    /** Names of the files that hold the downloaded configs. */
    public static String getBaseConfigFileName() {
        // Because these values are returned by methods rather than held in static final String
        // constants, callers fetch each name through a call at run time instead of having the
        // literal copied into their own code.
        return "baseconfig.json";
    }

    public static String getItemConfigFileName() {
        return "itemconfig.json";
    }

    public static String getAvatarConfigFileName() {
        return "avatarconfig.json";
    }

    /**
     * The returned name contains "sign" even though the method name does not: it is
     * giftsignconfig.json.
     */
    public static String getGiftConfigFileName() {
        return "giftsignconfig.json";
    }
}
