package com.solmetro.gd.internal;

import com.solmetro.gd.file.File;

import java.net.URI;

/**
 * Every creator returns a com.solmetro.gd.file.File, exposed through the java.io.File types that the
 * interface declares.
 */
public class GDFileFactory implements IFileFactory<File>
{

  @Override
  public java.io.File createFile(String dirPath, String fileName) {
    return new File(dirPath, fileName);
  }

  @Override
  public java.io.File createFile(java.io.File fileObj, String fileName) {
    return new File(fileObj, fileName);
  }

  @Override
  public File[] createFileArray(int len) {
    return new File[len];
  }
  
  @Override
  public java.io.File createFile(URI uri) {
	return new File(uri);  
  }

  @Override
  public java.io.File createFile(String pathName) {
	return new File(pathName);
  }

}
