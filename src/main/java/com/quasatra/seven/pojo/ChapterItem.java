/*
 * Describes one chapter or audio track item that Gson can fill from JSON through the
 * SerializedName keys, plus display fields set by updateViewProperties. The mapped fields cover
 * title, texts, purchase state, sku, audio file and product ids, price and formatted price. The
 * three resource id fields are transient, so Gson leaves them out, and they stay zero until
 * updateViewProperties sets them from the free and purchased flags.
 */
package com.quasatra.seven.pojo;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.quasatra.seven.R;

public class ChapterItem {

    /**
     * Text-only form: price, sku and the audio fields stay null here.
     */
    public ChapterItem(String text, String button, boolean isFree,
        String description, String htmlFileMap) {
        super();
        this.text = text;
        this.button = button;
        this.isFree = isFree;
        this.description = description;
        this.htmlFileMap = htmlFileMap;
    }

    public ChapterItem() {
    }

    /**
     * Audio track form: audioId is stored as audioTrackId, and button stays null until
     * updateViewProperties runs.
     */
    public ChapterItem(String text, String description, boolean isFree,
        boolean isPurchased, String sku, String fileName, String leapNumber,
        String audioId, Integer id, String imageArtName, Float price,
        String priceFormatted) {
        super();
        this.text = text;
        this.description = description;
        this.isFree = isFree;
        this.isPurchased = isPurchased;
        this.sku = sku;
        this.fileName = fileName;
        this.leapNumber = leapNumber;
        this.audioTrackId = audioId;
        this.id = id;
        this.ImageArtName = imageArtName;
        this.price = price;
        this.priceFormatted = priceFormatted;
    }

    public String getPriceFormatted() {
        return priceFormatted;
    }

    public void setPriceFormatted(String priceFormatted) {
        this.priceFormatted = priceFormatted;
    }

    public Float getPrice() {
        return price;
    }

    public void setPrice(Float price) {
        this.price = price;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getImageArtName() {
        return ImageArtName;
    }

    public void setImageArtName(String imageArtName) {
        ImageArtName = imageArtName;
    }

    public String getAudioTrackId() {
        return audioTrackId;
    }

    public void setAudioTrackId(String audioTrackId) {
        this.audioTrackId = audioTrackId;
    }

    public String getLeapNumber() {
        return leapNumber;
    }

    public void setLeapNumber(String leapNumber) {
        this.leapNumber = leapNumber;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public boolean isPurchased() {
        return isPurchased;
    }

    public void setPurchased(boolean isPurchased) {
        this.isPurchased = isPurchased;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public boolean isFree() {
        return isFree;
    }

    public void setFree(boolean isFree) {
        this.isFree = isFree;
    }

    public int getBgResId() {
        return bgResId;
    }

    public void setBgResId(int bgResId) {
        this.bgResId = bgResId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getTxtBgResId() {
        return txtBgResId;
    }

    public void setTxtBgResId(int txtBgResId) {
        this.txtBgResId = txtBgResId;
    }

    public String getDetailDescription() {
        return detailDescription;
    }

    public void setDetailDescription(String detailDescription) {
        this.detailDescription = detailDescription;
    }

    /**
     * Every item gets the same background, and free items show the read string. Paid items show
     * the formatted price until purchased: with isFree false, isPurchased false and priceFormatted
     * set, the button shows that price, and once isPurchased is true it shows read.
     */
    public void updateViewProperties(final Context c) {
        setBgResId(R.drawable.item_chapter_bg);
        if (isFree()) {
            setTxtColorResId(R.color.chapterBtnFree);
            setTxtBgResId(R.drawable.item_chapter_free_bg);
            setButton(c.getString(R.string.read));
        }
        else {
            setTxtColorResId(R.color.chapterBtnPaid);
            setTxtBgResId(R.drawable.item_chapter_paid_bg);
            if (!isPurchased()) {
                // A null priceFormatted leaves the button text null.
                setButton(getPriceFormatted());
            }
            else {
                setButton(c.getString(R.string.read));
            }
        }
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getHtmlFileMap() {
        return htmlFileMap;
    }

    public void setHtmlFileMap(String htmlFileMap) {
        this.htmlFileMap = htmlFileMap;
    }

    public int getTxtColorResId() {
        return txtColorResId;
    }

    public void setTxtColorResId(int txtColorResId) {
        this.txtColorResId = txtColorResId;
    }

    /**
     * Properties
     */
    private transient int txtColorResId, txtBgResId, bgResId;
    @SerializedName("title")
    private String text;
    @SerializedName("description")
    private String description;
    @SerializedName("detailDescription")
    private String detailDescription;
    /**
     * These have no SerializedName, so Gson maps them by their field names, button and
     * htmlFileMap.
     */
    private String button, htmlFileMap;
    @SerializedName("token")
    private String token;
    /**
     * The JSON key isAudioTrackFree fills isFree, which updateViewProperties branches on.
     */
    @SerializedName("isAudioTrackFree")
    private boolean isFree;
    @SerializedName("isPurchased")
    private boolean isPurchased;
    @SerializedName("sku")
    private String sku;
    @SerializedName("audioTrackFileName")
    private String fileName;
    @SerializedName("leapNumber")
    private String leapNumber;
    @SerializedName("audioTrackProductId")
    private String audioTrackId;
    @SerializedName("id")
    private Integer id;
    @SerializedName("audioTrackImageArtName")
    private String ImageArtName;
    @SerializedName("price")
    private Float price;
    /**
     * The key starts with a capital P, and Gson matches keys exactly.
     */
    @SerializedName("PriceFormatted")
    private String priceFormatted;


}
