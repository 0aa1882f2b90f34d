/*
 * Holds one permission-setting notification's object and id. Its run method, on a worker thread,
 * posts a PermissionNotifyPost to the page's main-looper handler.
 */
package adpage;

class PermissionNotifyTask implements Runnable {
	final AdManPage adManPage;
	final Object obj;
	final String id;


	PermissionNotifyTask(AdManPage adManPage, Object obj, String id) {
		this.adManPage = adManPage;
		this.obj = obj;
		this.id = id;


	}

	@Override
	public void run() {
		adManPage.handler.post(new PermissionNotifyPost(this));


	}
}
