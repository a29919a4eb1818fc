/*
 * Shared mutable static state: integer markers for new/old data and start/stop updating, plus
 * update flags, a city and a date string.
 */
package com.selnonor.baidu;

public class LocationFlag {

	//新数据标志
	 public static int newData = 1;
	//旧数据标志
	 public static int oldData = 0;
    //城市
    public static String City;
    //继续更新标志
    public static int updata = 0;
    //开放更新标志
    public static int allowUpdata = 0;
	//存储日期
    public static String Date;
    //停止更新数据标志
    public static int stopUpdata = 1;
    //开始更新数据标志
    public static int startUpdata = 0;
	
	public LocationFlag()
	{
	}

}
