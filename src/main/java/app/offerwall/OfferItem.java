/*
 * Holds one offer's display and reward data as a mutable record. Every field is public and also
 * reachable through plain getters and setters, so both paths read and change the same state. The
 * constructor fills every field except thumbnail, which stays null until setThumbnail is called,
 * so callers must allow for a missing bitmap. No method validates or copies its input.
 */
package app.offerwall;

import android.graphics.Bitmap;

public final class OfferItem {
	public String title = null;
	public String subtitle = null;
	public int reward = 0;
	/**
	 * The constructor always replaces this empty-string default with its argument, so link can
	 * still be null if null is passed in.
	 */
	public String link = "";
	public int points = 0;
	public int position = 0;
	public String image1 = null;
	public boolean completed = false;
	/**
	 * Not set by the constructor; it only gets a value through setThumbnail or direct field
	 * assignment.
	 */
	public Bitmap thumbnail = null;
	public String category = null;
	public int priority = 0;
	public String summary = null;

	public OfferItem(String title, String subtitle, int reward, String link, int points, int position, String image1, boolean completed, String category, int priority, String summary) {
		this.title = title;
		this.subtitle = subtitle;
		this.reward = reward;
		this.link = link;
		this.points = points;
		this.position = position;
		this.image1 = image1;
		this.completed = completed;
		this.category = category;
		this.priority = priority;
		this.summary = summary;
	}

	public int getReward() {
		return reward;
	}

	public void setReward(int reward) {
		this.reward = reward;
	}

	public void setThumbnail(Bitmap thumbnail) {
		this.thumbnail = thumbnail;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setCompleted(boolean completed) {
		this.completed = completed;
	}

	public String getLink() {
		return link;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getPosition() {
		return position;
	}

	public void setImage1(String image1) {
		this.image1 = image1;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public int getPoints() {
		return points;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Bitmap getThumbnail() {
		return thumbnail;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public boolean isCompleted() {
		return completed;
	}

	public String getImage1() {
		return image1;
	}

	public String getTitle() {
		return title;
	}

	public int getPriority() {
		return priority;
	}

	public String getCategory() {
		return category;
	}

	public String getSummary() {
		return summary;
	}
}
