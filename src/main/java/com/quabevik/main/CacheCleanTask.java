/*
 * Background task that deletes old cached resource files, at most once per period, using the ad
 * box's cacheDays as each file's maximum age.
 */
package com.quabevik.main;

import android.os.AsyncTask;

import com.sdk.util.AppUtils;
import com.sdk.util.ResourceCache;

import java.io.File;

final class CacheCleanTask
  extends AsyncTask<Void, String, String>
{
  private QuabevikBannerAd bannerAd;
  
  CacheCleanTask(QuabevikBannerAd ad)
  {
    this.bannerAd = ad;
  }
  
  // 每7天最多清理一次过期的缓存文件
  private String clearOldCache()
  {
    try
    {
      String lastClean = ResourceCache.getInstance().read("sysdata", "delrescachelast");
      long elapsed;
      if ((lastClean != null) && (lastClean.length() > 0))
      {
        // With no stored timestamp a clean runs at once; e.g. a last clean 3 days ago gives
        // 259200000 ms, below 604800000, so it returns "" without scanning.
        elapsed = System.currentTimeMillis() - AppUtils.parseLong(lastClean);
        if (elapsed < 604800000L) {
          return "";
        }
      }
      File rootDir = ResourceCache.getInstance().getRootDir();
      File[] dirs = rootDir.listFiles();
      for (File dir : dirs)
      {
        if (dir.isDirectory())
        {
          String dirName = dir.getName();
          // The serverlog folder is never cleaned, and only folders that AppUtils accepts as cache
          // names are scanned.
          if ((!dirName.equals("serverlog")) && (AppUtils.isCacheDirName(dirName)))
          {
            File[] files = dir.listFiles();
            if (files != null)
            {
              for (File file : files)
              {
                String fileName = file.getName();
                // Files named solutionlog_* or *.json are kept whatever their age.
                if (!fileName.startsWith("solutionlog_") && !fileName.endsWith(".json"))
                {
                  long lastModified = file.lastModified();
                  // Example: cacheDays 3 allows 259200000 ms, so a file last changed 4 days ago is
                  // deleted.
                  if (System.currentTimeMillis() - lastModified > this.bannerAd.mAdbox.cacheDays * 86400000L) {
                    ResourceCache.getInstance().deleteFile(file);
                  }
                }
              }
            }
          }
        }
      }
      // The timestamp is written only after a full pass, so a pass that throws is retried on the
      // next run; a finished pass returns null, a skipped one "".
      ResourceCache.getInstance().write("sysdata", "delrescachelast", System.currentTimeMillis() + "");
      
    }catch(Exception e)
    {
    	
    }
    return null;
  }
  
  @Override
  protected final String doInBackground(Void... params)
  {
    return clearOldCache();
  }
}
