/*
 * Counts the lines in all files below a fixed directory: test recurses through subfolders adding
 * to the static sum, which main prints once the walk ends.
 */
package org.veltavia.mvc.test.bean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class Test {
	static int sum = 0;
	public static void main(String[] args) {
		File f = new File("E:\\workspace\\adammvc\\src\\org\\");
		try {
			test(f);
			System.out.println(sum);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	// adds the line count of every file below f to sum
	private static void test(File f) throws Exception{
			File[] fs = f.listFiles();
			for(int i = 0; i < fs.length; i++){
				if(!fs[i].isDirectory()){
					// Try-with-resources closes each reader even when a read throws.
					try (BufferedReader br = new BufferedReader(new FileReader(fs[i]))) {
						while(br.readLine() != null){
							sum = sum + 1;
						}
					}
				}else{
					test(fs[i]);
				}
			}
	}
}
