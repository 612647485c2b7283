// Stand-in for the publisher's more-apps library (an ad service that no registry serves): only the
// logo address that the app writes.
package com.moreapps.collections;

public class CustomGridViewAdapter {
	public static String LOGO_URL_WEB;
}
