/*
 * Serializable record of one scanned process or service: pid, label, package name, memory and CPU,
 * plus flags marking it important or excluded. ProcessManager fills it through the setters while
 * scanning. It reads pid, package name and label back when killing. The defaults, pid -1, empty
 * strings and zeros, remain until a setter runs.
 */
package com.ralvanix.clean.memboost.process;

import java.io.Serializable;

public class ProcessItem  implements Serializable{
	int pid = -1;  //进程id
	String label = "";
	String packageName = "";
	long memory = 0;  //内存大小
	float cpu = 0;  //cpu利用率
	boolean important = false;   //是否重要应用
	boolean excluded = false; //是否排除此进程
	public long startTime = 0;
	public long lastSeenTime = 0;
	boolean checked = false;

  public void setPid(int pid){
  	this.pid = pid;
   }
  
  public void setMemory(long mem){
  	this.memory = mem;
  }
  
  public void setLabel(String label){
  	this.label = label;
  }
  
  public void setImportant(boolean important){
  	this.important = important;
  }
  
  public boolean isImportant(){
  	return important;
  }
  
  public void setPackageName(String packName){
  	this.packageName = packName;
  }
  
  public void setExcluded(boolean exclude){
  	this.excluded = exclude;
  }
  
  public boolean isExcluded(){
  	return excluded;
  }

	public float getCpu(){
		return this.cpu;
	}

  public long getMemory(){
  	return this.memory;
  }
  
  public String getLabel(){
  	return this.label;
  }
  
  public String getPackageName(){
  	return this.packageName;
  }
  
  public int getPid(){
  	return this.pid;
  }

	@Override
	public String toString() {
		return "packagename:"+this.packageName+"\nCpu:"+this.cpu;
	}

}
