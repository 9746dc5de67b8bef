/*
 * What the WeChat callback activity reads from the payment launch: the app id it registers with.
 * Nothing in the tree sets it, so the callback registers with none, like the app's other WeChat
 * entry points (createWXAPI(context, null)).
 */
package happy.pay;

public class PayLauncher {
    public static String cachedOrderInfo;
}
