/*
 * Runs the start-up step: onCreate shows a ChangeLogScreen with this activity as its listener, and
 * that screen drives the rest through callbacks. onMigrate runs the migration that matches the
 * breakpoint it is given, and onRateUs records that MainActivity should open its rate dialog.
 * onDone starts PrepareData, which fetches the babies off the main thread, then opens MainActivity
 * with that flag and finishes. A result with the update request code and RESULT_OK also leads to
 * onDone. migrateData and moveImagesFromCacheDir move avatar images with copyFile and update the
 * stored babies.
 */
package com.quasatra.seven;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.gson.Gson;
import com.joestelmach.natty.DateGroup;
import com.joestelmach.natty.Parser;
import com.quasatra.seven.pojo.Baby;
import com.quasatra.seven.pojo.ChapterItem;
import com.quasatra.seven.util.App;
import com.quasatra.seven.util.FlavorConfig;
import com.quasatra.seven.util.Helper;
import com.quasatra.seven.util.ParentActivity;
import com.quasatra.seven.util.SLog;
import com.quasatra.seven.views.ChangeLogScreen;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry screen that shows the change log, runs the migrations reported through FinishListener
 * callbacks, and opens MainActivity once onDone fires.
 */
public class SplashActivity extends ParentActivity implements ChangeLogScreen.FinishListener {

    private static final String TAG = "SplashActivity";
    /**
     * Intent extra key that carries mShowRateUsDialog to MainActivity.
     */
    public static String ARGS_RATE_US_DIALOG="ARGS_RATE_US_DIALOG";
    /**
     * Set by onRateUs and read in PrepareData.onPostExecute; it stays false unless onRateUs runs
     * before that point.
     */
    private boolean mShowRateUsDialog=false;

    @Override
    protected void onNewIntent(Intent intent) {
        SLog.d("SplashFirebase", "onNewIntent: " +SLog.logAllExtras(intent.getExtras()));
        super.onNewIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SLog.d("SplashFirebase", "onCreate: " +SLog.logAllExtras(savedInstanceState));


        startChangeLogScreen();
    }

    public void startChangeLogScreen(){
        ChangeLogScreen changeLogScreen = new  ChangeLogScreen(this);
        // Registered before show so that the screen's callbacks reach this activity.
        changeLogScreen.setFinishListener(this);
        changeLogScreen.show();
    }
    private void migrateData(){
        // Reads the file named by getSharedPreferenceFileNamePreSix. If there is no children key,
        // or its value is not a valid string, nothing is migrated.
        String shref = FlavorConfig.getSharedPreferenceFileNamePreSix();
        SharedPreferences sp = getSharedPreferences(shref, MODE_PRIVATE);
        if (sp.contains("children")){
            if (Helper.checkIfStringIsValid(sp.getString("children",null))) {
                try {
                    // children holds a JSON array of objects with id, name, isGirl and dueDate. A
                    // missing key or a malformed entry throws JSONException, which stops the loop
                    // and skips deleting the prefs file, while babies added before that stay
                    // added.
                    JSONArray jsonArray = new JSONArray(sp.getString("children",null));
                    for (int i = 0; i < jsonArray.length() ; i++) {
                        JSONObject jObj = jsonArray.getJSONObject(i);
                        Baby baby = new Baby();
                        // The image name is "image-" plus the id, so id 7 gives image-7.
                        // sdcardFile below writes to this same name.
                        baby.setImageFileName("image-"+jObj.getString("id"));
                        baby.setFullImagePath(App.get().getAvatarDirPath()+baby.getImageFileName());
                        baby.setName(jObj.getString("name"));
                        baby.setGirl(jObj.getBoolean("isGirl"));
                        baby.setUuid(jObj.getString("id"));
                        // dueDate is free text; tryParse turns it into midnight of that day.
                        baby.setUnixTimeStamp(tryParse(jObj.getString("dueDate")).getTime());

                        // An old image stored as image<id>.png in the files directory, for example
                        // image7.png, is copied to the new name. If the copy fails, copyFile only
                        // logs it and the baby is still added.
                        File cacheFile = new File(App.get().getFilesDir()+"/image"+jObj.getString("id")+".png");
                        File  sdcardFile = new File(App.get().getAvatarDirPath() + "image-" + jObj.getString("id"));

                        copyFile(cacheFile,sdcardFile);

                        App.get().memory().addBaby(baby);
                    }
                    File cachedSharedPrefs = new File(this.getCacheDir().getAbsolutePath()+ File.separator+"shared_prefs"+FlavorConfig.getSharedPreferenceFileNamePreSix()+".xml");
                    // Deleted only after every entry has been read without error.
                    cachedSharedPrefs.delete();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    private void moveImagesFromCacheDir() {

        SLog.d("cachedirbug","moveImagesFromCacheDir() started");
        String cacheDirPath = App.get().getCacheDirPath();
        File oldImagesDir = new File(cacheDirPath);
        SLog.d("cachedirbug","old path: "+oldImagesDir.toString());


        //files in old dir; a missing or unreadable dir lists as null, and then nothing is moved
        File[] files = oldImagesDir.listFiles();
        if (files == null) files = new File[0];
        SLog.d("cachedirbug","no of files in that dir"+files.length);

        //move these files
        for (int i = 0; i < files.length; i++) {
            File oldFile = files[i];
            File newFile = new File(App.get().getAvatarDirPath() + oldFile.getName());
            SLog.d("cachedirbug","about to copy: "+oldFile.toString()+" to "+newFile.toString());
            boolean copied = copyFile(oldFile,newFile);
            SLog.d("cachedirbug","is copied: "+copied);
            // The old file is deleted only once the copy has succeeded.
            if (copied) SLog.d("cachedirbug","is old file seleted "+oldFile.delete());
        }

        //now delete the old folder
        if (oldImagesDir.listFiles() != null && oldImagesDir.listFiles().length==0){
            // Reached only when the listing succeeds and comes back empty, so any file whose copy
            // failed keeps the folder in place.
            SLog.d("cachedirbug","old folder deleted: "+oldImagesDir.delete());
        }

        //now the relative images in database need to be update to point to the new images folder
        for (int i = 0; i < App.get().memory().getBabies().size(); i++) {
            Baby baby = App.get().memory().getBabies().get(i);
            // Only babies that already have a full path are pointed to the avatar directory plus
            // their image file name. Every baby still gets a new dateUpdated and is written back.
            if (Helper.checkIfStringIsValid(baby.getFullImagePath())) {
                baby.setFullImagePath(App.get().getAvatarDirPath() + baby.getImageFileName());
            }
            baby.setDateUpdated(String.valueOf(System.currentTimeMillis()));
            App.get().memory().updateBaby(baby);
        }

    }
    public void updateChapterDescriptions(){
        SLog.d("updateChapterDescriptions","start");
        // Each stored chapter takes the detail description of the raw entry at the same position,
        // keyed by that entry's sku. The raw list must therefore have at least as many entries as
        // memory's chapters, or get(i) throws.
        ArrayList<ChapterItem> chapters = Helper.getJsonData(R.raw.chapters,this);
        for (int i = 0; i < App.get().memory().getChapters().size(); i++) {
            App.get().memory().setChapterDetailDescription(chapters.get(i).getSku(),chapters.get(i).getDetailDescription());
        }
        SLog.d("updateChapterDescriptions","all done");

    }

    /**
     * Copies src to dst in 1024-byte chunks, overwriting dst, and returns true on success. Any
     * IOException, such as a missing src, is logged and gives false.
     */
    public boolean copyFile(File src, File dst) {
        InputStream in = null;
        OutputStream out = null;
        try {
            SLog.d("copyfilez","src: "+src);
            SLog.d("copyfilez","dst: "+dst);
            in = new FileInputStream(src);
            out = new FileOutputStream(dst);

            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();
            return true;
        }catch (IOException e){
            SLog.d("copyfilez",e.getMessage());
            e.printStackTrace();
        } finally {
            // Closes what was opened when a step above threw; closing twice does no harm.
            IOUtils.closeQuietly(in);
            IOUtils.closeQuietly(out);
        }

        return false;
    }
    private Date tryParse(String dateString)
    {
        // The text is parsed twice: once only to log every candidate date, and again to take the
        // first date of the first group. Text that yields no group makes get(0) throw.
        SLog.d("NattyParser","Date possibilities: "+new Gson().toJson(new Parser().parse(dateString).get(0).getDates()));
        Date date  = new Parser().parse(dateString).get(0).getDates().get(0);
        // truncate to midnight
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Uses the device's default time zone; for example, 14:35:20.500 on a day becomes
        // 00:00:00.000 of the same day.
        calendar.set(Calendar.HOUR_OF_DAY,0);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.SECOND,0);
        calendar.set(Calendar.MILLISECOND, 0);

        date = new Date(calendar.getTimeInMillis());
        SLog.d("NattyParser","Converted date: "+ Helper.formatDateNotifs(date.getTime(),Helper.LOCAL));
        return date;
    }
    @Override
    public void onDone() {

        // Each call starts a new PrepareData, which opens MainActivity and finishes this activity.
        new PrepareData().execute();


    }

    @Override
    public void onMigrate(int breakpoint) {
        // A breakpoint other than these three cases does nothing. BREAKPOINT is matched only so
        // that it also does nothing.
        switch (breakpoint){
            case Constants.CACHE_DIR_BUG:
                moveImagesFromCacheDir();
                break;
            case Constants.BREAKPOINT:
                break;
            case Constants.CHAPTER_DETAIL_DESCRIPTIONS:
                updateChapterDescriptions();
                break;
        }
    }

    @Override
    public void onRateUs() {
        // Only records the choice; it takes effect when PrepareData starts MainActivity.
        mShowRateUsDialog=true;
    }

    //on version change
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with this code and RESULT_OK carries on as if the change log had finished. Any
        // other result leaves the splash open.
        if (requestCode == Constants.SEVEN_UPDATE_VERSION_CODE) {
            if (resultCode == RESULT_OK) {
                onDone();
            }
        }
    }
    protected class PrepareData extends AsyncTask<Void,Void,Void>{

        @Override
        protected Void doInBackground(Void... params) {
            // Fetches the babies on the background thread before MainActivity opens; the returned
            // list is not kept here.
            App.get().memory().getBabies();
            SLog.d(TAG,"doInBackground");

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

                // Runs on the main thread after the background work. The flag is read at this
                // point, so an onRateUs call made earlier is included.
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                intent.putExtra(ARGS_RATE_US_DIALOG,mShowRateUsDialog);
                startActivity(intent);
                finish();
        }
    }
}
