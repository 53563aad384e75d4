/*
 * Runs one ad request off the main thread and gives back its result on that thread. An AsyncTask
 * runs only once, so each request needs a new JsonRequest.
 */
package com.sdk.net;

import android.content.Context;
import android.os.AsyncTask;

import com.quabevik.main.QuabevikBannerAd;
import com.sdk.cache.ImageCache;
import com.sdk.model.AdBox;

import org.json.JSONObject;

/**
 * Posts the banner's sizes and ad type as JSON to the ad server and hands the AdBox of the answer
 * to the banner on the main thread; an answer that is not an AdBox is dropped.
 */
public class JsonRequest extends AsyncTask<Void, Void, AdBox> {
    /**
     * These are read when the task runs, so set them before execute.
     */
    public int width;
    public int height;
    public int bannerHeight;
    public int screenHeight;
    private int adType;
    private String cid;
    private String url;
    private QuabevikBannerAd bannerAd;

    public JsonRequest(Context context, String cid, String url, QuabevikBannerAd ad) {
        this.cid = cid;
        this.url = url;
        this.bannerAd = ad;
    }

    public void setAdType(int type) {
        adType = type;
    }

    @Override
    protected AdBox doInBackground(Void... params) {
        try {
            // The body looks like {"cid":"banner1","adType":0,"width":320,...}; adType is 0 unless
            // setAdType was called.
            JSONObject body = new JSONObject().put("cid", cid).put("adType", adType).put("width", width)
                    .put("height", height).put("bannerHeight", bannerHeight).put("screenHeight", screenHeight);
            return new AdBox(new JSONObject(ImageCache.post(url, body.toString())));
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(AdBox box) {
        if (box != null) {
            bannerAd.setAdBox(box);
        }
    }
}
