/*
 * Delivers an ad event to the page's listener on the main thread. It passes the ad's id, or a
 * fixed fallback id when no ad data was captured.
 */
package adpage;

class EventNotifyPost implements Runnable {
	final EventNotifyTask task;
	EventNotifyPost(EventNotifyTask task) {
		this.task = task;
	}
	@Override
	public void run() {
		if (task.adData != null) task.adManPage.adListener.onAdEvent(task.obj, task.adData.getId(), task.type, task.code, task.jsonData);
		else task.adManPage.adListener.onAdEvent(task.obj, "mezzointer", task.type, task.code, task.jsonData);
	}
}
