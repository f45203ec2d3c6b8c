/*
 * Finds a screen's index in the class-name list it reports by comparing each entry against its
 * full runtime class name.
 */
package com.mivorio.dev811354.app926222;

/**
 * Finds a screen's place in its activity list.
 */
public final class ContentHelper {
	private ContentHelper() {
	}

	/**
	 * The index of the activity's class in its getActivityClasses(), whose entries are class names
	 * relative to the app package; -1 when it is not listed.
	 */
	public static int getContentId(MivorioActivity activity) {
		String[] activityNames = activity.getActivityClasses();
		String className = activity.getClass().getName();
		String prefix = activity.getPackageName() + ".";
		for (int i = 0; i < activityNames.length; i++) {
			// Entries are compared as package name + "." + entry, so each must be a class name
			// relative to the app package.
			if (className.equals(prefix + activityNames[i])) {
				return i;
			}
		}
		// With entries {"Gallery193625", "LibraryPiecesTest$ListedDashboard"}, ListedDashboard
		// matches at index 1 because getName writes nested classes with $. An unlisted class falls
		// through to -1.
		return -1;
	}
}
