/*
 * Turns face codes of the form "/[MRF_" plus digits in chat text into HTML img tags that point at
 * raw resource IDs. When a face has no image, it writes the face's bracketed name instead. On
 * first use it fills the AppStatus face maps and list from the face_table raw XML. replaceFaces
 * then looks each matched code up in AppStatus.faceCodeMap, resolves the file name to an R.raw
 * field by reflection, and rewrites every copy of that code in the text.
 */
package happy.util;

import android.content.Context;

import com.zalveren.hz.happy88.R;

import happy.application.AppStatus;
import happy.entity.StringTriple;

import java.io.InputStream;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FaceReplacer {
    /**
     * 将文本中的表情代码替换为图片标签,找不到图片资源时替换为"[表情名]"。
     * 表情代码依次按原样、小写、大写在表情表中查找。
     */
    public static String replaceFaces(Context context,
                                      String input) {
        String text = input;
        // The table is loaded lazily; if loading yields no entries, the map stays empty and the
        // load runs again on the next call.
        if (AppStatus.faceCodeMap.isEmpty())
            loadFaceTable(context);
        // The pattern stops after the digits, so any character that follows, such as a closing
        // bracket, is neither matched nor replaced.
        Matcher matcher = Pattern.compile("(\\/\\[MRF_\\d+)")
                .matcher(text);
        // The matcher walks the original text while replacements go into text. When a code
        // repeats, replaceAll has already removed its later copies from text, so matching it again
        // changes nothing.
        while (matcher.find()) {
            String code = matcher.group(1);
            Pattern codePattern = Pattern.compile(Pattern.quote(code) + "(?!\\d)");
            if (code.substring(0, 6).equalsIgnoreCase("/[MRF_")) {
                try {
                    StringTriple face = (StringTriple) AppStatus.faceCodeMap
                            .get(code);
                    if (face != null) {
                        String fileName = face.second;
                        // Turns the file name into an R.raw field name. For example "01.png"
                        // becomes "face01.png" and then "face01". Any name containing ".png" loses
                        // its last four characters, and a name shorter than four characters makes
                        // substring throw.
                        if (!fileName.substring(0, 4).equals("face"))
                            fileName = "face" + fileName;
                        if (fileName.contains(".png"))
                            fileName = fileName.substring(0, -4 + fileName.length());
                        String faceName = face.third;
                        try {
                            // getField throws NoSuchFieldException when no raw resource has that
                            // name, which sends control to the catch that writes "[name]". get
                            // reads a static field, so the Context argument is ignored and the int
                            // resource ID goes into src.
                            if (R.raw.class.getField(fileName) != null) {
                                // Quoting is needed because the code contains "[", which would
                                // otherwise open a character class. Every occurrence of the code
                                // not followed by another digit is replaced at once.
                                text = codePattern
                                        .matcher(text)
                                        .replaceAll("<img src='"
                                                + R.raw.class.getField(fileName).get(context)
                                                + "'/>");
                            }
                            continue;
                        } catch (Exception e) {
                            text = codePattern
                                    .matcher(text)
                                    .replaceAll("[" + faceName + "]");
                            continue;
                        }
                    }
                    String lowerCode = code.toLowerCase();
                    StringTriple lowerFace = (StringTriple) AppStatus.faceCodeMap
                            .get(lowerCode);
                    if (lowerFace != null) {
                        String fileName = lowerFace.second;
                        if (!fileName.substring(0, 4).equals("face"))
                            fileName = "face" + fileName;
                        if (fileName.contains(".png"))
                            fileName = fileName.substring(0, -4 + fileName.length());
                        String faceName = lowerFace.third;
                        try {
                            if (R.raw.class.getField(fileName) != null) {
                                text = codePattern
                                        .matcher(text)
                                        .replaceAll("<img src='"
                                                + R.raw.class.getField(fileName).get(context)
                                                + "'/>");
                            }
                            continue;
                        } catch (Exception e) {
                            text = codePattern
                                    .matcher(text)
                                    .replaceAll("[" + faceName + "]");
                            continue;
                        }
                    }
                    String upperCode = lowerCode.toUpperCase();
                    StringTriple upperFace = (StringTriple) AppStatus.faceCodeMap
                            .get(upperCode);
                    if (upperFace != null) {
                        String fileName = upperFace.second;
                        if (!fileName.substring(0, 4).equals("face"))
                            fileName = "face" + fileName;
                        if (fileName.contains(".png"))
                            fileName = fileName.substring(0, -4 + fileName.length());
                        String faceName = upperFace.third;
                        try {
                            if (R.raw.class.getField(fileName) != null) {
                                text = codePattern
                                        .matcher(text)
                                        .replaceAll("<img src='"
                                                + R.raw.class.getField(fileName).get(context)
                                                + "'/>");
                            }
                        } catch (Exception e) {
                            text = codePattern
                                    .matcher(text)
                                    .replaceAll("[" + faceName + "]");
                        }
                    }
                } catch (Exception e) {
                    // Any failure here, such as a null or too-short file name, leaves this code as
                    // it is and moves on to the next match.
                    e.printStackTrace();
                }
            }
        }
        return text;
    }

    /**
     * Reads every element after "FC" in the GB2312 face_table into a StringTriple of its HK, FP
     * and FN attributes. It indexes each triple by HK in faceCodeMap, by FP in faceFileMap and by
     * resource ID in faceResIdMap, then adds it to faceList.
     */
    private static void loadFaceTable(Context context) {
        IconXmlParser parser = new IconXmlParser();
        InputStream stream = context.getResources()
                .openRawResource(R.raw.face_table);
        parser.setInput(stream, "GB2312");
        parser.moveToElement("FC");
        AppStatus.faceResIdMap = new HashMap();
        while (parser.nextElement(false) != null) {
            try {
                StringTriple face = new StringTriple();
                face.first = parser.getAttribute("HK");
                face.second = parser.getAttribute("FP");
                face.third = parser.getAttribute("FN");
                AppStatus.faceCodeMap.put(face.first,
                        face);
                AppStatus.faceFileMap.put(face.second,
                        face);
                // "face" is prefixed when missing and the last four characters of FP are dropped
                // to form the raw resource name.
                // getIdentifier returns 0 for an unknown name, so all missing faces share key 0
                // and the last one read wins.
                String fileName = face.second;
                if (!fileName.startsWith("face"))
                    fileName = "face" + fileName;
                int resId = context.getResources().getIdentifier(
                        fileName.substring(0, -4 +
                                fileName
                                        .length()), "raw",
                        context.getPackageName());
                AppStatus.faceResIdMap.put(Integer.valueOf(resId),
                        face.first);
                AppStatus.faceList.add(face);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AppUtils.sortGroups(AppStatus.faceList);
    }
}
