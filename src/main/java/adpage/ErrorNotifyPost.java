/*
 * Delivers an error to the page's listener on the main thread. It passes the ad's id, or a fixed
 * fallback id when the task carries no ad data.
 */
package adpage;

class ErrorNotifyPost implements Runnable {
	final ErrorNotifyTask task;
	ErrorNotifyPost(ErrorNotifyTask task) {
		this.task = task;
	}
	@Override
	public void run() {
		// adListener is read when this runs, not when the task was created.
		if (task.adData != null) task.adManPage.adListener.onAdErrorCode(task.obj, task.adData.getId(), task.type, task.code, task.jsonData);
		else task.adManPage.adListener.onAdErrorCode(task.obj, "mezzointer", task.type, task.code, task.jsonData);
	}
}
