package host;

import android.content.Intent;
import android.os.Build;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Stand-in for the phone's rule on implicit service intents. Like Android's own ContextImpl, it
 * refuses a service intent that names neither a component nor a package only for apps that target
 * SDK 21 (Lollipop) or later; Robolectric's ShadowContextImpl refuses it at every target.
 */
@Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
public class ImplicitServiceIntents extends ShadowContextImpl {

	@Override
	protected void validateServiceIntent(Intent service) {
		if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion
				>= Build.VERSION_CODES.LOLLIPOP) {
			super.validateServiceIntent(service);
		}
	}
}
