/*
 * Plain data holder with a title, message, image path, resource ID, color, status icon and UUID,
 * each with a getter and a setter. The constructor fills every field except the bitmap.
 */
package org.priroro.apps.model;

import android.graphics.Bitmap;

import java.util.UUID;

public class AddChild {

	private String title, message, bitmapPath;
	/**
	 * The constructor does not set this, so it stays null until setBitmap is called.
	 */
	private Bitmap bitmap;
	private int imgResourceId, color, statusIcon;
	private UUID id;
	/**
	 * Color values; the numbers match the constants in Child.
	 */
	public static final int PINK = 1, LIGHT_BLUE = 2, GREEN = 3, ORANGE = 4,
			DARK_BLUE = 5, ADD = 6;

	/**
	 * Stores each argument as given; the UUID is not generated here, unlike in Child.
	 */
	public AddChild(String title, String message, String bitmapPath,
			int imgResourceId, int color, int statusIcon, UUID id) {
		super();
		this.title = title;
		this.message = message;
		this.bitmapPath = bitmapPath;
		this.imgResourceId = imgResourceId;
		this.color = color;
		this.statusIcon = statusIcon;
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getBitmapPath() {
		return bitmapPath;
	}

	public void setBitmapPath(String bitmapPath) {
		this.bitmapPath = bitmapPath;
	}

	public int getImgResourceId() {
		return imgResourceId;
	}

	public void setImgResourceId(int imgResourceId) {
		this.imgResourceId = imgResourceId;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public int getStatusIcon() {
		return statusIcon;
	}

	public void setStatusIcon(int statusIcon) {
		this.statusIcon = statusIcon;
	}

	public UUID getId() {
		return id;
	}

	public void setId(UUID id) {
		this.id = id;
	}

}
