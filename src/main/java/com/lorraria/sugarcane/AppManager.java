/*
 * Keeps one process-wide list of open screens. Screens add and remove themselves, and finishAll
 * closes every screen still listed, then empties the list.
 */
package com.lorraria.sugarcane;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens that are open, so that a log-out can close them all.
 */
public class AppManager {

	private static final AppManager instance = new AppManager();
	private final List<Activity> activities = new ArrayList<Activity>();

	public static AppManager getInstance() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	public void finishAll() {
		// Iterates over a copy, because a closing screen may call removeActivity and change the
		// list while the loop runs.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
	}
}
