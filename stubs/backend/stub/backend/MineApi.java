// Stand-in for the backend's image upload of the web pages (test only): a page hands its upload address to the app's
// JsInterface.localOpenFileUpload; the app posts the picked image as base64 (userid, imagetype, token) and gets back
// code 100 with data.showimageurl, which it passes to the page.
package stub.backend;

import java.util.Base64;

class MineApi {
    static final String WEB_UPLOAD = "/live/webupload.aspx";

    static boolean serves(String p) {
        return p.equals(WEB_UPLOAD);
    }

    /** Runs with the store locked (Api.handle). */
    static Object route(Store s, Store.User me, Http h, String baseUrl) {
        if (me == null) return Api.fail("请先登录");
        if (h.i("userid", 0) != me.idx) return Api.fail("用户不符");
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(h.p("base64"));
        } catch (IllegalArgumentException e) {
            return Api.fail("图片有误");
        }
        if (image.length == 0) return Api.fail("没有图片");
        String stored = me.idx + "_" + (s.files.size() + 1) + ".jpg";
        s.files.put(stored, image);
        return Api.m("code", 100, "msg", "", "data", Api.m("showimageurl", baseUrl + "/uploads/" + stored, "imagetype", h.p("imagetype")));
    }
}
