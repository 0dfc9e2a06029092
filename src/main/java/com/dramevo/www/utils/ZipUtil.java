/*
 * Extracts a zip archive into a directory in two ways. unzip reads through ZipFile and drops the
 * first path segment of each entry name, while UnZipFolder streams through ZipInputStream and
 * keeps names whole. Both pass every output path through resolveEntry before creating folders or
 * files, and both copy data in 1024-byte chunks. Any failure becomes an IOException whose message
 * carries the cause.
 */
package com.dramevo.www.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class ZipUtil {

	/**
	 * Joins name onto baseDir and returns that file only if its canonical path is the base itself
	 * or lies under it. The prefix ends in a separator so that a sibling such as /data/out2 does
	 * not pass for base /data/out. For example, base /data/out with name ../x resolves to /data/x
	 * and throws.
	 */
	private static File resolveEntry(String baseDir, String name) throws IOException {
		String basePath = new File(baseDir + File.separator).getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		File f = new File(baseDir + File.separator + name);
		String path = f.getCanonicalPath();
		if (!path.equals(basePath) && !path.startsWith(prefix)) {
			throw new IOException("Entry is outside of the target dir: " + name);
		}
		return f;
	}

	/**
	 * 解压文件方法
	 * @param zipFileName
	 * @param outputDirectory
	 * @throws IOException
	 */
	public static void unzip(String zipFileName, String outputDirectory) throws IOException {
		ZipFile zipFile = null;
		try {
			zipFile = new ZipFile(zipFileName);
			Enumeration<?> e = zipFile.entries();
			ZipEntry zipEntry = null;
			File dest = new File(outputDirectory);
			dest.mkdirs();
			while (e.hasMoreElements()) {
				zipEntry = (ZipEntry) e.nextElement();
				String entryName = zipEntry.getName();
				int indexEntryName = entryName.indexOf("/");
				if(indexEntryName!=-1){
					entryName=entryName.substring(indexEntryName+1, entryName.length());
				}
				InputStream in = null;
				FileOutputStream out = null;
				try {
					if (zipEntry.isDirectory()) {
						// A zip directory entry name ends in a slash, so removing the last
						// character leaves the folder path. An empty name, left by stripping the
						// top folder, creates nothing.
						if(entryName!=null&&!entryName.isEmpty()){
							String name = entryName.substring(0, entryName.length() - 1);
							File f = resolveEntry(outputDirectory, name);
							f.mkdirs();
						}
					} else {
						// Parent folders are made for both backslash and slash separators, since
						// either may appear in an entry name. The file itself is opened only after
						// its folder exists.
						int index = entryName.lastIndexOf("\\");
						if (index != -1) {
							File df = resolveEntry(outputDirectory, entryName.substring(0, index));
							df.mkdirs();
						}
						index = entryName.lastIndexOf("/");
						if (index != -1) {
							File df = resolveEntry(outputDirectory, entryName.substring(0, index));
							df.mkdirs();
						}
						File f = resolveEntry(outputDirectory, entryName);
						in = zipFile.getInputStream(zipEntry);
						out = new FileOutputStream(f);
						byte[] by = new byte[1024];
						int c;
						while ((c = in.read(by)) != -1) {
							out.write(by, 0, c);
						}
						out.flush();
					}
				} catch (IOException ex) {
					ex.printStackTrace();
					// The failure is rethrown at once and stops extraction. The outer catch wraps
					// it a second time, so the final message carries the prefix twice.
					throw new IOException("解压失败：" + ex.toString());
				} finally {
					if (in != null) {
						try {
							in.close();
						} catch (IOException ex) {
							ex.printStackTrace();
						}
					}
					if (out != null) {
						try {
							out.close();
						} catch (IOException ex) {
							ex.printStackTrace();
						}
					}
				}
			}
		} catch (IOException ex) {
			ex.printStackTrace();
			throw new IOException("解压失败：" + ex.toString());
		} finally {
			if (zipFile != null) {
				try {
					zipFile.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	/**
	 * 解压zip到指定的路径
	 * @param zipFileString	ZIP的名称
	 * @param outPathString    要解压缩路径
	 * @throws IOException
	 */
	public static void UnZipFolder(String zipFileString, String outPathString) throws IOException{
	    ZipInputStream zipIn=null;
	    FileOutputStream out=null;
		try{
			
			zipIn = new ZipInputStream(new FileInputStream(zipFileString));
			ZipEntry zipEntry = null;
			
	        while ((zipEntry = zipIn.getNextEntry()) != null){
	            String szName= zipEntry.getName();
				if (zipEntry.isDirectory()){
					//获取部件的文件夹名
					szName = szName.substring(0, szName.length() - 1);
					File folder = resolveEntry(outPathString, szName);
		            boolean b=folder.mkdirs();
					LogUtils.i("ZipUtil","======UnZipFolder===b=="+b);
				}else{
					File file = resolveEntry(outPathString, szName);
					// Unlike unzip, entries here keep their full names, and any folder not listed
					// in the archive is made from each file's parent.
					file.getParentFile().mkdirs();
		            file.createNewFile();
		            // 获取文件的输出流
					out = new FileOutputStream(file);
		            // 读取（字节）字节到缓冲区
		        
	            	int len = -1;
	            	byte[] buffer = new byte[1024];
					
		            // 从ZipInputStream中读取字节
		            while ( (len = zipIn.read(buffer)) != -1)
		            {
		                // 把缓冲区的字节写入到FileOutputStream
		                out.write(buffer, 0, len);
		                out.flush();
					}
					out.close();
					// Clearing out after closing it keeps the finally block from closing it again
					// and marks that no entry is being written.
					out = null;
				}
	        	
	        }
		}catch(Exception ex){
			ex.printStackTrace();
			throw new IOException("解压失败：" + ex.toString());
		}finally{
			if(zipIn!=null){
				try {
					zipIn.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Closes the output stream still open if extraction stopped while writing an entry.
			if(out!=null){
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} 
	}
}
