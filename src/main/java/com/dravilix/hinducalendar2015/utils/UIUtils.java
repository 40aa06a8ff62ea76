/*
 * Stateless helpers for the calendar screens: formatting epoch milliseconds with a date pattern,
 * choosing a month's picture from a Calendar month constant, and opening an encyclopedia article
 * for a holiday through a view intent. openWikiPage reads the holiday name by list position from
 * ConstantData, so its positions must follow the order of that array.
 */
package com.dravilix.hinducalendar2015.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dravilix.hinducalendar2015.R;
import com.dravilix.hinducalendar2015.beans.ConstantData;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class UIUtils {

	/**
	 * Formats in the default time zone and locale with a new SimpleDateFormat per call, so no
	 * formatter is shared; an invalid pattern throws IllegalArgumentException.
	 */
	public static String getDate(long milliSeconds, String dateFormat)
	{
	    DateFormat formatter = new SimpleDateFormat(dateFormat);

	    Calendar calendar = Calendar.getInstance();
	    calendar.setTimeInMillis(milliSeconds);
	    return formatter.format(calendar.getTime());
	}
	
	/**
	 * Takes the zero-based Calendar month, so pass the Calendar.MONTH value as read: 0 gives
	 * January and 11 December, while a 1 to 12 value shifts by one month and 12 falls to the
	 * launcher icon.
	 */
	public static int getImageForMonth(int month)
	{
		// Returned for any value outside the twelve month constants.
		int resourceImage=R.drawable.ic_launcher;
		switch(month)
		{
		case Calendar.JANUARY:
			resourceImage=R.drawable.hinducalender_jan_15_widget;
			break;
		case Calendar.FEBRUARY:
			resourceImage=R.drawable.hinducalender_feb_15_widget;
			break;
		case Calendar.MARCH:
			resourceImage=R.drawable.hinducalender_march_15_widget;
			break;
		case Calendar.APRIL:
			resourceImage=R.drawable.hinducalender_april_15_widget;
			break;
		case Calendar.MAY:
			resourceImage=R.drawable.hinducalender_may_15_widget;
			break;
		case Calendar.JUNE:
			resourceImage=R.drawable.hinducalender_june_15_widget;
			break;
		case Calendar.JULY:
			resourceImage=R.drawable.hinducalender_july_15_widget;
			break;
		case Calendar.AUGUST:
			resourceImage=R.drawable.hinducalender_august_15_widget;
			break;
		case Calendar.SEPTEMBER:
			resourceImage=R.drawable.hinducalender_sept_15_widget;
			break;
		case Calendar.OCTOBER:
			resourceImage=R.drawable.hinducalender_oct_15_widget;
			break;
		case Calendar.NOVEMBER:
			resourceImage=R.drawable.hinducalender_nov_15_widget;
			break;
		case Calendar.DECEMBER:
			resourceImage=R.drawable.hinducalender_dec_15_widget;
			break;
		
		
		}
		return resourceImage;
	}
	

	public static void openWikiPage(Context context, int position)
	{
		
		// Runs before the switch, so position must be a valid index even for positions with a
		// fixed link; otherwise it throws ArrayIndexOutOfBoundsException.
		String Holiday =ConstantData.holidays_name[position];
		
		// These positions replace the name-based link with a fixed article; they hold only while
		// holidays_name keeps its current order.
		switch(position)
		{
		case 1:
			Holiday ="http://en.wikipedia.org/wiki/Ganesh_Jayanti";
			break;
		case 2:
			Holiday ="http://en.wikipedia.org/wiki/Thai_Pongal";
			break;
		case 7:
			Holiday ="http://en.wikipedia.org/wiki/Holika";
			break;
		case 8:
			Holiday ="http://en.wikipedia.org/wiki/Holi";
			break;
		case 9:
			Holiday ="http://en.wikipedia.org/wiki/Ugadi";
			break;
			
		case 10:
			Holiday ="http://en.wikipedia.org/wiki/Gangaur";
			break;
			
		case 11:
			Holiday ="http://en.wikipedia.org/wiki/Rama_Navami";
			break;
			
		case 13:
			Holiday ="http://en.wikipedia.org/wiki/Hanuman_Jayanti";
			break;
			
		case 14:
			Holiday ="http://en.wikipedia.org/wiki/Mesha_Sankranti";
			break;
			
		case 16:
			Holiday ="http://en.wikipedia.org/wiki/Parashurama";
			break;
		case 19:
			Holiday ="http://en.wikipedia.org/wiki/Savitri_Brata";
			break;
		case 20:
			Holiday ="http://en.wikipedia.org/wiki/Shani";
			break;
		case 22:
			Holiday ="http://en.wikipedia.org/wiki/Vat_Purnima";
			break;
			
		case 23:
			Holiday ="http://en.wikipedia.org/wiki/Ratha-Yatra";
			break;
		case 26:
			Holiday ="http://en.wikipedia.org/wiki/Teej";
			break;
		case 29:
			Holiday ="http://en.wikipedia.org/wiki/Raksha_Bandhan";
			break;
		case 31:
			Holiday ="http://en.wikipedia.org/wiki/Ganesh_Chaturthi";
			break;
			
		case 32:
			Holiday ="http://en.wikipedia.org/wiki/Navratri";
			break;
		case 34:
			Holiday ="http://en.wikipedia.org/wiki/Vijayadashami";
			break;
		case 35:
			Holiday ="http://en.wikipedia.org/wiki/Sharad Purnima";
			break;
		case 37:
			Holiday ="http://en.wikipedia.org/wiki/Dhan Teras";
			break;
		case 38:
			Holiday ="http://en.wikipedia.org/wiki/Naraka_Chaturdashi";
			break;
		case 39:
			Holiday ="http://en.wikipedia.org/wiki/Diwali";
			break;
		case 40:
			Holiday ="http://en.wikipedia.org/wiki/Govardhan_Puja";
			break;
		case 41:
			Holiday ="http://en.wikipedia.org/wiki/Bhau-beej";
			break;
			
		case 42:
			Holiday ="http://en.wikipedia.org/wiki/Chhath";
			break;
		case 43:
			Holiday ="http://en.wikipedia.org/wiki/Kamsa";
			break;
		case 44:
			Holiday ="http://en.wikipedia.org/wiki/Prabodhini_Ekadashi";
			break;
		case 45:
			Holiday ="http://en.wikipedia.org/wiki/Tulsi_Vivah";
			break;
		case 47:
			Holiday ="http://en.wikipedia.org/wiki/Bhairava_Ashtami";
			break;
		case 48:
			Holiday ="http://en.wikipedia.org/wiki/Vivaha_Panchami";
			break;
		case 49:
			Holiday ="http://en.wikipedia.org/wiki/Mokshada_Ekadashi";
			break;
			
		default:
			// Other positions append the stored name to the article base address.
			Holiday="http://en.wikipedia.org/wiki/"+Holiday;
			break;
		}
		
		// ACTION_VIEW on an http Uri goes to whatever app handles web links; with none installed
		// startActivity throws ActivityNotFoundException.
		Intent myWebLink = new Intent(Intent.ACTION_VIEW);
		myWebLink.setData( Uri.parse(Holiday));
		context.startActivity(myWebLink);
		 
	}
	
}
