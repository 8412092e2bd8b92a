/*
 * Static helpers for the app's screens: phone-number checks, centered toasts, version lookup,
 * Unix-seconds formatting, and mappings between device codes, spinner positions and display
 * strings for wind speed and work mode. Schedules are stored as cron-style strings "minute hour *
 * * days". In these strings days is a comma list using 0 for Sunday through 6 for Saturday, or "*"
 * when no day is chosen. CreateCron writes these strings. ExChangeTime, TimeHour, TimeMinite and
 * ExChangeWeek read them back by splitting on a space or a comma.
 */
package com.belderix.johnson.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.belderix.johnson.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JSHelper {
	//公共方法手机格式验证是否正确
	public static boolean IsPhoneNum(String phoneNum) {
		// The number must be exactly 11 digits: a 3-digit prefix from the listed ranges plus 8
		// more digits. For example, a prefix of 138 passes, while 120 fails.
		String regex = "^(1([3589][0-9]|4[5-9]|6[124567]|7[0-8]|9[28]))[0-9]{8}$";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(phoneNum);
		return m.matches();
	}

	public static void ShowToast(Context context, String str)
	{
		// The toast is centered on screen rather than shown at the default bottom position.
		Toast toast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();

	}

	//获取本地版本名
	public static String getLocalVersion(Context ctx) {
		String localVersion = null;
		try {
			// Returns the versionName; if the package lookup fails, the trace is printed and null
			// is returned.
			PackageInfo packageInfo = ctx.getApplicationContext().getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
			localVersion = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return localVersion;
	}

	public static String timeStamp2Date(String timestamp, String format) {
		// The literal text "null" is treated like an empty value and yields "". Appending "000"
		// turns seconds into milliseconds; for example, "1" becomes 1000 ms.
		if(timestamp != null && !timestamp.isEmpty() && !timestamp.equals("null")){
			if(format == null || format.isEmpty())
				format = "yyyy-MM-dd HH:mm:ss";
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			return sdf.format(new Date(Long.valueOf(timestamp+"000")));
		}
		return "";
	}

	public   static  String   strTotoken( String str )
	{
		return  "Token "+str;
	}


	//ExChangeWindSpeed风速值改变
	public static String ExChangeWindSpeedStr(Context context, int windSpeedInt)
	{
		String windSpeed = "";
		// Device codes 0, 1, 6, 7 and 8 map to labels; any other code gives "". These are the same
		// codes produced by ExChangeWindSpeed.
		switch (windSpeedInt) {
			case 1:
				windSpeed = context.getResources().getString(R.string.selience);
				break;
			case 6:
				windSpeed = context.getResources().getString(R.string.strongwind);
				break;
			case 7:
				windSpeed = context.getResources().getString(R.string.smallwind);
				break;
			case 8:
				windSpeed = context.getResources().getString(R.string.littlewind);
				break;
			case 0:
				windSpeed = context.getResources().getString(R.string.auto);
				break;
		}
		return windSpeed;
	}

	//ExChangeWorkMode工作模式值改变
	public static String ExChangeWorkModeStr(Context context ,int workModeInt)
	{
		String workMode = "";
		// Codes 0, 1, 2 and 4 map to labels, and anything else gives "". Code 3 is not used,
		// matching ExChangeWorkMode.
		switch (workModeInt) {
			case 0:
				workMode = context.getResources().getString(R.string.auto);
				break;
			case 1:
				workMode = context.getResources().getString(R.string.setcode);
				break;
			case 2:
				workMode = context.getResources().getString(R.string.sethot);
				break;
			case 4:
				workMode = context.getResources().getString(R.string.clearhumidy);
				break;
			default:
				break;
		}
		return workMode;
	}

	//ExChangeWeekString星期英文缩写改变
	public static String ExChangeWeekString(String weekEng)
	{
		String weekStr = "";
		// A string switch on a null argument throws NullPointerException. Unknown abbreviations
		// give "".
		switch (weekEng) {
			case "M":
				weekStr = "周一";
				break;
			case "Tu":
				weekStr = "周二";
				break;
			case "W":
				weekStr = "周三";
				break;
			case "Th":
				weekStr = "周四";
				break;
			case "F":
				weekStr = "周五";
				break;
			case "Sa":
				weekStr = "周六";
				break;
			case "Su":
				weekStr = "周日";
				break;
			default:
				break;
		}
		return weekStr;
	}

	public static String CreateCron(int TimeHours, int TimeMinite, int Monday, int Tuesday, int Wensday, int Thensday, int Friday, int Staday, int Sunday)
	{
		// The minute comes before the hour, as in cron. For example, hour 7, minute 30 with only
		// Monday and Wednesday set builds "30 7 * * 1,3,", which is trimmed to "30 7 * * 1,3".
		String time = TimeMinite+" "+TimeHours+" * * ";
		if (Monday == 1) {
			time += "1,";
		}
		if (Tuesday == 1) {
			time += "2,";
		}
		if (Wensday == 1) {
			time += "3,";
		}
		if (Thensday == 1) {
			time += "4,";
		}
		if (Friday == 1) {
			time += "5,";
		}
		if (Staday == 1) {
			time += "6,";
		}
		if (Sunday == 1) {
			time += "0,";
		}

		// With no day flag set, "*" fills the day field, giving "30 7 * * *" after trimming.
		if (Monday == 0 &&
				Tuesday == 0 &&
				Wensday == 0 &&
				Thensday == 0 &&
				Friday == 0 &&
				Staday == 0 &&
				Sunday == 0
				) {
			time += "*,";
		}

		// Strips the last character, which is the trailing comma left by the final appended day or
		// by "*,".
		time = time.substring(0,time.length() -1);
		return  time;
	}
	public static String ExChangeTime(String time)
	{
		String timeText = "";
		if(time != null) {
			// Splitting on a single space or comma turns "30 7 * * 1,3" into [30, 7, *, *, 1, 3],
			// so index 0 is the minute and index 1 the hour. A first field of "(null)" yields an
			// empty result.
			String[] date = time.split(" |,");
			if (date != null) {
				if(date[0].equals("(null)")) {
					timeText = "";
				}else {
					// Only the minute is zero-padded, so "5 9 * * *" becomes "9:05" while the hour
					// is not padded.
					if (Integer.parseInt(date[0])< 10) {
						timeText = date[1] + ":0" + date[0];
					} else {
						timeText = date[1] + ":" + date[0];
					}
				}
			}
		}
		return timeText;
	}
	public static int TimeHour(String time)
	{
		String hour = "";

		String[] date = null;
		if(time != null){
			date = time.split(" |,");
			// Index 1 of the split is the hour, matching the layout written by CreateCron.
			hour = date[1];
		}
		return Integer.parseInt(hour);
	}
	public static int TimeMinite(String time)
	{
		String minute = "";
		String[] date = null;
		if(time != null){
			date = time.split(" |,");
			minute = date[0];
		}
		return Integer.parseInt(minute);
	}

	public  static  String  ExChangeWeek(String weekDate)
	{
		String weekText = "";
		// With "30 7 * * 1,3" the day numbers start at index 4, and the result is "周一,周三,", with a
		// trailing comma kept. A "*" there gives "永不,".
		String[] strsdate = weekDate.split(" |,");
		Log.d("==cron",weekDate);
		if (strsdate != null) {

			if(strsdate.length > 0){

				if(strsdate[0].equals("(null)")){
					weekText = "";
				}else{

					//从第5段开始为星期字段
					if(strsdate[4].equals("*")){
						weekText = "永不" + ',';
					}else{
						for (int m = 4; m < strsdate.length; m++) {
							switch (strsdate[m]) {
								case "1":
									weekText = weekText + "周一" + ",";
									break;
								case "2":
									weekText = weekText + "周二" + ",";
									break;
								case "3":
									weekText = weekText + "周三" + ",";
									break;
								case "4":
									weekText = weekText + "周四" + ",";
									break;
								case "5":
									weekText = weekText + "周五" + ",";
									break;
								case "6":
									weekText = weekText + "周六" + ",";
									break;
								case "0":
									weekText = weekText + "周日" + ",";
									break;
								default:
									break;
							}
						}
					}
				}

			}

		}
		return weekText;
	}

	/**
	 * ExchangWeekSelection计划详情选中星期
	 */
	public static String[] ExchangWeekSelection(String selectWeek){

		// Returns every field of the cron string, so callers must skip the first four to reach the
		// day numbers.
		return selectWeek.split(" |,");
	}

	/**
	 * ErrorContent具体故障信息
	 */
	public static String ErrorContent (int errorCode) {
		String erroeContent = "";

		// Indexes 1 to 12 give indoor fault texts and 13 to 27 give outdoor ones; every other
		// value returns "".
		switch (errorCode){
			case 1:
				erroeContent ="室内故障/故障码: 01";
				break;
			case 2:
				erroeContent ="室内故障/故障码: 03";
				break;
			case 3:
				erroeContent ="室内故障/故障码: 05";
				break;
			case 4:
				erroeContent ="室内故障/故障码: 06";
				break;
			case 5:
				erroeContent ="室内故障/故障码: 09";
				break;
			case 6:
				erroeContent ="室内故障/故障码: 10";
				break;
			case 7:
				erroeContent ="室内故障/故障码: 11";
				break;
			case 8:
				erroeContent ="室内故障/故障码: 12";
				break;
			case 9:
				erroeContent ="室内故障/故障码: 13";
				break;
			case 10:
				erroeContent ="室内故障/故障码: 18";
				break;
			case 11:
				erroeContent ="室内故障/故障码: 19";
				break;
			case 12:
				erroeContent ="室内故障/故障码: 21";
				break;
			case 13:
				erroeContent ="室外故障/故障码: 02";
				break;
			case 14:
				erroeContent ="室外故障/故障码: 03";
				break;
			case 15:
				erroeContent ="室外故障/故障码: 04";
				break;
			case 16:
				erroeContent ="室外故障/故障码: 05";
				break;
			case 17:
				erroeContent ="室外故障/故障码: 06";
				break;
			case 18:
				erroeContent ="室外故障/故障码: 07";
				break;
			case 19:
				erroeContent ="室外故障/故障码: 08";
				break;
			case 20:
				erroeContent ="室外故障/故障码: 09";
				break;
			case 21:
				erroeContent ="室外故障/故障码: 10";
				break;
			case 22:
				erroeContent ="室外故障/故障码: 11";
				break;
			case 23:
				erroeContent ="室外故障/故障码: 12";
				break;
			case 24:
				erroeContent ="室外故障/故障码: 13";
				break;
			case 25:
				erroeContent ="室外故障/故障码: 14";
				break;
			case 26:
				erroeContent ="室外故障/故障码: 15";
				break;
			case 27:
				erroeContent ="室外故障/故障码: 16";
				break;
			default:
				break;
		}
		return erroeContent;
	}

	/**
	 * ExChangeWindSpeed风速对应
	 */
	public static int ExChangeWindSpeed(int index){
		int windSpeed = 0;
		// Converts a spinner index to a device wind code: 1→1, 2→6, 3→7, 4→8, and anything else,
		// including 0, to 0. SelectWindSpeedPosition is the reverse mapping.
		switch (index){
			case 1:
				windSpeed = 1;
				break;
			case 2:
				windSpeed = 6;
				break;
			case 3:
				windSpeed = 7;
				break;
			case 4:
				windSpeed = 8;
				break;
			default:
				break;
		}

		return windSpeed;
	}

	/**
	 * ExChangeWorkMode工作模式对应
	 */
	public static int ExChangeWorkMode(int index){
		int workMode = 0;
		// Converts a spinner index to a device mode code: 1→1, 2→2, 3→4, and anything else to 0.
		switch (index){
			case 1:
				workMode = 1;
				break;
			case 2:
				workMode = 2;
				break;
			case 3:
				workMode = 4;
				break;
			default:
				break;
		}

		return workMode;
	}


	/**
	 * SelectWindSpeed风速位置
	 */
	public static int SelectWindSpeedPosition(int windspeed){
		int selecitPosition = 0;
		// Reverses ExChangeWindSpeed; for example, code 7 selects position 3, and unknown codes
		// fall back to position 0.
		switch (windspeed){
			case 0:
				selecitPosition = 0;
				break;
			case 1:
				selecitPosition = 1;
				break;
			case 6:
				selecitPosition = 2;
				break;
			case 7:
				selecitPosition = 3;
				break;
			case 8:
				selecitPosition = 4;
				break;
			default:
				break;
		}

		return selecitPosition;
	}

	/**
	 * SelectWorkMode工作模式选中位置
	 */
	public  static  int SelectWorkModePosition(int workMode){
		int selectposition = 0;
		// Reverses ExChangeWorkMode; code 4 selects position 3, and codes 0 or unknown select
		// position 0.
		switch (workMode){
			case 1:
				selectposition = 1;
				break;
			case 2:
				selectposition = 2;
				break;
			case 4:
				selectposition = 3;
				break;
			default:
				break;
		}

		return selectposition;
	}
}
