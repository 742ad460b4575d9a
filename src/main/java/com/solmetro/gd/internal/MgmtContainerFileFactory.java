package com.solmetro.gd.internal;

import java.io.File;
import java.net.URI;

/**
 * Every creator builds a MgmtContainerFile, so callers choosing this factory get container files
 * without changing their java.io.File code.
 */
public class MgmtContainerFileFactory implements IFileFactory<MgmtContainerFile>
{

  @Override
  public File createFile(String arg0, String arg1) {
    return new MgmtContainerFile(arg0, arg1);
  }

  @Override
  public File createFile(File arg0, String arg1) {
    return new MgmtContainerFile(arg0, arg1);
  }

  @Override
  public MgmtContainerFile[] createFileArray(int length) {
    return new MgmtContainerFile[length];
  }
  
  @Override
  public File createFile(URI uri) {
	return new MgmtContainerFile(uri);  
  }

  @Override
  public File createFile(String pathName) {
	return new MgmtContainerFile(pathName);
  }

}
