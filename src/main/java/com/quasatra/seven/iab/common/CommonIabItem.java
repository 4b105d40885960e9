/*
 * A store item model, filled either by Gson from JSON (fields carrying SerializedName take those
 * keys, the rest their field names) or by one of the constructors. It holds display text, purchase
 * state, product data, audio-track data and store price data. updateViewProperties turns the free
 * and purchased flags into drawable and color resource ids and a button label. Because that method
 * reads priceFormatted, price and currency, those are set first, via setPriceFormatted, setPrice
 * and setCurrency.
 */
package com.quasatra.seven.iab.common;

import com.google.gson.annotations.SerializedName;
import com.quasatra.seven.R;
import com.quasatra.seven.billing.SkuDetails;

import java.text.DecimalFormat;

/**
 * This {@code class} represents a generic Store Item as shown in this App.
 */

public class CommonIabItem {

    // json: general
    @SerializedName("title")
    private String text;
    @SerializedName("description")
    private String description;
    @SerializedName("detailDescription")
    private String detailDescription;
    private String button;
    /**
     * Transient, so Gson neither reads nor writes these resource ids; they are filled at runtime
     * by updateViewProperties.
     */
    private transient int bgResId;
    private transient int txtBgResId;
    private transient int txtColorResId;

    // json: html
    private String htmlFileMap;

    // json: products
    @SerializedName("isAudioTrackFree")
    private boolean isFree;
    @SerializedName("isPurchased")
    private boolean isPurchased;
    @SerializedName("token")
    private String token;
    @SerializedName("sku")
    private String sku;
    @SerializedName("price")
    private Float price;

    // json: audio-tracks
    @SerializedName("leapNumber")
    private String leapNumber;
    @SerializedName("audioTrackFileName")
    private String fileName;
    @SerializedName("audioTrackProductId")
    private String audioTrackId;
    @SerializedName("id")
    private Integer id;
    @SerializedName("audioTrackImageArtName")
    private String ImageArtName;

    // IAB SDK per store specific data
    @SerializedName("PriceFormatted")
    private String priceFormatted;
    /**
     * Has no SerializedName, so Gson maps it by the field name; getFreePrice appends it to the
     * zero-price label.
     */
    private String currency;

    /**
     * Builds an item for a text and html entry, leaving sku, price and the purchase flag at their
     * defaults.
     */
    public CommonIabItem(final String text, final String button, final boolean isFree, final String description, final String htmlFileMap) {
        this.text = text;
        this.button = button;
        this.isFree = isFree;
        this.description = description;
        this.htmlFileMap = htmlFileMap;
    }

    public CommonIabItem() {
    }

    /**
     * Sets only the sku and the purchase flag; every other field stays at its default.
     */
    public CommonIabItem(String sku, boolean isPurchased) {
        this.sku = sku;
        this.isPurchased = isPurchased;
    }

    /**
     * Fills every product and audio-track field except token, currency and the view resource ids.
     */
    public CommonIabItem(String text, String description, boolean isFree, boolean isPurchased, String sku, String fileName, String leapNumber, String audioTrackId, Integer id, String imageArtName, Float price, String priceFormatted) {
        this.text = text;
        this.description = description;
        this.isFree = isFree;
        this.isPurchased = isPurchased;
        this.sku = sku;
        this.fileName = fileName;
        this.leapNumber = leapNumber;
        this.audioTrackId = audioTrackId;
        this.id = id;
        this.ImageArtName = imageArtName;
        this.price = price;
        this.priceFormatted = priceFormatted;
    }

    public String getPriceFormatted() {
        return priceFormatted;
    }

    public void setPriceFormatted(SkuDetails details) {
        // Converts the store's micro-unit amount to a float and formats it with the currency code
        // as a literal suffix; for example 1990000 micros in USD gives 1.99, shown as "1.99 USD"
        // in a locale that uses a dot.
        priceFormatted = new DecimalFormat("0.00 " + details.getPriceCurrencyCode()).format(details.getPriceAmountMicros() / 1000000f);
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

    public void setPurchased(boolean purchased) {
        isPurchased = purchased;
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

    public void setFree(boolean free) {
        isFree = free;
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
     * The purchased argument is the label shown for owned items; the background is the same for
     * every item. A free item gets the free colors and that label, unless isForceFree holds. A
     * paid item shows its formatted price until bought, then the label.
     */
    public void updateViewProperties(String purchased) {
        setBgResId(R.drawable.item_chapter_bg);
        if (isFree()) {
            setTxtColorResId(R.color.chapterBtnFree);
            setTxtBgResId(R.drawable.item_chapter_free_bg);
            setButton(purchased);
            // Overwrites the label just set, so a free-flagged item with a non-zero price that is
            // not yet bought shows a zero price in its currency.
            if (isForceFree()) setButton(getFreePrice());
        } else {
            setTxtColorResId(R.color.chapterBtnPaid);
            setTxtBgResId(R.drawable.item_chapter_paid_bg);
            if (!isPurchased()) setButton(getPriceFormatted());
            else setButton(purchased);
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

    public String getFreePrice() {
        // Formats zero with the currency as a suffix, so a currency of USD yields "0.00 USD" in a
        // dot-decimal locale.
        return new DecimalFormat("0.00 " + currency).format(0);
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * @return true if the item has a non-zero price and is not purchased
     */
    public boolean isForceFree() {
        // The boxed price is unboxed for the comparison with zero.
        return price != 0 && !isPurchased;
    }

    @Override
    public String toString() {
        // Lists only the sku and the two flags.
        return ("sku: " + sku + ", isPurchased: " + isPurchased + ", isFree: " + isFree);
    }
}
