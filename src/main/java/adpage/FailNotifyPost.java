/*
 * Delivers a failure to the page's listener on the main thread. It passes the ad's id, or a fixed
 * fallback id when ad data is null.
 */
package adpage;

class FailNotifyPost implements Runnable	 {
	final FailNotifyTask task;
	FailNotifyPost(FailNotifyTask task) {
		this.task = task;
	}
	@Override
	public void run() {
		if (task.adData != null) task.adManPage.adListener.onAdFailCode(task.obj, task.adData.getId(), task.type, task.code, task.jsonData);
		else task.adManPage.adListener.onAdFailCode(task.obj, "mezzointer", task.type, task.code, task.jsonData);
	}
}
