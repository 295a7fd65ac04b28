package com.tencent.ysdk.module.hades.impl;

import android.app.Activity;
import android.content.Context;

import com.tencent.ysdk.framework.SdkContext;
import com.tencent.ysdk.hades.HadesManager;
import com.tencent.ysdk.libware.download.DownloadManager;
import com.tencent.ysdk.libware.file.FileLogger;
import com.tencent.ysdk.module.hades.impl.request.PatchDecryptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Map;

import javax.crypto.Cipher;

public class HadesModule
{
  public HadesModule(String downloadUrl, String md5, String main)
  {
    init(downloadUrl, md5, main);
  }
  
  final void loadPatch(File patchFile, String main)
  {
    // The file is named after the MD5 the server gave for it; a file that does not match it is
    // dropped, not loaded.
    if (!patchFile.getName().equalsIgnoreCase(md5Of(patchFile)))
    {
      FileLogger.error("Hades", "patch md5 mismatch: " + patchFile.getName());
      patchFile.delete();
      return;
    }
    HadesManager.getInstance()
      .setContext(getActivity());
    File patchOutFile = decryptFile(patchFile, main);
    if (patchOutFile != null) {
      HadesManager.getInstance().load(
        patchOutFile.getAbsolutePath(), main);
    }
  }
  
  public static void reportEvent(String eventName, int result, String ext, Map params)
  {
    FileLogger.debug("Hades", eventName + ":" + ext);
    
    HadesStatReporter.report(eventName, result, ext, params);
  }
  
  private void init(String downloadUrl, String md5, String main)
  {
    FileLogger.debug("Hades", "init");
    try
    {
      String patchFilePath = getContext().getApplicationInfo().dataDir + "/" + md5;
      
      File patchFile = new File(patchFilePath);
      if (!patchFile.exists())
      {
        URL url = new URL(downloadUrl);
        DownloadManager downloadManager = DownloadManager.getInstance();
        downloadManager.setListener(new DownloadCallback(this, patchFilePath, patchFile, main, downloadManager));
        downloadManager.download(url, patchFilePath, md5);
      }
      else
      {
        loadPatch(patchFile, main);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  private static String md5Of(File file)
  {
    try
    {
      MessageDigest digest = MessageDigest.getInstance("MD5");
      InputStream in = new FileInputStream(file);
      try
      {
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
          digest.update(buffer, 0, n);
        }
      }
      finally
      {
        in.close();
      }
      return String.format("%032x", new BigInteger(1, digest.digest()));
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return "";
    }
  }

  private File decryptFile(File patchFile, String main)
  {
    PatchDecryptor decryptor = new PatchDecryptor();
    File patchOut = new File(patchFile.getAbsolutePath() + "D");
    if (patchOut.exists()) {
      patchOut.delete();
    }
    if (!decryptor.transformFile(Cipher.DECRYPT_MODE, patchFile, patchOut, main)) {
      return null;
    }
    return patchOut;
  }
  
  public Context getContext()
  {
    return SdkContext.getInstance().getAppContext();
  }
  
  public Activity getActivity()
  {
    return SdkContext.getInstance().getCurrentActivity();
  }
}
