/*
 * Data for one child: name, due date, gender, color, a random UUID that also names its image file,
 * and the age, leap, countdown and status fields that Children.updateChild derives.
 */
package org.priroro.apps.model;

import java.util.Date;
import java.util.UUID;

public class Child {
	private String name;
	private long countDown;
	private Date dueDate;
	private String bitmapPath;
	private int daysold, statusIcon /* ID of the drawable */,
			statusIconToday /* ID of the drawable */;
	private UUID id;
	private int leap, leapPhase;
	private String status;
	private Boolean isGirl;
	private int color;
	public static final int PINK = 1, LIGHT_BLUE = 2, GREEN = 3, ORANGE = 4,
			DARK_BLUE = 5, ADD = 6;

	public Child(String name, Date dueDate, Boolean isGirl, int color) {
		super();
		this.name = name;
		this.dueDate = dueDate;
		id = UUID.randomUUID();
		// The file name is built from the UUID, for example "image" plus the UUID text plus
		// ".png"; the list fragment opens this name with openFileInput.
		bitmapPath = "image" + id.toString() + ".png";
		this.isGirl = isGirl;
		Date today = new Date();
		// Whole days from the due date to now, negative before the due date. The divisions
		// truncate toward zero, so 36 hours before the due date gives -1 and 12 hours before gives
		// 0.
		long age = today.getTime() - dueDate.getTime(); // difference in
														// milliseconds
		age = age / 1000 / 60 / 60 / 24; // to days
		daysold = (int) age;
		this.color = color;
	}

	/**
	 * Leaves every field at its default, so id, name and dueDate stay null until set. Gson, which
	 * Children uses to read JSON, can build a child through this constructor.
	 */
	public Child() {

	}

	/**
	 * Returns 0 on a match, which is the test Children uses for every lookup by UUID; id must be
	 * set.
	 */
	public int compareID(UUID idtomatch) {
		return id.compareTo(idtomatch);
	}

	public long getCountdown() {
		return countDown;
	}

	public int getDaysOld() {

		return daysold;
	}

	public Date getDueDate() {
		return dueDate;
	}

	public UUID getID() {
		return id;
	}

	public String getImagePath() {
		return bitmapPath;
	}

	public int getLeap() {
		return leap;
	}

	public int getLeapphase() {
		return leapPhase;
	}

	public String getName() {
		return name;
	}

	public String getStatus() {
		return status;
	}

	public int getStatusIconToday() {
		return statusIconToday;
	}

	public int getStatusicon() {
		return statusIcon;
	}

	public Boolean isGirl() {
		return isGirl;
	}

	/**
	 * The int day count is stored in a long field.
	 */
	public void setCountdown(int days) {
		this.countDown = days;
	}

	public void setDaysOld(int age) {
		daysold = age;
	}

	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	public void setGender(boolean isGirl) {
		this.isGirl = isGirl;
	}

	public void setLeap(int leap, int phase) {
		this.leap = leap;
		this.leapPhase = phase;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setStatus(String string) {
		this.status = string;
	}

	public void setStatusIcon(int id) {
		statusIcon = id;
	}

	public void setStatusIconToday(int id) {
		statusIconToday = id;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

}
