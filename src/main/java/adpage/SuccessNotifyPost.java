/*
 * Delivers a success to the page's listener on the main thread. It passes the ad's id, or a fixed
 * fallback id when the task carries no ad data.
 */
package adpage;

class SuccessNotifyPost implements Runnable {
	final SuccessNotifyTask task;
	SuccessNotifyPost(SuccessNotifyTask task) 	{
		this.task = task;
	}
	@Override
	public void run() {
		if (task.adData != null) task.adManPage.adListener.onAdSuccessCode(task.obj, task.adData.getId(), task.type, task.code, task.jsonData);
		else task.adManPage.adListener.onAdSuccessCode(task.obj, "mezzointer", task.type, task.code, task.jsonData);
	}
}
