package com.j256.ormlite.android.apptools;

import android.app.Service;
import android.content.Context;

import f.h.a.a.c.a_2;
import f.h.a.a.c.b_2;

public abstract class OrmLiteBaseService<H extends b_2> extends Service {

	public volatile H a;

	/**
	 * Creates and returns the helper for this service.
	 */
	public H a(Context context) {
		return (H) a_2.a(context);
	}

	@Override
	public void onCreate() {
		// The helper is created only when none is set yet, and before super.onCreate() runs.
		if (a == null) {
			a = a(this);
		}
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		a(a);
	}

	/**
	 * Releases the helper and clears the stored reference.
	 */
	public void a(H helper) {
		a_2.a();
		// Cleared after release so later reads see null instead of a released helper.
		a = null;
	}
}
