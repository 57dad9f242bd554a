/*
 * One shared stack of activities. AfActivity adds itself in onCreate and removes itself in
 * onDestroy, and finishAllActivity closes everything still listed.
 */
package cn.melvirio.aframework.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Keeps the open activities, so they can all be finished at once.
 */
public class AtyManager {

	private static AtyManager instance;
	private final Stack<Activity> activityStack = new Stack<Activity>();

	private AtyManager() {
	}

	public static synchronized AtyManager getInstance() {
		if (instance == null) {
			instance = new AtyManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	public void removeActivity(Activity activity) {
		activityStack.remove(activity);
	}

	public void finishAllActivity() {
		// The loop runs over a copy, so activities removed from the stack during the loop cannot
		// break the iteration.
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		// Emptying the stack here means later removeActivity calls from onDestroy find nothing
		// left to remove.
		activityStack.clear();
	}
}
