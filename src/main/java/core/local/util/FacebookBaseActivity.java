/*
 * Subclasses supply the GL view and the Facebook app id and name. initBase sets up the engine
 * helper and the SDK, and loadView builds the content view. loginFacebook keeps the returned
 * profile for getCurrentProfile before reporting the result. inviteFriends splits the id list,
 * sends one request and reports the ids it reached, joined again.
 */
package core.local.util;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.billing.iab.util.FacebookLoginCallback;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;

import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxTextField;

import org.json.JSONObject;

/**
 * The game's view, engine and Facebook set-up, and the Facebook login and invite that native
 * calls; results go to FacebookLoginCallback.
 */
public abstract class FacebookBaseActivity extends Activity implements FacebookLoginCallback {
	/**
	 * Null until a login returns a profile; every login attempt overwrites it, so a failed attempt
	 * sets it back to null.
	 */
	private JSONObject profile;

	public abstract Cocos2dxGLSurfaceView onCreateView();

	public abstract String getAppId();

	public abstract String getAppName();

	/** The text field under the GL view, both filling the content view. */
	public void loadView() {
		FrameLayout layout = new FrameLayout(this);
		// The text field is added first, so the GL view added after it draws on top.
		Cocos2dxTextField.create(layout);
		layout.addView(onCreateView());
		setContentView(layout);
	}

	public void initBase() {
		Cocos2dxHelper.init(this);
		FacebookSdk.setApplicationId(getAppId());
		FacebookSdk.setApplicationName(getAppName());
	}

	public JSONObject getCurrentProfile() {
		return profile;
	}

	public void loginFacebook() {
		profile = LoginManager.logIn();
		// Success means a profile came back: a null profile gives onLoginFinished(false).
		onLoginFinished(profile != null);
	}

	/** ids: comma-joined friend ids. */
	public void inviteFriends(String ids) {
		// "id1,id2" becomes [id1, id2] and comes back as "id1,id2". split drops trailing empty
		// strings, so "id1," sends only id1. A null ids throws NullPointerException.
		onInviteSent(TextUtils.join(",", LoginManager.sendRequest(Arrays.asList(ids.split(",")))));
	}
}
