/*
 * Ties a database helper to a service's lifetime: onCreate asks OpenHelperManager for one only
 * when the field is empty, and onDestroy hands it to releaseHelper, which releases through the
 * manager and nulls the field.
 */
package com.j256.ormlite.android.apptools;

import android.app.Service;
import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

public abstract class OrmLiteBaseService<H extends OrmLiteSqliteOpenHelper> extends Service {

	/**
	 * volatile makes a write from one thread visible to readers on other threads.
	 */
	public volatile H helper;

	/**
	 * Creates and returns the helper for this service.
	 */
	public H getHelperInternal(Context context) {
		return (H) OpenHelperManager.getHelper(context);
	}

	@Override
	public void onCreate() {
		if (helper == null) {
			helper = getHelperInternal(this);
		}
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		releaseHelper(helper);
	}

	/**
	 * Releases the helper and clears the stored reference.
	 */
	public void releaseHelper(H helper) {
		OpenHelperManager.releaseHelper();
		this.helper = null;
	}
}
