package com.tencent.ysdk.module.hades.impl;

import com.tencent.ysdk.libware.download.DownloadManager;

import java.io.File;

class DownloadCallback
  implements DownloadManager.DownloadListener
{

  final HadesModule owner;
  final String path;
  final File file;
  final String main;
  final DownloadManager downloader;

  DownloadCallback(HadesModule owner, String path, File file, String main, DownloadManager downloader)
  {
    this.owner = owner;
    this.path = path;
    this.file = file;
    this.main = main;
    this.downloader = downloader;
  }

  @Override
  public void onDownloadFailure(DownloadManager.DownloadTask task)
  {

  }

  @Override
  public void onDownloadSuccess(DownloadManager.DownloadTask task)
  {
    if (task.filePath.equals(path) || file.exists()) {
      owner.loadPatch(file, main);
      downloader.release();
    }
  }
}
