/*
 * Click handler that builds a new SinaWeibo platform object for the login screen and passes it to
 * resetPlatform.
 */
package happy;

import android.view.View;

import cn.sharesdk.sina.weibo.SinaWeibo;

class SinaWeiboLoginClick implements View.OnClickListener {

	final Login login;

	SinaWeiboLoginClick(Login login) {
		this.login = login;
	}

	@Override
	public void onClick(View v) {
		SinaWeibo sinaWeibo = new SinaWeibo(login);
		login.resetPlatform(sinaWeibo);
	}

}
