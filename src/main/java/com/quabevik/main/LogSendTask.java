/*
 * Posts log text to the ad box's log URL in the background; mode 1 sends the persisted server log
 * and deletes it once the server answers OK.
 */
package com.quabevik.main;

import android.os.AsyncTask;

import com.sdk.cache.ImageCache;
import com.sdk.util.ResourceCache;

final class LogSendTask
  extends AsyncTask<String, Void, String>
{
  private QuabevikBannerAd bannerAd;
  private int mode = 0;
  
  public LogSendTask(QuabevikBannerAd ad, int sendMode)
  {
    this.bannerAd = ad;
    this.mode = sendMode;
  }
  
  private String sendLog(String... contents)
  {
    try
    {
      // Mode 1 reads the stored serverlog entry; any other mode sends the first task argument.
      String content = mode == 1 ? ResourceCache.getInstance().read("serverlog", "log") : contents[0];
      content = content.trim();
      if ((content != null) && (content.length() > 0))
      {
        // The target is logUrl with the encoded device info appended directly.
        String url = bannerAd.mAdbox.logUrl + ImageCache.encode(ImageCache.getDeviceInfo(bannerAd.mContext));
        QuabevikBannerAd.TestLogSendCount++;
        return ImageCache.post(url, content);
      }
    }catch(Exception e)
    {
    }
    return "";
  }
  
  @Override
  protected final void onPostExecute(String result)
  {
    try
    {
      // A reply without OK, or mode other than 1, leaves the stored log in place for a later send.
      if ((result.contains("OK")) && (1 == mode) && (ResourceCache.getInstance() != null)) {
        ResourceCache.getInstance().remove("serverlog", "log");
      }
    }
    catch (Exception e) {}
  }
  
  @Override
  protected final String doInBackground(String... params)
  {
    return sendLog(params);
  }
}
