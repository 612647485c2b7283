// Stand-in for the publisher's more-apps library (an ad service that no registry serves): only the
// settings that the app writes.
package com.moreapps.collections;

public class CCOfMoreApps {
	public static String catName, moreAppUrl, className;
}
