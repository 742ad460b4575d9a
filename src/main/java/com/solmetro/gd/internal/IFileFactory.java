package com.solmetro.gd.internal;

import java.io.File;
import java.net.URI;

/**
 * Creators return java.io.File; only createFileArray may narrow its element type.
 */
public interface IFileFactory<GDFileType extends File>
{
  public File createFile(String arg0, String arg1);
  public File createFile(File arg0, String arg1);
  public File[] createFileArray(int length);
  public File createFile(URI arg0);
  public File createFile(String arg0);
}
