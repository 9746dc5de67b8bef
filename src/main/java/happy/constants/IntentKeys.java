/*
 * Declares string keys as interface fields, which are implicitly public, static and final. The key
 * values mix styles, e.g. anchorId is "anchorid" and setting is "Setting".
 */
package happy.constants;

public interface IntentKeys {
    String isBecall="is_becall";
    String userId="user_id";
    String userSimpleInfo = "user_simple_info";
    String minutes="minutes";
    String costCoin="cost_coin";
    String startTime="start_time";
    String anchorId ="anchorid";
    String requestCode = "requestCode";
    String channel = "channel";
    String chat = "chat";
    String setting = "Setting";
    String noneCall="none_call";
    String isAnotherLogin = "is_another_login";
}
