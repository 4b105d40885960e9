/*
 * Saves bitmaps as JPEG files and reads them back, at a path built from the fileName,
 * directoryName and external settings that the chained setters store on the instance. save,
 * saveQuality and load all resolve that path through createFile, so load finds a saved image only
 * when the three settings match the ones used to save it. screenshot instead writes into the App
 * root directory under a timestamp name. Failures are logged and returned as null rather than
 * thrown.
 */
package com.quasatra.seven.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapHelper
{
	public static final String IMAGE_EXTENSION = ".jpg";
	public static final String SCREENSHOT_EXTENSION = ".jpg";

	public static final String NO_IMAGE = "no_image";

	/**
	 * Name used by save, saveQuality and load until setFileName changes it. screenshot also
	 * overwrites it, so later calls on the same instance reuse the timestamp name.
	 */
	private String fileName = "image.png";
	private String directoryName;
	private boolean external;

	public BitmapHelper setFileName(String fileName)
	{
		this.fileName = fileName;
		return this;
	}

	public BitmapHelper setExternal(boolean external)
	{
		this.external = external;
		return this;
	}

	public BitmapHelper setDirectoryName(String directoryName)
	{
		this.directoryName = directoryName;
		return this;
	}

	/**
	 * Save bitmap to path.
	 *
	 */
	public File save(Bitmap bitmap)
	{
		File file = createFile();
		// Quality 85 gives a smaller file with some loss of detail; saveQuality writes the same
		// path at 100.
		return output(file, bitmap, 85);
	}

	public File saveQuality(Bitmap bmp)
	{
		File file = createFile();
		return output(file, bmp, 100);
	}

	/**
	 * Save screenshot to the app root directory.
	 *
	 */
	public File screenshot(Bitmap bitmap)
	{
		// The current time in milliseconds gives each screenshot its own name, e.g.
		// 1500000000000.jpg.
		setFileName(String.valueOf(System.currentTimeMillis()) + SCREENSHOT_EXTENSION);
		File file = createScreenshotFile();
		return output(file, bitmap, 100);
	}

	/**
	 * Always writes JPEG at the given quality (0 to 100), whatever extension the file name has.
	 * Returns the file, or null when opening the stream throws or compress reports failure; the
	 * stream is closed either way.
	 */
	private File output(File file, Bitmap bitmap, int quality)
	{
		FileOutputStream fileOutputStream = null;
		try
		{
			fileOutputStream = new FileOutputStream(file);
			if(!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fileOutputStream))
				return null;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
		finally
		{
			if(fileOutputStream != null)
			{
				try
				{
					fileOutputStream.close();
				}
				catch(IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		return file;
	}

	@NonNull
	private File createFile()
	{
		File directory;
		// With external set, directoryName must be set first, because a null child name makes the
		// File constructor throw.
		if(external)
		{
			directory = getAlbumStorageDir(directoryName);
		}
		else
		{
			directory = new File(App.get().getRootDir());
		}
		//non-existent directories are created silently
		if(!directory.exists())
			directory.mkdirs();
		return new File(directory, fileName);
	}

	@NonNull
	private File createScreenshotFile()
	{
		File directory;
		directory = new File(App.get().getRootDir());
		//non-existent directories are created silently
		if(!directory.exists())
			directory.mkdirs();
		return new File(directory, fileName);
	}

	public static File getAlbumStorageDir(String albumName)
	{
		// The album folder sits under the App avatar directory path. A failed mkdirs is only
		// logged, and the File is still returned.
		File file = new File(App.get().getAvatarDirPath(), albumName);
		if(!file.exists())
		{
			if(!file.mkdirs())
				SLog.d("BitmapHelper", "Directory not created");
		}
		return file;
	}

	public static boolean isExternalStorageWritable()
	{
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/* Checks if external storage is available to at least read */
	public static boolean isExternalStorageReadable()
	{
		String state = Environment.getExternalStorageState();
		return (Environment.MEDIA_MOUNTED.equals(state) ||
			Environment.MEDIA_MOUNTED_READ_ONLY.equals(state));
	}

	public Bitmap load()
	{
		Bitmap bitmap;
		FileInputStream fis = null;
		try
		{
			// createFile also creates missing directories, so a load can leave an empty folder
			// behind. decodeStream returns null for data it cannot decode, so a null result means
			// either no file or an unreadable one.
			fis = new FileInputStream(createFile());
			bitmap = BitmapFactory.decodeStream(fis);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
		finally
		{
			if(fis != null)
			{
				try
				{
					fis.close();
				}
				catch(IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}
}
