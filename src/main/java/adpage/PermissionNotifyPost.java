/*
 * Calls the page listener's onPermissionSetting on the main thread with the object and id captured
 * by its task.
 */
package adpage;

class PermissionNotifyPost implements Runnable {
	final PermissionNotifyTask task;
	PermissionNotifyPost(PermissionNotifyTask task) {
		this.task = task;
	}
	@Override
	public void run() {
		task.adManPage.adListener.onPermissionSetting(task.obj, task.id);
	}
}
