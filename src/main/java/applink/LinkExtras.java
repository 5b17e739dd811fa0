package applink;

import android.content.Intent;
import android.os.Bundle;

import bolts.AppLinks;

public final class LinkExtras {
	/** The app link's extras of the intent, or null when it carries no app link. */
	public static Bundle fromIntent(Intent intent) {
		return AppLinks.getAppLinkExtras(intent);
	}
}
