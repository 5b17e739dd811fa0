// Stand-in for Google Analytics' tracker (the service is not rebuilt): each hit, with the fields
// set so far, is kept in sent instead of going out.
package com.google.analytics.tracking.android;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
	private final HashMap<String, String> fields = new HashMap<String, String>();
	public final List<Map<String, String>> sent = new ArrayList<Map<String, String>>();

	public void set(String key, String value) {
		fields.put(key, value);
	}

	public void send(Map<String, String> hit) {
		HashMap<String, String> all = new HashMap<String, String>(fields);
		all.putAll(hit);
		sent.add(all);
	}
}
