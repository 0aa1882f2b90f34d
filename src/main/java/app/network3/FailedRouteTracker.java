package app.network3;

import java.util.LinkedHashSet;
import java.util.Set;

import okhttp3.Route;

public final class FailedRouteTracker {
	/**
	 * Insertion-ordered set; duplicate failures collapse into one entry.
	 */
	private final Set<Route> failedRoutes = new LinkedHashSet<>();

	public synchronized void connected(Route route) {
		// A successful connection clears the route, so it stops being postponed.
		failedRoutes.remove(route);
	}

	/** Records a failure connecting to {@code failedRoute}. */
	public synchronized void failed(Route failedRoute) {
		failedRoutes.add(failedRoute);
	}

	/** Returns true if {@code route} has failed and should be avoided. */
	public synchronized boolean shouldPostpone(Route route) {
		return failedRoutes.contains(route);
	}
}
